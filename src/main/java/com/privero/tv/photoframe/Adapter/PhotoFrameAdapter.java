/*
 * Shows frame thumbnails in the editor. When one is tapped, it loads that frame again as a Bitmap
 * and hands it to EditorActivity.doSetPhotoFrame. The adapter must be built with an EditorActivity
 * as its Context, since binds cast it and the click reads the activity's session and
 * pSpinnerProgress fields. Each row has its own spinner for the thumbnail load. The activity's
 * shared spinner covers the full load: it is shown in onPrepareLoad and hidden on either outcome.
 */
package com.privero.tv.photoframe.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.privero.tv.photoframe.EditorActivity;
import com.privero.tv.photoframe.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.Holder> {

    private Context mContext;
    private ArrayList<String> mPhotoFrameList;

    public PhotoFrameAdapter(Context mContext, ArrayList<String> mPhotoFrameList) {
        this.mContext = mContext;
        this.mPhotoFrameList = mPhotoFrameList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.thumbnail_list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Throws ClassCastException on bind if the Context is not an EditorActivity.
        final EditorActivity editorActivity = (EditorActivity) mContext;
        final String photoframe_image = mPhotoFrameList.get(position);
        // The spinner is reset on each bind because a recycled holder may have hidden it; the
        // callback hides it on both success and failure.
        holder.progressBar.setVisibility(View.VISIBLE);
        Picasso.with(mContext).load(photoframe_image).into(holder.thumbnail, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                holder.progressBar.setVisibility(View.GONE);
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped frame is fetched again as a full Bitmap for the editor. Picasso holds
                // targets weakly, so the tapped view keeps this one as its tag until a callback
                // runs.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        editorActivity.doSetPhotoFrame(bitmap); // it is set image bitmap to frame
                        // The ad call runs only after a frame has loaded; on failure neither the
                        // frame nor the ad changes, and only the spinner is hidden.
                        editorActivity.session.displayFullAds();
                        editorActivity.pSpinnerProgress.setVisibility(View.GONE);

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        editorActivity.pSpinnerProgress.setVisibility(View.GONE);

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        editorActivity.pSpinnerProgress.setVisibility(View.VISIBLE);

                    }
                };
                // A second tap replaces this tag, so the view then keeps only the newest target.
                v.setTag(target);
                // Loading into a Target delivers the decoded Bitmap to the callback instead of
                // setting it on a view.
                Picasso.with(mContext).load(photoframe_image).into(target);


            }
        });

    }

    @Override
    public int getItemCount() {
        return mPhotoFrameList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ProgressBar progressBar;

        public Holder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}

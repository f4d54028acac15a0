/*
 * Lists photo frame templates by URL. When one is tapped, it loads that template again as a Bitmap
 * and passes it to PhotoFrameTemplateActivity.setTemplateBitmap. It must be constructed with a
 * PhotoFrameTemplateActivity as its Context, because each bind casts it for the click handler.
 * Thumbnails load into the row's ImageView with a per-row spinner, while the tap load goes through
 * a Target kept alive as the tapped view's tag.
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

import com.privero.tv.photoframe.PhotoFrameTemplateActivity;
import com.privero.tv.photoframe.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class PhotoFrameTemplateAdapter extends RecyclerView.Adapter<PhotoFrameTemplateAdapter.Holder> {

    private Context mContext;
    /**
     * Each entry is a string Picasso loads twice: once into the row's thumbnail and again as a
     * Bitmap on tap.
     */
    private ArrayList<String> mObjectTemplate;

    public PhotoFrameTemplateAdapter(Context mContext, ArrayList<String> mObjectTemplate) {
        this.mContext = mContext;
        this.mObjectTemplate = mObjectTemplate;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photoframe_list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Throws ClassCastException at bind if the Context is any other activity.
        final PhotoFrameTemplateActivity photoFrameTemplateActivity = (PhotoFrameTemplateActivity) mContext;

        final String templateUrl = mObjectTemplate.get(position);

        // The spinner is reset to visible for every bind, so recycled rows show progress while
        // their new image loads; it is hidden when the load ends either way.
        holder.progressBar.setVisibility(View.VISIBLE);

        Picasso.with(mContext).load(templateUrl).into(holder.thumbnail, new Callback() {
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
                // Picasso keeps only a weak reference to the Target, so the tapped view keeps it
                // as its tag; otherwise a collected target would never get onBitmapLoaded.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        photoFrameTemplateActivity.setTemplateBitmap(bitmap);

                    }

                    // Nothing happens on failure or before the load, so a failed tap keeps the
                    // current template and shows no feedback.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // Tapping again replaces the tag, so only the latest target stays strongly held by
                // the view.
                v.setTag(target);
                // The load starts only after the tag is set, so the target is already held when
                // Picasso takes its weak reference.
                Picasso.with(mContext).load(templateUrl).into(target);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObjectTemplate.size();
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

/*
 * Shows wallpaper thumbnails inside the editor. On a tap, it loads the chosen wallpaper as a
 * Bitmap and passes it to EditorActivity.doSetFrameWallpaper. The adapter needs an EditorActivity
 * as its Context, since each bind casts it and the click reads the activity's pSpinnerProgress.
 * Thumbnails use the row's own spinner through a Picasso Callback. The tap load uses the
 * activity's spinner, shown in onPrepareLoad and hidden once the Bitmap arrives or fails. It
 * inflates the same thumbnail_list_row layout as PhotoFrameAdapter.
 */
package com.privero.tv.photoframe.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {

    private Context mContext;
    private ArrayList<String> mWallpaperList;

    public WallpaperAdapter(Context mContext, ArrayList<String> mWallpaperList) {
        this.mContext = mContext;
        this.mWallpaperList = mWallpaperList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.thumbnail_list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        Log.e("POS", "" + position);
        // Throws ClassCastException on bind when the Context is not an EditorActivity.
        final EditorActivity editorActivity = (EditorActivity) mContext;

        final String wallpaper_image = mWallpaperList.get(position);

        // The spinner is made visible on each bind because a recycled holder may have hidden it,
        // and the load hides it when it ends either way.
        holder.progressBar.setVisibility(View.VISIBLE);

        Picasso.with(mContext).load(wallpaper_image).into(holder.thumbnail, new Callback() {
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
                // The tapped wallpaper is loaded in full again. Picasso holds the Target only
                // weakly, so the tapped view keeps it as its tag until a callback runs.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Only a successful load changes the wallpaper; unlike frame selection in
                        // PhotoFrameAdapter, no ad call follows it here.
                        editorActivity.doSetFrameWallpaper(bitmap); //it sets image bitmap to wallpaper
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
                // Another tap replaces this tag, so the view keeps only the newest target strongly
                // referenced.
                v.setTag(target);
                // The tag is set before the load starts, so the target is already held when
                // Picasso stores its weak reference.
                Picasso.with(mContext).load(wallpaper_image).into(target);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mWallpaperList.size();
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

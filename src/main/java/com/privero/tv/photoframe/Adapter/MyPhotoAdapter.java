/*
 * Lists saved photos from local file paths, and a tapped photo opens sharing. Each row shows its
 * image with a spinner until the load ends. The adapter must be created with a MyPhotoActivity as
 * its Context, because each bind casts it so the click can call goToShareActivity with that row's
 * path. RecyclerView creates rows through onCreateViewHolder, fills them in onBindViewHolder and
 * sizes the list by getItemCount.
 */
package com.privero.tv.photoframe.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.privero.tv.photoframe.MyPhotoActivity;
import com.privero.tv.photoframe.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MyPhotoAdapter extends RecyclerView.Adapter<MyPhotoAdapter.Holder> {

    private Context mContext;
    private ArrayList<String> mPhotoList;

    public MyPhotoAdapter(Context mContext, ArrayList<String> mPhotoList) {
        this.mContext = mContext;
        this.mPhotoList = mPhotoList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_photo_row, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Throws ClassCastException on the first bind if the Context is any other activity or an
        // application context.
        final MyPhotoActivity myPhotoActivity = (MyPhotoActivity) mContext;
        final String path = mPhotoList.get(position);
        // The spinner is shown again on each bind, as a recycled row may have hidden it, and is
        // hidden when the load ends either way.
        holder.progressBar.setVisibility(View.VISIBLE);
        // The path is wrapped in a File so Picasso reads it from disk instead of parsing it as a
        // URI string.
        Picasso.with(mContext).load(new File(path)).into(holder.imgMyPhoto, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                holder.progressBar.setVisibility(View.GONE);
            }
        });


        // A new listener replaces the old one on each bind, so a recycled row opens the path it
        // now shows.
        holder.imgMyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPhotoActivity.goToShareActivity(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgMyPhoto;
        private ProgressBar progressBar;

        public Holder(View itemView) {
            super(itemView);

            imgMyPhoto = (ImageView) itemView.findViewById(R.id.imgMyPhoto);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}

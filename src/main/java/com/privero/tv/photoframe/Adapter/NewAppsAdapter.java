/*
 * Lists promoted apps in the new-apps row layout. Each AdsModel's logo, name, size and rating are
 * bound into a cached Mholder. The layout is inflated once per holder and rebound for each
 * position, and the list's size drives getItemCount.
 */
package com.privero.tv.photoframe.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privero.tv.photoframe.R;
import com.privero.tv.photoframe.model.AdsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewAppsAdapter extends RecyclerView.Adapter<NewAppsAdapter.Mholder> {

    private Context mContext;
    /**
     * Held by reference and read on every bind and count; an empty list shows no rows.
     */
    ArrayList<AdsModel> mAdsList;

    public NewAppsAdapter(Context mContext, ArrayList<AdsModel> mAdsList) {
        this.mContext = mContext;
        this.mAdsList = mAdsList;
    }

    @Override
    public Mholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads_new_app, parent, false);
        return new Mholder(view);
    }

    @Override
    public void onBindViewHolder(Mholder holder, int position) {

        // Picasso fetches the logo asynchronously, and a rebind into the same ImageView cancels
        // the earlier pending load.
        Picasso.with(mContext)
                .load(mAdsList.get(position).getApp_logo())
                .into(holder.imgIcon);

        holder.txtTitle.setText(mAdsList.get(position).getApp_name());
        // Each text field is set on every bind, which overwrites what a recycled row showed for
        // its previous item.
        holder.txtSize.setText(mAdsList.get(position).getApp_size());
        holder.txtRating.setText(mAdsList.get(position).getRating());

    }

    @Override
    public int getItemCount() {
        return mAdsList.size();
    }

    public class Mholder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private TextView txtRating;
        private TextView txtSize;
        private ImageView imgIcon;

        public Mholder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtRating = (TextView) itemView.findViewById(R.id.txtRating);
            txtSize = (TextView) itemView.findViewById(R.id.txtSize);

        }
    }
}

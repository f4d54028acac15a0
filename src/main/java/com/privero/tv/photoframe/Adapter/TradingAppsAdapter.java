/*
 * Shows trending promoted apps from AdsModel entries, each row with a logo, name, size, download
 * text and rating. onCreateViewHolder inflates row_ads_tanding_app and caches its five views in
 * Mholder. onBindViewHolder fills them for a position, and getItemCount returns the list's size.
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

public class TradingAppsAdapter extends RecyclerView.Adapter<TradingAppsAdapter.Mholder> {

    private Context mContext;
    /**
     * Shared with the caller by reference; an empty list renders no rows.
     */
    ArrayList<AdsModel> mAdsList;

    public TradingAppsAdapter(Context mContext, ArrayList<AdsModel> mAdsList) {
        this.mContext = mContext;
        this.mAdsList = mAdsList;
    }

    @Override
    public Mholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads_tanding_app, parent, false);
        return new Mholder(view);
    }

    @Override
    public void onBindViewHolder(Mholder holder, int position) {

        // The logo loads asynchronously through Picasso, which cancels an earlier pending load
        // into the same ImageView when a row is rebound.
        Picasso.with(mContext)
                .load(mAdsList.get(position).getApp_logo())
                .into(holder.imgIcon);

        holder.txtTitle.setText(mAdsList.get(position).getApp_name());
        holder.txtSize.setText(mAdsList.get(position).getApp_size());
        // All four text fields are set on each bind, so a recycled row keeps nothing from its
        // previous item.
        holder.txtDownload.setText(mAdsList.get(position).getDownload());
        holder.txtRating.setText(mAdsList.get(position).getRating());

    }

    @Override
    public int getItemCount() {
        return mAdsList.size();
    }

    public class Mholder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private TextView txtRating;
        private TextView txtDownload;
        private TextView txtSize;
        private ImageView imgIcon;

        public Mholder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtRating = (TextView) itemView.findViewById(R.id.txtRating);
            txtDownload = (TextView) itemView.findViewById(R.id.txtDownload);
            txtSize = (TextView) itemView.findViewById(R.id.txtSize);
        }
    }
}

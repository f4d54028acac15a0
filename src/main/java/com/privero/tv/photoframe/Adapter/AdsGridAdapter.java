/*
 * Shows a grid of promoted apps, one cell per AdsModel, each with its logo and name. RecyclerView
 * sizes the grid through getItemCount. onCreateViewHolder inflates a cell and caches its two views
 * in Mholder, and onBindViewHolder fills them for a position.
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

public class AdsGridAdapter extends RecyclerView.Adapter<AdsGridAdapter.Mholder> {

    private Context mContext;
    /**
     * The list is kept by reference, so changes the caller makes to it appear only after the
     * adapter is notified.
     */
    ArrayList<AdsModel> mAdsList;

    public AdsGridAdapter(Context mContext, ArrayList<AdsModel> mAdsList) {
        this.mContext = mContext;
        this.mAdsList = mAdsList;
    }

    @Override
    public Mholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_grid_row, parent, false);
        return new Mholder(view);
    }

    @Override
    public void onBindViewHolder(Mholder holder, int position) {

        // Picasso fetches the logo asynchronously and cancels an earlier pending load into the
        // same ImageView when a recycled cell is rebound.
        Picasso.with(mContext)
                .load(mAdsList.get(position).getApp_logo())
                .into(holder.imgLogo);

        holder.txtName.setText(mAdsList.get(position).getApp_name());
    }

    @Override
    public int getItemCount() {
        return mAdsList.size();
    }

    public class Mholder extends RecyclerView.ViewHolder {

        private TextView txtName;
        private ImageView imgLogo;

        public Mholder(View itemView) {
            super(itemView);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}

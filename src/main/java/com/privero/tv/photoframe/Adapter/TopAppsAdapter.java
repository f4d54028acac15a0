/*
 * Shows a best-apps list from AdsModel entries, each row holding a logo, name, size and rating.
 * Rows are inflated from row_ads_grid_today_best once per holder and refilled for each position,
 * and the list's size sets the item count.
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

public class TopAppsAdapter extends RecyclerView.Adapter<TopAppsAdapter.Mholder> {

    private Context mContext;
    /**
     * Kept by reference from the caller, so the adapter shows what the list holds when
     * RecyclerView next binds or counts.
     */
    ArrayList<AdsModel> mAdsList;

    public TopAppsAdapter(Context mContext, ArrayList<AdsModel> mAdsList) {
        this.mContext = mContext;
        this.mAdsList = mAdsList;
    }

    @Override
    public Mholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads_grid_today_best, parent, false);
        return new Mholder(view);
    }

    @Override
    public void onBindViewHolder(Mholder holder, int position) {

        // Picasso loads the logo asynchronously, and binding a recycled row starts a new load that
        // cancels the old one for that ImageView.
        Picasso.with(mContext)
                .load(mAdsList.get(position).getApp_logo())
                .into(holder.imgIcon);

        holder.txtTitle.setText(mAdsList.get(position).getApp_name());
        // Every text field is rewritten on each bind, so nothing from a previous item stays in a
        // recycled row.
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

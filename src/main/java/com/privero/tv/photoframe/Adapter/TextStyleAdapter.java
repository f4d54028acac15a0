/*
 * Lists the available typefaces, each row showing its text in that font, and applies a tapped one
 * in AddTextActivity. The constructor casts its Context to AddTextActivity, so the adapter can
 * only be built from that activity. Clicks then write the activity's txtName, typeface and session
 * fields directly.
 */
package com.privero.tv.photoframe.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privero.tv.photoframe.AddTextActivity;
import com.privero.tv.photoframe.R;

import java.util.ArrayList;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.Holder> {

    private Context mContext;
    private ArrayList<Typeface> mTypeFace;
    /**
     * Set once from the Context in the constructor, which throws ClassCastException if the Context
     * is any other type.
     */
    public AddTextActivity addTextActivity;

    public TextStyleAdapter(Context mContext, ArrayList<Typeface> mTypeFace) {
        this.mContext = mContext;
        this.mTypeFace = mTypeFace;

        this.addTextActivity = (AddTextActivity) mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.text_style_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The typeface is set on each bind, replacing the one a recycled row had before.
        holder.txtStyle.setTypeface(mTypeFace.get(position));

        // A fresh listener is attached on each bind and uses the index the row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped typeface is applied straight to the activity's text view and kept as
                // the font the style buttons use, and then a full-screen ad is requested on every
                // choice.
                addTextActivity.txtName.setTypeface(mTypeFace.get(position));
                addTextActivity.typeface = mTypeFace.get(position);
                addTextActivity.session.displayFullAds();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTypeFace.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView txtStyle;

        public Holder(View itemView) {
            super(itemView);
            txtStyle = (TextView) itemView.findViewById(R.id.txtStyle);
        }
    }
}

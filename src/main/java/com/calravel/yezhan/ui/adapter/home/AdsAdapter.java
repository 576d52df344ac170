/*
 * Binds each Flashes entry to an ads_item row: its picture loads into the img view and its name
 * into the name text. The item list and row layout go to RecycleViewBaseAdapter, and convert binds
 * one item to one row.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.yezhan.R;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class AdsAdapter extends RecycleViewBaseAdapter<Flashes> {
    public AdsAdapter(List<Flashes> datas) {
        super(datas, R.layout.ads_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, Flashes flashes) {
        // Fresh params on every bind make the row span the list's full width and wrap its content
        // height.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Glide shows loading_bg while the picture loads and loading_error if the load fails.
        Glide.with(mContext)
                .load(flashes.getPic())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.loading_bg)
                        .error(R.mipmap.loading_error))
                .into((ImageView) holder.getView(R.id.img));
        holder.setText(R.id.name, flashes.getName());

    }
}

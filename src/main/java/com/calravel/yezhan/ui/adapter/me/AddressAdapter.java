/*
 * Shows each SearchAddress as a full-width row containing only its name.
 */
package com.calravel.yezhan.ui.adapter.me;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.SearchAddress;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class AddressAdapter extends RecycleViewBaseAdapter<SearchAddress> {


    public AddressAdapter(List<SearchAddress> datas) {
        super(datas, R.layout.search_address_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, SearchAddress searchAddress) {
        // Fresh layout params are set on every bind, so each row spans the list's width and wraps
        // its height whatever the inflated params were.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);

        holder.setText(R.id.name,searchAddress.getName());
    }

}

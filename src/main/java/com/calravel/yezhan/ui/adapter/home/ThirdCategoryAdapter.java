/*
 * Fills a grid cell with a Server item's picture and name, using the same square sizing as the
 * category cells but showing at most five items.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.home.Server;
import com.calravel.yezhan.ui.baseAdapter.CommonBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.ViewHolder;

import java.util.List;

public class ThirdCategoryAdapter extends CommonBaseAdapter<Server> {


    public ThirdCategoryAdapter(List<Server> datas) {
        super(datas, R.layout.category_item);
    }

    @Override
    public void convert(ViewHolder holder, Server server) {
        ImageView imageView = holder.getView(R.id.image_view);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Same formula as the category cells: one fifth of the screen width less 18dp. For
        // example, 1080px at density 3 gives 162px.
        int width = LZUtils.getScreenWidth(holder.getConvertView().getContext()) / 5 - LZUtils.dipToPix(holder.getConvertView().getContext(), 3) * 6;
        params.width = width;
        params.height = width;
        imageView.setLayoutParams(params);
        Glide.with(holder.getConvertView().getContext()).load(server.getPic()).into(imageView);
        holder.setText(R.id.name_view, server.getName());
    }

    @Override
    public int getCount() {
        // Caps the count at five, so any items past the fifth are never shown.
        return mdatas.size() <= 5 ? mdatas.size() : 5;
    }

}

/*
 * Fills a grid cell with a category's picture and name, sizing the picture as a square from the
 * screen width and showing at most ten categories.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.home.Category;
import com.calravel.yezhan.ui.baseAdapter.CommonBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.ViewHolder;

import java.util.List;

public class SecondCategoryAdapter extends CommonBaseAdapter<Category> {


    public SecondCategoryAdapter(List<Category> datas) {
        super(datas, R.layout.category_item);
    }

    @Override
    public void convert(ViewHolder holder, Category category) {
        ImageView imageView = holder.getView(R.id.image_view);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The side is one fifth of the screen width minus six times 3dp. On a 1080px screen at
        // density 3, 1080/5 = 216 and 3dp = 9px, so the side is 216 - 54 = 162px.
        int width = LZUtils.getScreenWidth(holder.getConvertView().getContext()) / 5 - LZUtils.dipToPix(holder.getConvertView().getContext(), 3) * 6;
        params.width = width;
        params.height = width;
        imageView.setLayoutParams(params);
        Glide.with(holder.getConvertView().getContext()).load(category.getPic()).into(imageView);
        holder.setText(R.id.name_view, category.getName());
    }

    @Override
    public int getCount() {
        // Caps the count at ten: with 12 categories only positions 0 to 9 are bound, and with 4
        // all four are.
        return mdatas.size() <= 10 ? mdatas.size() : 10;
    }

}

/*
 * Fills a grid of category tiles, each with a picture and a name, and shows at most the first 8
 * categories; each picture is sized as a square from the screen width.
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

public class FirstCategoryAdapter extends CommonBaseAdapter<Category> {
    public FirstCategoryAdapter(List<Category> datas) {
        super(datas, R.layout.category_item);
    }

    @Override
    public void convert(ViewHolder holder, Category category) {
        ImageView img = holder.getView(R.id.image_view);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // The width is a quarter of the screen minus five 7-dip gaps; if 7 dip is 21 px, a 1080-px
        // screen gives 270 − 105 = 165 px.
        int width = LZUtils.getScreenWidth(holder.getConvertView().getContext()) / 4 - LZUtils.dipToPix(holder.getConvertView().getContext(), 7) * 5;
        params.width = width;
        params.height = width;
        img.setLayoutParams(params);
        Glide.with(holder.getConvertView().getContext()).load(category.getPic()).into(img);
        holder.setText(R.id.name_view, category.getName());
    }

    @Override
    public int getCount() {
        // Lists of 8 or fewer show in full; longer ones stop at 8.
        return mdatas.size() <= 8 ? mdatas.size() : 8;
    }
}

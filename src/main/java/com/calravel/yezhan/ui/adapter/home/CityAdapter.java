/*
 * Fills each search_item row with one city's name; the list and layout go to CommonBaseAdapter.
 */
package com.calravel.yezhan.ui.adapter.home;

import com.calravel.yezhan.R;
import com.calravel.yezhan.model.home.City;
import com.calravel.yezhan.ui.baseAdapter.CommonBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.ViewHolder;

import java.util.List;

public class CityAdapter extends CommonBaseAdapter<City> {
    public CityAdapter(List<City> datas) {
        super(datas, R.layout.search_item);
    }

    @Override
    public void convert(ViewHolder holder, City city) {
        holder.setText(R.id.text, city.getName());
    }
}

/*
 * Lets the user pick a city from the opened list and hands it back to the caller as an activity
 * result. The city passed in under the "city" extra is shown as the current city and as the only
 * entry of the located grid. The opened and opening grids are refilled from the presenter's result
 * each time the screen resumes. Only a tap in the opened grid ends the activity, returning
 * RESULT_OK with the chosen name under "current_city".
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.home.Cities;
import com.calravel.yezhan.model.home.City;
import com.calravel.yezhan.mvp.interactor.home.CityInteractor;
import com.calravel.yezhan.mvp.presenter.home.CityPresenter;
import com.calravel.yezhan.mvp.viewer.home.CityViewer;
import com.calravel.yezhan.ui.adapter.home.CityAdapter;
import com.calravel.yezhan.ui.baseAdapter.CommonBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.ViewHolder;
import com.ta.utdid2.android.utils.StringUtils;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

public class CitiesActivity extends BaseActivity implements CityViewer{

    @BindView(R.id.current_city)
    TextView currentCity;
    @BindView(R.id.locate_city)
    GridView locateCity;
    @BindView(R.id.opened_city)
    GridView openedCity;
    @BindView(R.id.opening_city)
    GridView openingCity;
    @BindView(R.id.scroll_view)
    CustomScrollerView scrollView;

    @AIPresenter(interactor = CityInteractor.class, presenter = CityPresenter.class)
    CityPresenter presenter;

    private List<String> citys=new ArrayList<>();
    private CommonBaseAdapter<String> locateAdapter;
    private CityAdapter openedAdapter;
    private List<City> openeds=new ArrayList<>();
    private List<City> openings=new ArrayList<>();
    private CityAdapter openingAdapter;
    /**
     * Holds the "city" extra read in initView. A null or empty value means no current city is
     * shown.
     */
    private String city;


    @Override
    public int _ContentView() {
        return R.layout.activity_cities;
    }

    @Override
    public void initView() {
        initTitle("切换城市");

        // The located grid gets an adapter but no click listener, so its single entry is
        // display-only.
        locateAdapter = new CommonBaseAdapter<String>(citys,R.layout.search_item) {
            @Override
            public void convert(ViewHolder holder, String city) {
                holder.setText(R.id.text,city);
            }
        };
        locateCity.setAdapter(locateAdapter);

        city = getIntent().getStringExtra("city");
        // With no city supplied, the label keeps its layout text and the located grid stays empty.
        if(!StringUtils.isEmpty(city)){
            currentCity.setText("当前城市："+city);
            citys.clear();
            citys.add(city);
            locateAdapter.notifyDataSetChanged();
        }

        openedAdapter = new CityAdapter(openeds);
        openedCity.setAdapter(openedAdapter);
        openedCity.setOnItemClickListener((parent, view, position, id) -> {
            // Reuses the launching intent, so the result carries its original extras alongside
            // "current_city".
            Intent intent = getIntent();
            intent.putExtra("current_city",openeds.get(position).getName());
            setResult(RESULT_OK,intent);
            finish();
        });

        openingAdapter = new CityAdapter(openings);
        openingCity.setAdapter(openingAdapter);
        // Cities that are still opening cannot be selected.
        openingCity.setOnItemClickListener((parent, view, position, id) -> {
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume. The result replaces list contents in place, so the adapters
        // built in initView keep pointing at the same lists.
        getCities();
    }

    @Override
    public void getCities() {
        presenter.getCities();
    }

    @Override
    public void getResult(Cities city) {
        // Null or empty lists leave the previous contents displayed, and the opened and opening
        // grids update independently.
        if(city!=null){
            if(city.getOpened()!=null&&city.getOpened().size()!=0){
                openeds.clear();
                openeds.addAll(city.getOpened());
                openedAdapter.notifyDataSetChanged();
            }
            if(city.getOpening()!=null&&city.getOpening().size()!=0){
                openings.clear();
                openings.addAll(city.getOpening());
                openingAdapter.notifyDataSetChanged();
            }

        }
    }
}

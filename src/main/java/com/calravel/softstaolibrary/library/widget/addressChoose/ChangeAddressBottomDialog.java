/*
 * Lets the user pick a province, city and district from three wheels backed by a nested,
 * insertion-ordered map of regions. The constructor fills the map through add, builds the bar and
 * wheels in code, and chains the wheels: a province change calls showCities, which refills the
 * city wheel and then calls showDistricts. Each wheel's index is turned back into a name by its
 * position in that level's ordered keys, so wheel contents and map order must stay in step.
 * setAddress turns the wheels to a given region, and confirm reads the current names at tap time.
 */
package com.calravel.softstaolibrary.library.widget.addressChoose;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravel.softstaolibrary.library.widget.wheelView.WheelAdapter;
import com.calravel.softstaolibrary.library.widget.wheelView.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom dialog with three wheels, province, city and district, over a small built-in list of
 * regions. Turning a wheel refills the wheels to its right; "确定" hands the three names to the
 * listener and closes the dialog, "取消" just closes it.
 */
public class ChangeAddressBottomDialog extends Dialog {

    /**
     * Receives the three selected names when confirm is tapped.
     */
    public interface OnAddressListener {
        void onClick(String province, String city, String district);
    }

    /** Province → city → districts, in the order shown. */
    private final Map<String, Map<String, List<String>>> regions = new LinkedHashMap<>();
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
    private OnAddressListener addressListener;

    public ChangeAddressBottomDialog(Context context) {
        super(context);
        // Entries for one province merge: the two 广东省 lines give one province with two cities,
        // kept in insertion order because every level uses a LinkedHashMap or a list.
        add("北京市", "北京市", "东城区", "西城区", "朝阳区", "海淀区");
        add("上海市", "上海市", "黄浦区", "徐汇区", "静安区", "浦东新区");
        add("广东省", "广州市", "荔湾区", "越秀区", "海珠区", "天河区", "白云区");
        add("广东省", "深圳市", "福田区", "罗湖区", "南山区", "宝安区");
        add("浙江省", "杭州市", "上城区", "西湖区", "滨江区");
        add("四川省", "成都市", "锦江区", "青羊区", "武侯区");

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", Color.parseColor("#666666"));
        TextView title = barText(context, "选择地区", Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", Color.parseColor("#1AAD19"));
        bar.addView(cancel);
        // Width 0 with weight 1 lets the title fill the space between the two buttons, so its
        // centred text sits in the middle.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        districtWheel = new WheelView(context);
        // The three wheels share the row's width equally.
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The province wheel must be filled first, because showCities reads its current item.
        provinceWheel.setAdapter(new ListAdapter(new ArrayList<>(regions.keySet())));
        // Fills the city and district wheels before any listener is attached, so this initial fill
        // notifies no one.
        showCities();
        // A province change refills the cities. setAdapter resets the city wheel to index 0
        // without notifying, so the city listener does not fire; showCities refreshes the
        // districts itself.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> showCities());
        cityWheel.addChangingListener((wheel, oldValue, newValue) -> showDistricts());

        cancel.setOnClickListener(v -> dismiss());
        // The names are read from the wheels when confirm is tapped, not cached. Without a
        // listener the dialog just closes.
        confirm.setOnClickListener(v -> {
            if (addressListener != null) {
                addressListener.onClick(selectedProvince(), selectedCity(), selectedDistrict());
            }
            dismiss();
        });

        // A window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Full-width sheet pinned to the bottom of the screen and as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Turns the wheels to this province, city and district. A region missing from the built-in
     * list is added to it first, so the wheels can always show it.
     */
    public void setAddress(String province, String city, String district) {
        // Adds the region first so every indexOf below finds it. For a known region this changes
        // nothing, and a new district is appended to its city.
        add(province, city, district);
        // The province list is rebuilt because add may have created a new province.
        provinceWheel.setAdapter(new ListAdapter(new ArrayList<>(regions.keySet())));
        // Each level is set before the level below is filled, because showCities and showDistricts
        // read the wheel above. setCurrentItem notifies the listeners only when the index changes,
        // so the explicit refills also cover an index that was already current.
        provinceWheel.setCurrentItem(new ArrayList<>(regions.keySet()).indexOf(province));
        showCities();
        cityWheel.setCurrentItem(new ArrayList<>(regions.get(province).keySet()).indexOf(city));
        showDistricts();
        districtWheel.setCurrentItem(regions.get(province).get(city).indexOf(district));
    }

    public void setAddresskListener(OnAddressListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * Creates the province and city on demand and appends only districts not already listed.
     * Adding the same region twice leaves the map unchanged, and a call with no districts still
     * gives the city a list.
     */
    private void add(String province, String city, String... districts) {
        Map<String, List<String>> cities = regions.get(province);
        if (cities == null) {
            cities = new LinkedHashMap<>();
            regions.put(province, cities);
        }
        List<String> list = cities.get(city);
        if (list == null) {
            list = new ArrayList<>();
            cities.put(city, list);
        }
        for (String district : districts) {
            if (!list.contains(district)) {
                list.add(district);
            }
        }
    }

    private void showCities() {
        // setAdapter moves the city wheel to index 0 without notifying the listeners, so the
        // districts are refreshed here directly.
        cityWheel.setAdapter(new ListAdapter(new ArrayList<>(regions.get(selectedProvince()).keySet())));
        showDistricts();
    }

    private void showDistricts() {
        districtWheel.setAdapter(new ListAdapter(regions.get(selectedProvince()).get(selectedCity())));
    }

    private String selectedProvince() {
        // A key set has no index, so it is copied to a list to map the wheel position back to a
        // name.
        return new ArrayList<>(regions.keySet()).get(provinceWheel.getCurrentItem());
    }

    private String selectedCity() {
        return new ArrayList<>(regions.get(selectedProvince()).keySet()).get(cityWheel.getCurrentItem());
    }

    private String selectedDistrict() {
        return regions.get(selectedProvince()).get(selectedCity()).get(districtWheel.getCurrentItem());
    }

    /**
     * Adds 16 dp of horizontal padding and no vertical padding; the bar's height and
     * CENTER_VERTICAL gravity place the text.
     */
    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /**
     * Wraps the given list without copying it, so the district wheel reads the map's own list.
     */
    private static class ListAdapter implements WheelAdapter {
        private final List<String> items;

        ListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }

        @Override
        public int getMaximumLength() {
            // Gives the longest item's length in chars, or 0 for an empty list.
            int max = 0;
            for (String item : items) {
                max = Math.max(max, item.length());
            }
            return max;
        }
    }
}

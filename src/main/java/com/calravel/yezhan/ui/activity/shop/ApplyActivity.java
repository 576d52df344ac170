/*
 * Hosts four application forms as pages of a pager that can't be swiped, so the tab strip is the
 * only way to change page. The starting page comes from the "tabIndex" intent extra and defaults
 * to 0. The strip and the pager are both set to that index so they agree when the screen opens.
 * After that, each tab selection moves the pager to the chosen index.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.calravel.softstaolibrary.library.widget.CustomTabStrip;
import com.calravel.softstaolibrary.library.widget.NonSwipeableViewPager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.ui.fragment.BusFragment;
import com.calravel.yezhan.ui.fragment.BusinessFragment;
import com.calravel.yezhan.ui.fragment.CompanyFragment;
import com.calravel.yezhan.ui.fragment.InstructorFragment;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends BaseActivity {


    /**
     * List order fixes each page's position and must match the order of the titles at setTitles,
     * because the strip's index is passed straight to the pager.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private int tabIndex = 0;

    @BindView(R.id.tab_strip)
    CustomTabStrip tabStrip;
    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;

    @Override
    public int _ContentView() {
        return R.layout.activity_apply;
    }

    @Override
    public void initView() {
        initTitle("我要入驻");
        // The index isn't range checked here; with four pages only 0 to 3 are valid positions.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        fragments.add(new BusinessFragment());
        fragments.add(new BusFragment());
        fragments.add(new InstructorFragment());
        fragments.add(new CompanyFragment());
        // There are three pages besides the current one, so a limit of 4 keeps every page attached
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for that position. FragmentPagerAdapter asks for
                // an item only when it has no fragment attached for that position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabStrip.setTitles(new String[]{"商家入驻", "大巴入驻", "教官入驻", "企业会员"});
        tabStrip.setTabIndex(tabIndex, true);
        viewPager.setCurrentItem(tabIndex);
        tabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {

            }

            @Override
            public void onEndTabSelected(String title, int index) {
                switch (title) {
                    case "商家入驻":

                        break;
                    case "大巴入驻":

                        break;
                    case "教官入驻":

                        break;
                    case "企业会员":

                        break;
                }
                // Tab index maps one to one onto pager position, so this keeps the page in step
                // with the strip.
                viewPager.setCurrentItem(index);
            }
        });
    }
}

/*
 * Shows the user's coupons in a two-tab pager, with one CouponFragment per tab, and can also claim
 * a coupon. initView reads the intent extras and builds the tab categories. It then creates one
 * fragment per category in the same order and hands the categories to the adapter, whose getItem
 * reads the shared fragment list by position. When the intent carried coupon = 1, each onResume
 * asks the presenter to claim the coupon named by couponId, and the reply arrives in getResult,
 * which shows a toast.
 */
package com.calravel.yezhan.ui.activity.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.WechatTab;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.mvp.interactor.me.CouponInteractor;
import com.calravel.yezhan.mvp.presenter.me.CouponPresenter;
import com.calravel.yezhan.mvp.viewer.me.GetCouponViewer;
import com.calravel.yezhan.ui.fragment.CouponFragment;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements GetCouponViewer {

    @BindView(R.id.tabs)
    WechatTab tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private PagerAdapter adapter;

    @AIPresenter(presenter = CouponPresenter.class, interactor = CouponInteractor.class)
    CouponPresenter presenter;

    /**
     * Copied into each category's type field; nothing in this class assigns it, so it stays -100.
     */
    private int type = -100;
    private int currentItem = 0;
    /**
     * Tab fragments, built once in initView and returned by the adapter's getItem by index, so
     * their order must match the categories list.
     */
    private List<CouponFragment> list = new ArrayList<>();
    private String couponId;
    /**
     * The "coupon" intent extra: 1 turns on the claim request in onResume, and any other value, 0
     * by default, leaves it off.
     */
    private int coupon;


    @Override
    public int _ContentView() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        couponId = getIntent().getStringExtra("couponId");
        coupon = getIntent().getIntExtra("coupon", 0);
        initTitle("优惠券");
        FragmentManager fm = getSupportFragmentManager();
        // A limit of 2 covers both tabs, so neither fragment's view is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);

        List<COUPON_CATEGORY> categories = getTabs();
        for (int i = 0; i < categories.size(); i++) {
            list.add(CouponFragment.newInstance(categories.get(i).status));
        }
        adapter = new MyPagerAdapter(fm, categories);
        viewPager.setAdapter(adapter);
        // The "currentItem" extra picks the starting tab, 0 being the first, and it is selected
        // without a scroll animation.
        currentItem = getIntent().getIntExtra("currentItem", 0);
        viewPager.setCurrentItem(currentItem, false);

        viewPager.setBackgroundColor(getResources().getColor(R.color.commom_bg));
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, for as long as the extra was 1.
        if (coupon == 1) {
            getCoupon();
        }
    }

    public class COUPON_CATEGORY {
        public String name;
        public String status;
        public int type;
    }

    /**
     * The order here fixes the tab order: index 0 carries status "1" and index 1 carries status
     * "0", and each fragment is created with its tab's status.
     */
    private List<COUPON_CATEGORY> getTabs() {
        List<COUPON_CATEGORY> tabs = new ArrayList<>();
        COUPON_CATEGORY category2 = new COUPON_CATEGORY();
        category2.name = "有效";
        category2.status = "1";
        category2.type = type;

        COUPON_CATEGORY category3 = new COUPON_CATEGORY();
        category3.name = "无效";
        category3.status = "0";
        category3.type = type;
        tabs.add(category2);
        tabs.add(category3);
        return tabs;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<COUPON_CATEGORY> categories;

        public MyPagerAdapter(FragmentManager fm, List<COUPON_CATEGORY> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).name;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every page has changed whenever
            // notifyDataSetChanged is called, so it removes and re-adds them rather than keeping
            // the old ones.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instead of creating one, so position must be one of
            // the list's two indices.
            return list.get(position);
        }
    }

    @Override
    public void getCoupon() {
        // Sends the id from the "couponId" intent extra, which is null if that extra was absent.
        presenter.getCoupon(couponId);
    }

    @Override
    public void getResult(Object result) {
        // The result object is not read, so any reply delivered here counts as a success.
        LZToast.getInstance(context).showToast("领取成功");
    }
}

/*
 * Activity screen with a carousel of banners plus online and offline tiles, all filled from one
 * Ads result. initData and pull-to-refresh ask the presenter for ads, and the presenter answers
 * through getResult, which refills the three field lists and redraws the matching views. The
 * carousel adapter reads lunbo live, and each tile's click listener reads its list by index when
 * clicked. Every click goes through goToAdContent, which picks a target screen from the entry's
 * type. Carousel playback follows the fragment: it resumes on onResume or when shown, and pauses
 * on onPause or when hidden.
 */
package com.calravel.yezhan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.ads.Ads;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.ads.AdsInteractor;
import com.calravel.yezhan.mvp.presenter.ads.AdsPresenter;
import com.calravel.yezhan.mvp.rxbus.RxBus;
import com.calravel.yezhan.mvp.viewer.ads.AdsViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.home.GoodsListActivity;
import com.calravel.yezhan.ui.activity.home.ShopActivity;
import com.calravel.yezhan.ui.activity.me.CouponActivity;
import com.calravel.yezhan.ui.activity.me.RechargeActivity;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

public class AdsFragment extends BaseFragment implements AdsViewer {

    @BindView(R.id.roll_pager)
    RollPagerView rollPager;

    @AIPresenter(
            interactor = AdsInteractor.class,
            presenter = AdsPresenter.class)
    AdsPresenter presenter;

    /**
     * Reads lunbo on every call, so lunbo must be changed before notifyDataSetChanged is called.
     */
    private DynamicPagerAdapter dynamicPagerAdapter;

    /**
     * These three lists are never replaced, only cleared and refilled, so the adapter and click
     * listeners that hold them see new content without being rebuilt.
     */
    private List<Flashes> xianshang = new ArrayList<>();
    private List<Flashes> lunbo = new ArrayList<>();
    private List<Flashes> xianxia = new ArrayList<>();

    @Override
    public int _ContentView() {
        return R.layout.fragment_ads;
    }

    @Override
    public void initView() {
        setTitleBar("活动");
        // Enables pull-to-refresh, which ends up in onRefresh.
        setPtrFrameLayoutEnable();
        // 轮播图
        dynamicPagerAdapter = new DynamicPagerAdapter() {
            @Override
            public View getView(ViewGroup container, int position) {
                // A new ImageView is built for each page, and getCount follows lunbo.size().
                ImageView view = new ImageView(container.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Images are center-cropped and fully disk-cached, with placeholder and error
                // images while loading or on failure.
                Glide.with(mContext).load(lunbo.get(position).getPic()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error).diskCacheStrategy(DiskCacheStrategy.ALL)).into(view);
                return view;
            }

            @Override
            public int getCount() {
                return lunbo.size();
            }
        };
        // Pages advance every 3000 ms.
        rollPager.setPlayDelay(3000);
        rollPager.setAdapter(dynamicPagerAdapter);
        rollPager.setHintView(new ColorPointHintView(mContext, Color.WHITE, getResources().getColor(R.color.commom_bg)));
        // The banner is looked up by position at click time, so it matches the current lunbo
        // contents.
        rollPager.setOnItemClickListener(position -> {
            goToAdContent(lunbo.get(position));
        });
        rollPager.isPlaying();
    }

    @Override
    public void initData() {
        getAds();
    }

    private void initXianshang() {
        for (int i = 0; i < xianshang.size(); i++) {
            if (xianshang.get(i) != null) {
                // Online entry i goes to the view tagged "img_view" + (i + 1), so entry 0 fills
                // img_view1 and entry 5 fills img_view6. The view's first child must be the image
                // and its second the caption. A null entry leaves its slot untouched.
                RelativeLayout view = (RelativeLayout) getView().findViewWithTag("img_view" + (i + 1));
                view.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) view.getChildAt(0);
                TextView text = (TextView) view.getChildAt(1);
                Glide.with(mContext).load(xianshang.get(i).getPic()).apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error)).into(img);
                text.setText(xianshang.get(i).getName());
                // A copy of i that the lambda can capture; the listener reads xianshang at that
                // index when clicked.
                int finalI = i;
                view.setOnClickListener(v -> {
                    goToAdContent(xianshang.get(finalI));
                });
            }
        }
        // Of the six online slots, those past the end of the list are hidden, so none keeps an
        // entry of an earlier, longer load that its listener would look up past the end.
        for (int i = xianshang.size(); i < 6; i++) {
            getView().findViewWithTag("img_view" + (i + 1)).setVisibility(View.GONE);
        }
    }

    private void initLunbo() {
        // Restarts playback after the banners are replaced.
        rollPager.resume();
    }

    private void initXianxia() {
        for (int i = 0; i < xianxia.size(); i++) {
            if (xianxia.get(i) != null) {
                // Offline entry i goes to the view tagged "img_view" + (i + 7), so entry 0 fills
                // img_view7 and entry 5 fills img_view12.
                RelativeLayout view = (RelativeLayout) getView().findViewWithTag("img_view" + (i + 7));
                view.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) view.getChildAt(0);
                TextView text = (TextView) view.getChildAt(1);
                Glide.with(mContext).load(xianxia.get(i).getPic()).apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error)).into(img);
                text.setText(xianxia.get(i).getName());
                int finalI = i;
                view.setOnClickListener(v -> {
                    goToAdContent(xianxia.get(finalI));
                });
            }
        }
        // Of the six offline slots, likewise, those past the end of the list are hidden.
        for (int i = xianxia.size(); i < 6; i++) {
            getView().findViewWithTag("img_view" + (i + 7)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the visible branch of setUserVisibleHint on each resume, which posts the
        // "set-color" event and resumes the carousel.
        setUserVisibleHint(true);
        rollPager.resume();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Fetches again; the new data arrives through getResult.
        getAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        rollPager.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            RxBus.get().post("set-color", 101);
            // This can run before the views are bound, while rollPager is still null, so the null
            // check is needed.
            if (rollPager != null)
                rollPager.resume();
        } else {
            if (rollPager != null)
                rollPager.pause();
        }
    }

    @Override
    public void getAds() {
        presenter.getAds();
    }

    @Override
    public void getResult(Ads ads) {
        // A null result changes nothing. A null or empty online or offline list leaves those tiles
        // as they were, while an empty carousel list hides the carousel.
        if (ads != null) {
            if (ads.getXianshang() != null && ads.getXianshang().size() != 0) {
                xianshang.clear();
                xianshang.addAll(ads.getXianshang());
                initXianshang();
            }
            if (ads.getLunbo() != null && ads.getLunbo().size() != 0) {
                rollPager.setVisibility(View.VISIBLE);
                lunbo.clear();
                lunbo.addAll(ads.getLunbo());
                dynamicPagerAdapter.notifyDataSetChanged();
                initLunbo();
            } else {
                rollPager.setVisibility(View.GONE);
            }
            if (ads.getXianxia() != null && ads.getXianxia().size() != 0) {
                xianxia.clear();
                xianxia.addAll(ads.getXianxia());
                initXianxia();
            }
        }
    }


    private void goToAdContent(Flashes flashes) {
        // What content holds depends on the type: a category id, goods id, shop id, coupon id or a
        // web address.
        String content = flashes.getAd_content();
        // An empty type opens nothing.
        if (flashes.getAd_type().equals("")) {
            return;
        }
        // The type name is upper-cased before lookup, so matching ignores case. A name with no
        // matching Type constant does nothing.
        Flashes.Type type = Flashes.typeOf(flashes.getAd_type());
        if (type == null) {
            return;
        }
        // Read once per click. Only the coupon and recharge cases need a logged-in user, and
        // without one they show a toast and open LoginActivity instead.
        User user = UserManager.getInstance().getUser();
        switch (type) {
            // TYPE and SUBTYPE open the same goods list with the same extras.
            case TYPE:
                Intent intent = new Intent(getContext(), GoodsListActivity.class);
                intent.putExtra("categoryId", content);
                intent.putExtra("name", flashes.getName());
                startActivity(intent);
                break;
            case SUBTYPE:
                intent = new Intent(getContext(), GoodsListActivity.class);
                intent.putExtra("categoryId", content);
                intent.putExtra("name", flashes.getName());
                startActivity(intent);
                break;
            case GOODS:
                intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("id", content);
                startActivity(intent);
                break;
            case SHOP:
                intent = new Intent(mContext, ShopActivity.class);
                intent.putExtra("id", content);
                startActivity(intent);
                break;
            case COUPON:
                if (user == null) {
                    LZToast.getInstance(mContext).showToast("请先登录");
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, CouponActivity.class);
                    intent.putExtra("couponId", content);
                    // The coupon screen gets the flag "coupon" = 1 as well as the coupon id.
                    Bundle bundle = new Bundle();
                    bundle.putInt("coupon", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case RECHARGE:
                if (user == null) {
                    LZToast.getInstance(mContext).showToast("请先登录");
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    // Returns without opening RechargeActivity, which has the same effect as the
                    // break.
                    return;
                }
                intent = new Intent(mContext, RechargeActivity.class);
                startActivity(intent);
                break;
            case HTML5:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", flashes.getName());
                intent.putExtra("url", content);
                startActivity(intent);
                break;
        }
    }
}

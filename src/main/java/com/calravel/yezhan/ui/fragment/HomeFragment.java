/*
 * Drives the home screen. initView wires up a banner pager, a scrolling notice line, three
 * category grids, a horizontal recommendation row and a vertical ad list, each backed by one of
 * the list fields that HomeReturn clears and refills from the Home result. Pull-to-refresh and
 * load-more both call getHome with currentPage; only page 0 replaces list content, and any later
 * page just reveals the no-more footer. Location runs on its own path: after permission, BDMap
 * coordinates go to locationPresenter, and addressResult, the city picker result and error each
 * set the title bar's city label and reinstall its click handler through initCity. Banner and ad
 * taps share goToAdContent, which routes by ad type.
 */
package com.calravel.yezhan.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.calravel.softstaolibrary.library.model.Article;
import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.softstaolibrary.library.utils.BDMap;
import com.calravel.softstaolibrary.library.widget.CustomGridView;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.MarginDecoration;
import com.calravel.softstaolibrary.library.widget.MarginDecoration5;
import com.calravel.softstaolibrary.library.widget.VerticalTextView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.home.Category;
import com.calravel.yezhan.model.home.Home;
import com.calravel.yezhan.model.home.Location;
import com.calravel.yezhan.model.home.Server;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.LocationInteractor;
import com.calravel.yezhan.mvp.interactor.home.HomeInteractor;
import com.calravel.yezhan.mvp.presenter.LocationPresenter;
import com.calravel.yezhan.mvp.presenter.home.HomePresenter;
import com.calravel.yezhan.mvp.rxbus.RxBus;
import com.calravel.yezhan.mvp.viewer.home.HomeViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.home.ArticleDetailActivity;
import com.calravel.yezhan.ui.activity.home.ArticlesActivity;
import com.calravel.yezhan.ui.activity.home.CategoryActivity;
import com.calravel.yezhan.ui.activity.home.CitiesActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.home.GoodsListActivity;
import com.calravel.yezhan.ui.activity.home.ScanActivity;
import com.calravel.yezhan.ui.activity.home.SearchActivity;
import com.calravel.yezhan.ui.activity.home.ShopActivity;
import com.calravel.yezhan.ui.activity.me.CouponActivity;
import com.calravel.yezhan.ui.activity.me.RechargeActivity;
import com.calravel.yezhan.ui.adapter.home.AdsAdapter;
import com.calravel.yezhan.ui.adapter.home.FirstCategoryAdapter;
import com.calravel.yezhan.ui.adapter.home.RecommendAdapter;
import com.calravel.yezhan.ui.adapter.home.SecondCategoryAdapter;
import com.calravel.yezhan.ui.adapter.home.ThirdCategoryAdapter;
import com.ta.utdid2.android.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeViewer, so the presenters report back through HomeReturn, addressResult and
 * error, while getHome and getAddress start the two requests.
 */
public class HomeFragment extends BaseFragment implements HomeViewer {

    /**
     * Refetched from the title bar on every initCity call; it is the city label that gets the
     * arrow drawable and the picker click handler.
     */
    private TextView leftText;
    private RecommendAdapter recommendAdapter;
    /**
     * Neither presenter is assigned in this class; the AIPresenter annotations name the interactor
     * and presenter types used for each field.
     */
    @AIPresenter(interactor = HomeInteractor.class, presenter = HomePresenter.class)
    HomePresenter homePresenter;
    @AIPresenter(interactor = LocationInteractor.class, presenter = LocationPresenter.class)
    LocationPresenter locationPresenter;
    @BindView(R.id.notice_view)
    VerticalTextView<Article> noticeView;
    @BindView(R.id.notice_v)
    LinearLayout noticeV;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.no_more)
    TextView noMore;
    private ThirdCategoryAdapter thirdAdapter;
    private SecondCategoryAdapter secondAdapter;
    private FirstCategoryAdapter firstAdapter;
    /**
     * The featured goods shown in recommendView, taken as the first element of
     * home.getRecommend(). The click listener reads this field at tap time, so a later HomeReturn
     * changes which id a tap opens.
     */
    private Goods recommend;

    private AdsAdapter adsAdapter;

    /**
     * Each list is created once and never reassigned; HomeReturn refills it in place and then
     * notifies the matching adapter. Click listeners index into the same fields, so a position
     * always refers to the current content.
     */
    private List<Flashes> flashes = new ArrayList<>();
    private List<Category> jingcai = new ArrayList<>();
    private List<Category> tuijian = new ArrayList<>();
    private List<Server> servers = new ArrayList<>();
    private List<Article> articles = new ArrayList<>();
    private List<Goods> recommendList = new ArrayList<>();
    private List<Flashes> ads = new ArrayList<>();

    @BindView(R.id.roll_pager)
    RollPagerView rollPager;
    @BindView(R.id.category_view1)
    CustomGridView categoryView1;
    @BindView(R.id.category_view2)
    CustomGridView categoryView2;
    @BindView(R.id.category_view3)
    CustomGridView categoryView3;
    @BindView(R.id.category_tip3)
    LinearLayout categoryTip3;
    @BindView(R.id.scrollView)
    CustomScrollerView scrollView;

    @BindView(R.id.recommend_view)
    LinearLayout recommendView;
    @BindView(R.id.recommend_img)
    ImageView recommend_img;
    @BindView(R.id.recommend_list_view)
    RecyclerView recommendListView;

    @BindView(R.id.ads_list_view)
    RecyclerView adsListView;

    private DynamicPagerAdapter dynamicPagerAdapter;

    /**
     * Request code for the city picker started from initCity; onActivityResult matches it to read
     * the chosen city.
     */
    private static final int CHOOSE=1;
    /**
     * Last Home received from the presenter, stored before any section is updated.
     */
    private Home home;

    @Override
    public int _ContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        setTitleBar("");

        initTitleBar();

        setFadeTitleBar(false);

        setPtrFrameLayoutEnable();

        ptrFrameLayout.disableWhenHorizontalMove(false);

        scrollView.setOnScrollChangedListener(this);

        // Banner pages are built on demand: each position gets a new full-size ImageView that
        // Glide fills from flashes, center-cropped, with loading and error placeholders and full
        // disk caching. getCount reads flashes.size(), so the pager stays empty until HomeReturn
        // fills flashes and calls notifyDataSetChanged.
        dynamicPagerAdapter = new DynamicPagerAdapter() {
            @Override
            public View getView(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(mContext).load(flashes.get(position).getPic())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.loading_bg)
                                .error(R.mipmap.loading_error)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(view);
                return view;
            }
            @Override
            public int getCount() {
                return flashes.size();
            }
        };
        // Auto-advances every 3000 ms; a tap hands the Flashes at that position to goToAdContent.
        rollPager.setPlayDelay(3000);
        rollPager.setAdapter(dynamicPagerAdapter);
        rollPager.setHintView(new ColorPointHintView(
                mContext, Color.WHITE, getResources().getColor(R.color.commom_bg)));
        rollPager.setOnItemClickListener(position -> goToAdContent(flashes.get(position)));
        rollPager.isPlaying();

        noticeView.setText(12, 5, getResources().getColor(R.color.font_black));
        // Each title stays for 3000 ms with a 300 ms transition; a tap opens ArticleDetailActivity
        // with the id of the article at that position in articles.
        noticeView.setTextStillTime(3000);
        noticeView.setAnimTime(300);
        noticeView.setOnItemClickListener(position ->
                startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("id", articles.get(position).getId())));

        firstAdapter = new FirstCategoryAdapter(jingcai);
        categoryView1.setAdapter(firstAdapter);
        // A featured-category tap opens the goods list with that category's name and id.
        categoryView1.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, GoodsListActivity.class);
            intent.putExtra("name", jingcai.get(position).getName());
            intent.putExtra("categoryId", jingcai.get(position).getId());
            startActivity(intent);
        });

        secondAdapter = new SecondCategoryAdapter(tuijian);
        categoryView2.setAdapter(secondAdapter);
        categoryView2.setOnItemClickListener((parent, view, position, id) -> {
            // The extra entry added by HomeReturn is recognised by its name alone: any item whose
            // name equals that label opens CategoryActivity, and every other item opens the goods
            // list with its name and id.
            if (tuijian.get(position).getName().equals("更多")) {
                startActivity(new Intent(mContext, CategoryActivity.class));
            } else {
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("name", tuijian.get(position).getName());
                intent.putExtra("categoryId", tuijian.get(position).getId());
                startActivity(intent);
            }
        });

        thirdAdapter = new ThirdCategoryAdapter(servers);
        categoryView3.setAdapter(thirdAdapter);
        categoryView3.setOnItemClickListener((parent, view, position, id) -> {
            // Uses the same name test as the second grid; other service entries open
            // WebViewActivity with their name as title and their url.
            if (servers.get(position).getName().equals("更多")) {
                startActivity(new Intent(mContext, CategoryActivity.class));
            }else{
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", servers.get(position).getName());
                intent.putExtra("url", servers.get(position).getUrl());
                startActivity(intent);
            }
        });

        recommendAdapter = new RecommendAdapter(recommendList);
        // Horizontal row of recommended goods; a tap passes the goods id at that position to
        // GoodsDetailActivity.
        recommendAdapter.setListener(position -> startActivity(new Intent(mContext,GoodsDetailActivity.class)
                .putExtra("id",recommendList.get(position).getId())));
        recommendListView.setAdapter(recommendAdapter);
        recommendListView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        recommendListView.addItemDecoration(new MarginDecoration(mContext));

        adsAdapter = new AdsAdapter(ads);
        // Ad-list taps go through goToAdContent, the same routing as banner taps.
        adsAdapter.setListener(position -> goToAdContent(ads.get(position)));
        adsListView.setAdapter(adsAdapter);
        adsListView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        adsListView.addItemDecoration(new MarginDecoration5(mContext));
    }

    private void initTitleBar() {
        titleBar.setSearchViewVisible();
        // Making the search field non-focusable lets a tap reach its click listener, which opens
        // SearchActivity instead of starting text entry.
        titleBar.getSearchView().setFocusable(false);
        titleBar.getSearchView().setOnClickListener(v -> startActivity(new Intent(mContext, SearchActivity.class)));
        titleBar.setRightIcon(R.mipmap.scan_ic);
        // Every tap requests the camera permission again; ScanActivity opens only when the grant
        // result is true, and a denial does nothing.
        titleBar.setRightIconOnClick(v -> {
            RxPermissions rxPermissions = new RxPermissions(((Activity) mContext));
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            startActivity(new Intent(mContext, ScanActivity.class));
                        }
                    });
        });
    }

    @Override
    public void initData() {
        // The stored city, if there is one, is shown at once; otherwise the placeholder label is
        // shown. initCity then gets the stored value, possibly empty, so the label is clickable
        // before any location arrives.
        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getCity())){
            titleBar.setLeftText(SharePreferenceManager.getInstance().getCity());
        }else{
            titleBar.setLeftText("切换城市");
        }

        initCity(SharePreferenceManager.getInstance().getCity());

        // The location lookup starts before the home request; its result can later replace the
        // label set above.
        getAddress();

        getHome();
    }

    /**
     * Called from HomeReturn right after the banner list is replaced, so auto-play resumes with
     * the new pages.
     */
    private void startAdView() {
        if (home!=null){
            rollPager.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forcing the visible hint to true also posts set-color and resumes the banner, so
        // rollPager.resume() on the next line is a second call.
        setUserVisibleHint(true);
        rollPager.resume();
        noticeView.startAutoScroll();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both request the page in currentPage; HomeReturn treats any page
        // other than 0 as having no further data.
        super.onRefresh();
        getHome();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getHome();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops banner and notice auto-scroll while paused; onResume restarts both.
        rollPager.pause();
        noticeView.stopAutoScroll();
    }

    @Override
    public void getHome() {
        // The page index goes to the presenter unchanged; data comes back in HomeReturn.
        homePresenter.getHome(currentPage);
    }

    @Override
    public void getAddress() {
        // Fine and coarse location are requested together, and the emitted boolean is true only
        // when both are granted. The listener is installed before the client starts, forwards
        // longitude first and latitude second as strings, then stops the client, so each
        // getAddress call leads to one lookup.
        RxPermissions rxPermissions = new RxPermissions(((Activity) mContext));
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                BDMap.getInstance(mContext).setListener((latitude,longitude,city) -> {
                    locationPresenter.getLocation(longitude.toString() , latitude.toString());
                    BDMap.getInstance(mContext).getmLocationClient().stop();
                });
                BDMap.getInstance(mContext).getmLocationClient().start();
            }
        });
    }

    @Override
    public void HomeReturn(Home home) {
        this.home = home;
        // Page 0 replaces the sections, but most of them change only when the new data is
        // non-empty, so an empty field keeps the old content on screen. Articles and
        // recommend_list are the exceptions: when empty, their views are hidden instead.
        if (currentPage == 0) {
            //广告轮播
            if (home.getFlashes() != null && home.getFlashes().size() != 0) {
                flashes.clear();
                flashes.addAll(home.getFlashes());
                dynamicPagerAdapter.notifyDataSetChanged();
                startAdView();
            }
            //分类
            if (home.getJingcai() != null && home.getJingcai().size() != 0) {
                jingcai.clear();
                jingcai.addAll(home.getJingcai());
                firstAdapter.notifyDataSetChanged();
            }
            if (home.getArticles() != null && home.getArticles().size() != 0) {
                noticeV.setVisibility(View.VISIBLE);
                articles.clear();
                articles.addAll(home.getArticles());
                // The notice view gets both the Article list and a title list built in the same
                // order, so position i in each refers to the same article.
                noticeView.setTextList(articles);
                List<String> textList = new ArrayList<>();
                for (int i=0 ;i<articles.size();i++){
                    textList.add(articles.get(i).getTitle());
                }
                noticeView.setVerticalText(textList);
            } else {
                noticeV.setVisibility(View.GONE);
            }

            // a "more" entry is appended, or put in the last visible slot when the list is full
            if (home.getTuijian() != null && home.getTuijian().size() != 0) {
                tuijian.clear();
                tuijian.addAll(home.getTuijian());
                Category category = new Category();
                category.setName("更多");
                category.setPic("http://static.example/uploadfiles/avatar/2017/12/11/17121111380734678.png");
                // Example: 7 items become 8, with the extra entry appended at index 7. 12 items
                // become 13, with it inserted at index 9 and the original items 9 to 11 moved to
                // 10 to 12. No id is set on this entry.
                if (home.getTuijian().size() < 10) {
                    tuijian.add(category);
                } else {
                    tuijian.add(9, category);
                }
                secondAdapter.notifyDataSetChanged();
            }

            if (home.getServers() != null && home.getServers().size() != 0) {
                servers.clear();
                servers.addAll(home.getServers());
                Server server = new Server();
                server.setName("更多");
                server.setPic("http://static.example/uploadfiles/avatar/2017/12/11/17121111380734678.png");
                // Example: 3 servers become 4, with the entry appended at index 3. 6 servers
                // become 7, with it inserted at index 4. The entry has no url, but its name sends
                // taps to CategoryActivity, so the url is never read.
                if (home.getServers().size() < 5) {
                    servers.add(server);
                } else {
                    servers.add(4, server);
                }
                thirdAdapter.notifyDataSetChanged();
            }

            if (home.getRecommend_list() != null && home.getRecommend_list().size() != 0) {
                recommendListView.setVisibility(View.VISIBLE);
                recommendList.clear();
                recommendList.addAll(home.getRecommend_list());
                recommendAdapter.notifyDataSetChanged();
            }else{
                recommendListView.setVisibility(View.GONE);
            }

            // No else branch here, so an empty ads list leaves the earlier ads visible.
            if (home.getAds() != null && home.getAds().size() != 0) {
                ads.clear();
                ads.addAll(home.getAds());
                adsAdapter.notifyDataSetChanged();
            }
        } else {
            // On later pages only the footer is shown, and a tap on it opens ArticlesActivity; no
            // list receives data from that response.
            noMore.setVisibility(View.VISIBLE);
        }

        // Runs on every page, not only page 0, so any response can replace or hide the featured
        // goods. Only the first element of getRecommend() is used.
        if (home !=null){
            if (home.getRecommend()!=null&&home.getRecommend().size()!=0){
                recommendView.setVisibility(View.VISIBLE);
                recommend = home.getRecommend().get(0);
                Glide.with(mContext).load(recommend.getPic())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.loading_bg)
                                .error(R.mipmap.loading_error))
                        .into(recommend_img);
                name.setText(recommend.getName());
                description.setText(recommend.getDescription());
                recommendView.setOnClickListener(v -> startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("id", recommend.getId())));
            }else{
                recommendView.setVisibility(View.GONE);
            }
        }


        // The stored visibility object controls the third grid: get_$816() equal to 0 hides the
        // grid and its header, and any other value shows them. With no stored object, the current
        // visibility is kept.
        if (SharePreferenceManager.getInstance().getVisible() != null) {
            if (SharePreferenceManager.getInstance().getVisible().get_$816() == 0) {
                categoryTip3.setVisibility(View.GONE);
                categoryView3.setVisibility(View.GONE);
            } else {
                categoryTip3.setVisibility(View.VISIBLE);
                categoryView3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void addressResult(Location location) {
        // A non-empty city is shown and saved, so initData shows it on the next start. A null
        // location or an empty city shows the placeholder and leaves the saved city untouched.
        if (location!=null) {
            if (!StringUtils.isEmpty(location.getCity())) {
                titleBar.setLeftText(location.getCity());
                SharePreferenceManager.getInstance().setCity(location.getCity());
            }else{
                titleBar.setLeftText("切换城市");
            }
        }else{
            titleBar.setLeftText("切换城市");
        }
        // The raw city, which can be null or empty here, goes to initCity; the click handler's
        // label test then sends an empty string instead.
        initCity(location != null ? location.getCity() : null);
    }

    private void initCity(String city){
        // Called again on every city change because the click lambda captures city; each call
        // replaces the listener and sets the arrow again. setBounds uses the drawable's minimum
        // size because setCompoundDrawables draws with the bounds already set.
        leftText = titleBar.getLeftTextView();
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.ic_arrow_down_black);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        leftText.setCompoundDrawables(null, null, drawable1, null);
        leftText.setCompoundDrawablePadding(10);
        leftText.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CitiesActivity.class);
            // The label decides, not the argument: while the label shows the placeholder, the
            // picker gets an empty city extra; otherwise it gets the city captured by this
            // listener.
            if (titleBar.getLeftText().equals("切换城市")){
                intent.putExtra("city","");
            }else{
                intent.putExtra("city",city);
            }
            startActivityForResult(intent,CHOOSE);
        });
    }

    /**
     * An empty ad type does nothing. Otherwise the type is upper-cased and matched to a
     * Flashes.Type constant; a name that has no constant does nothing either. Content holds a
     * URL, category id, goods id, shop id or coupon id, depending on the type.
     */
    private void goToAdContent(Flashes flashes) {
        String content = flashes.getAd_content();
        if (!flashes.getAd_type().equals("")) {
            Flashes.Type type = Flashes.typeOf(flashes.getAd_type());
            if (type == null) {
                return;
            }
            Bundle bundle;
            Intent intent;
            // The user is read once before the switch. RECHARGE and COUPON need a user; when there
            // is none, they show a toast and open LoginActivity instead.
            User user = UserManager.getInstance().getUser();
            switch (type) {
                case HTML5: //新窗口
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", flashes.getName());
                    intent.putExtra("url", content);
                    startActivity(intent);
                    break;
                case RECHARGE: //充值
                    if (user == null) {
                        LZToast.getInstance(mContext).showToast("请先登录");
                        intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, RechargeActivity.class);
                        startActivity(intent);
                    }
                    break;
                // TYPE and SUBTYPE lead to the same screen, GoodsListActivity, with content as
                // categoryId and the ad name as title.
                case TYPE://分类
                    intent = new Intent(getContext(), GoodsListActivity.class);
                    intent.putExtra("categoryId", content);
                    intent.putExtra("name", flashes.getName());
                    startActivity(intent);
                    break;
                case SUBTYPE: //子分类
                    intent = new Intent(getContext(), GoodsListActivity.class);
                    intent.putExtra("categoryId", content);
                    intent.putExtra("name", flashes.getName());
                    startActivity(intent);
                    break;
                case GOODS: //商品
                    intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    break;
                case SHOP: //店铺
                    intent = new Intent(mContext, ShopActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    break;
                case COUPON: //优惠券
                    if (user == null) {
                        LZToast.getInstance(mContext).showToast("请先登录");
                        intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // The coupon id is added as a direct extra, and the coupon flag set to 1
                        // is added through a separate Bundle merged by putExtras; both end up in
                        // the same intent extras.
                        intent = new Intent(mContext, CouponActivity.class);
                        intent.putExtra("couponId", content);
                        bundle = new Bundle();
                        bundle.putInt("coupon", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null checks cover calls made before the views are bound. Becoming visible posts
        // set-color with 101 on RxBus and resumes the banner; becoming hidden pauses it.
        if (isVisibleToUser) {
            RxBus.get().post("set-color", 101);
            if (rollPager!=null) {
                rollPager.resume();
            }
        } else {
            if (rollPager!=null) {
                rollPager.pause();
            }
        }
    }

    @OnClick(R.id.no_more)
    public void onViewClicked() {
        startActivity(new Intent(mContext, ArticlesActivity.class));
    }

    @Override
    public void error(Object tag, Object event) {
        // Every error reported to this viewer, including one from the home request, resets the
        // city label to the placeholder. initCity then receives the placeholder text itself, so
        // the picker will get an empty city.
        super.error(tag, event);
        titleBar.setLeftText("切换城市");
        initCity(titleBar.getLeftText());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with CHOOSE is handled. The city from current_city is saved, shown and
        // passed to initCity, so later picker launches send it back.
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case CHOOSE :
                    String city = data.getStringExtra("current_city");
                    SharePreferenceManager.getInstance().setCity(city);
                    titleBar.setLeftText(city);
                    initCity(city);
                    break;
            }
        }
    }
}

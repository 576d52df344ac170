/*
 * Shows one goods item for a timed purchase: a picture carousel, its name and purchase count, an
 * HTML description in a WebView, and a countdown that controls the buy button. Each onResume calls
 * getGoods, and the presenter answers with resultGoods. resultGoods refills the carousel list,
 * runs initTime to set the countdown and button state, then startAdView to load the description.
 * The field goods holds the last loaded item and is read by later reloads and by the buy tap. A
 * tap on the button either opens FreeOrderConfirmActivity with a one-item list or orders at once
 * through the cart presenter.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.calravel.softstaolibrary.library.activity.ImagePagerActivity;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.goods.Pics;
import com.calravel.yezhan.model.goods.Specs;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.interactor.goods.GoodsInteractor;
import com.calravel.yezhan.mvp.presenter.cart.CartPresenter;
import com.calravel.yezhan.mvp.presenter.goods.GoodsPresenter;
import com.calravel.yezhan.mvp.viewer.cart.OrderCartViewer;
import com.calravel.yezhan.mvp.viewer.goods.GoodsViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the viewer for both presenters and as the countdown's end listener; initView also
 * passes it to the scroll view as its scroll listener.
 */
public class FreeDetailActivity extends BaseActivity implements GoodsViewer, OrderCartViewer, CountdownView.OnCountdownEndListener {
    @BindView(R.id.roll_pager)
    RollPagerView rollPager;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.goods_content)
    WebView goodsContent;
    @BindView(R.id.scrollView)
    CustomScrollerView scrollView;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.seconds_tip)
    TextView secondsTip;
    @BindView(R.id.seconds)
    CountdownView seconds;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    private DynamicPagerAdapter pagerAdapter;
    /**
     * Backs the carousel adapter directly, so it must be changed in place and followed by
     * notifyDataSetChanged, since the adapter reads its size and items on demand.
     */
    private List<Pics> goodPics = new ArrayList<>();
    /**
     * Scratch list of picture URLs, rebuilt on each carousel tap for the image browser.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Goods id from the launching intent, used by getGoods only until the first result has set
     * goods.
     */
    private String id;
    private Goods goods;
    /**
     * Items sent with an order; cleared on each resume and on each buy tap.
     */
    private List<CartGoods> cartGoodses = new ArrayList<>();

    /**
     * 1 while the transparent title bar is shown and 0 while the opaque one is; it starts at 0, so
     * the first scroll event below the threshold reapplies the transparent style and sets 1.
     */
    private int titleMode = 0;
    private String tips = "距开抢还剩 ";
    /**
     * Seconds left in the current countdown, taken from start_time or over_time; it is a duration,
     * not a timestamp, since it is fed straight to the countdown.
     */
    private long stime = 0;

    @Override
    public int _ContentView() {
        return R.layout.activity_free_detail;
    }

    @AIPresenter(interactor = GoodsInteractor.class, presenter = GoodsPresenter.class)
    GoodsPresenter presenter;
    @AIPresenter(interactor = CartInteractor.class, presenter = CartPresenter.class)
    CartPresenter cartPresenter;

    @Override
    public void initView() {
        // Read first, because getGoods in onResume falls back on this id; the title bar then
        // starts transparent with the dark back icon so it sits over the carousel.
        id = getIntent().getStringExtra("id");
        initTitle("");
        titleBar.getDivider().setVisibility(View.GONE);
        titleBar.setBackgroundColor(0);
        tintManager.setStatusBarTintColor(0);
        titleBar.setLeftIcon(R.mipmap.black_back);
        scrollView.setOnScrollChangedListener(this);
        initData();
    }

    private void initData() {
        // These settings pair with the viewport meta tag and the image and video CSS that
        // startAdView wraps around the description, so the content fits the screen width.
        goodsContent.getSettings().setJavaScriptEnabled(true);
        goodsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        goodsContent.getSettings().setUseWideViewPort(true);
        goodsContent.getSettings().setLoadWithOverviewMode(true);
        goodsContent.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置轮播图
        pagerAdapter = new DynamicPagerAdapter() {
            @Override
            public View getView(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Each page loads its picture with Glide into a full-size ImageView, showing a
                // placeholder until the picture arrives and cropping it to fill the view.
                Glide.with(context).load(goodPics.get(position).getPic()).apply(new RequestOptions().placeholder(R.mipmap.loading_bg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(view);
                return view;
            }

            @Override
            public int getCount() {
                // Reads the live list, so the page count follows whatever resultGoods last put
                // there.
                return goodPics.size();
            }
        };
        rollPager.setAdapter(pagerAdapter);
        rollPager.setHintView(new ColorPointHintView(getContext(), Color.WHITE, R.color.commom_bg));
        // Builds the URL list from the current pictures at tap time, so the browser opens at the
        // tapped index among the same pictures the carousel shows.
        rollPager.setOnItemClickListener(position -> {
            list.clear();
            for (int i = 0; i < goodPics.size(); i++) {
                list.add(goodPics.get(i).getPic());
            }
            imageBrower(position, (ArrayList<String>) list);
        });
    }

    /**
     * Ended goods get a disabled gray button and no countdown. Otherwise a positive start_time
     * counts down to the start with the button disabled until onEnd, and failing that a positive
     * over_time counts down to the end with the button enabled; if both are 0, stime and tips keep
     * their earlier values.
     */
    private void initTime() {
        //判断一次时间
        if (goods.getPurchase_over() == 1) {
            submitBtn.setText("已结束");
            submitBtn.setBackgroundColor(getResources().getColor(R.color.gray));
            submitBtn.setEnabled(false);
        } else {
            //判断该开抢时间是否提前于当前时间
            if (goods.getStart_time() > 0) {
                stime = goods.getStart_time();
                tips = "距开抢还剩 ";
                submitBtn.setText("即将开抢");
                submitBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                submitBtn.setEnabled(false);
                seconds.setOnCountdownEndListener(this);
            } else if (goods.getOver_time() > 0) {
                stime = goods.getOver_time();
                tips = "距结束还剩 ";
                submitBtn.setText("马上抢");
                submitBtn.setBackgroundColor(getResources().getColor(R.color.theme_color));
                submitBtn.setEnabled(true);
            }
            secondsTip.setText(tips);
            // The countdown view takes milliseconds, so 3600 seconds becomes 3,600,000.
            final long time = stime * 1000;
            // 不是整天时把天数换算成小时显示
            if (stime % (24 * 3600) > 0) {
                seconds.dynamicShow(new DynamicConfig.Builder().setConvertDaysToHours(true).build());
            } else {
                seconds.dynamicShow(new DynamicConfig.Builder().setConvertDaysToHours(false).build());
            }
            seconds.start(time);
        }
    }

    /**
     * The countdown is also stopped in onPause and onDestroy, so it does not keep ticking once the
     * page leaves the screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //销毁了activity 必须要stop
        seconds.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload below runs on every resume because onPause stopped the countdown; the fresh
        // remaining time from the server restarts it rather than the paused value.
        cartGoodses.clear();
        //重新请求商品直接拿余时间
        getGoods();
        if (rollPager != null)
            rollPager.isPlaying();
    }

    @Override
    protected void onPause() {
        super.onPause();
        seconds.stop();
        if (rollPager != null)
            rollPager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁后设置时间控件也关闭
        seconds.stop();
    }

    /**
     * Switches the title bar to opaque once the content has scrolled 140 dp and back to
     * transparent above that; the titleMode check makes each switch run once per crossing rather
     * than on every scroll event.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t >= LZUtils.dipToPix(getContext(), 140) && titleMode == 1) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.colorPrimary));
            titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            titleBar.setTitle("商品详情");
            titleBar.setLeftIcon(R.mipmap.back);
            titleMode = 0;
        } else if (t < LZUtils.dipToPix(getContext(), 140) && titleMode == 0) {
            tintManager.setStatusBarTintColor(0);
            titleBar.setBackgroundColor(0);
            titleBar.setTitle("");
            titleBar.setLeftIcon(R.mipmap.black_back);
            titleMode = 1;
        }
    }

    /**
     * Resumes the carousel when the goods have a picture list, then wraps the description in a
     * page with a fixed-scale viewport.
     */
    private void startAdView() {
        if (goods != null && goods.getPics() != null) {
            rollPager.resume();
        }
        if (goods != null) {
            // The non-greedy regex strips every inline style attribute, so <p
            // style="color:red">x</p> becomes <p >x</p>, and the appended CSS keeps images and
            // videos within the screen width.
            String data = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"/></head>" +
                    "<body>" + goods.getContent().replaceAll("style=\".*?\"", "") + "<style>img{max-width:100%;height:auto}" +
                    "video{max-width:100%;height:auto}" + "</style>" + "</body>" + "</html>";
            goodsContent.loadDataWithBaseURL("", data, "text/html", "UTF-8", null);
        }
    }


    /**
     * Opens the full-screen browser at position within urls.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void getGoods() {
        loading.setVisibility(View.VISIBLE);
        if (goods != null)
            presenter.getGoods(goods.getId(), "", "");
        else
            presenter.getGoods(id, "", "");
    }

    @Override
    public void resultGoods(Goods goods) {
        this.goods = goods;
        name.setText(goods.getName());
        num.setText(goods.getPurchase_num() + "");
        // The gallery takes the server list whenever it is non-empty, also on a reload with as many
        // pictures as before; with no pictures it shows the single main picture.
        if (goods.getPics() != null && goods.getPics().size() != 0) {
            goodPics.clear();
            goodPics.addAll(goods.getPics());
            pagerAdapter.notifyDataSetChanged();
        } else {
            goodPics.clear();
            Pics pics = new Pics();
            pics.setPic(goods.getPic());
            goodPics.add(pics);
            pagerAdapter.notifyDataSetChanged();
        }
        initTime();
        startAdView();
        loading.setVisibility(View.GONE);
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void CartOrder() {
        cartPresenter.CartOrder(null, cartGoodses, "yue", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", 0);
    }

    @Override
    public void OrderResult(CartOrderSn cartOrderSn) {
        LZToast.getInstance(context).showToast("恭喜您已抢到");
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        if(UserManager.getInstance().getUser()==null){
            LZToast.getInstance(context).showToast("您还未登录,请登录！");
            startActivity(new Intent(context,LoginActivity.class));
        }else {
            CartGoods cartGoods = new CartGoods();
            cartGoods.setGoods_id(goods.getId());
            if (goods.getSpecs() == null || goods.getSpecs().size() == 0) {
                cartGoods.setSpec("");
            } else {
                cartGoods.setSpec(goods.getSpecs().get(0).getSpec());
            }
            cartGoods.setQuantity("1");
            // The list holds this tap's item alone, so a second tap orders it once again.
            cartGoodses.clear();
            cartGoodses.add(cartGoods);
            // An is_entity of 1 sends the list to FreeOrderConfirmActivity to collect an address;
            // any other value orders right here.
            if (goods.getIs_entity() == 1) {
                Intent intent = new Intent(context, FreeOrderConfirmActivity.class);
                intent.putExtra("info", (Serializable) cartGoodses);
                startActivity(intent);
            } else {
                CartOrder();
            }
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        submitBtn.setText("马上抢");
        submitBtn.setBackgroundColor(getResources().getColor(R.color.theme_color));
        submitBtn.setEnabled(true);
    }
}

/*
 * Shows one goods item (banner pictures, spec chips, prices, shop address and phone, HTML content)
 * and turns a buy tap into the matching order or booking flow. onResume calls getGoods, whose
 * presenter reply arrives in resultGoods; that fills the shared state (goods, specList,
 * Selected/SelectedSpec, goodPics) and the views, then startAdView loads the content into the
 * WebView. A buy tap goes through the login and can_buy checks to checkout, and checkResult picks
 * a branch: a free grab, a booking driven by the projectId extra, or a normal purchase. Those
 * branches continue through cartPresenter replies (JieSuanCartGoods, getResult, OrderResult),
 * which open the next screen. onActivityResult passes booking results back to the caller.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.calravel.softstaolibrary.library.activity.ImagePagerActivity;
import com.calravel.softstaolibrary.library.model.ShareContent;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.MarginDecoration2;
import com.calravel.softstaolibrary.library.widget.NumberView;
import com.calravel.softstaolibrary.library.widget.share.ShareDialog;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.cart.Special;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.model.goods.Pics;
import com.calravel.yezhan.model.goods.Specs;
import com.calravel.yezhan.model.home.DistanceObj;
import com.calravel.yezhan.model.home.NearByGoods;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.interactor.goods.GoodsInteractor;
import com.calravel.yezhan.mvp.presenter.cart.CartPresenter;
import com.calravel.yezhan.mvp.presenter.goods.GoodsPresenter;
import com.calravel.yezhan.mvp.viewer.cart.CartCheckOutViewer;
import com.calravel.yezhan.mvp.viewer.cart.CartSpecialViewer;
import com.calravel.yezhan.mvp.viewer.cart.JiesuanViewer;
import com.calravel.yezhan.mvp.viewer.cart.OrderCartViewer;
import com.calravel.yezhan.mvp.viewer.goods.FavoriteViewer;
import com.calravel.yezhan.mvp.viewer.goods.GoodsViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.shop.ApplyActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.calravel.yezhan.widget.MapDialog;
import com.ta.utdid2.android.utils.StringUtils;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements GoodsViewer, FavoriteViewer, JiesuanViewer, CartSpecialViewer, OrderCartViewer, CartCheckOutViewer {


    @BindView(R.id.contact_view)
    LinearLayout contactView;
    @BindView(R.id.left)
    LinearLayout leftView;
    @BindView(R.id.favorite)
    ImageView favorite;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.scrollView)
    CustomScrollerView scrollView;
    @BindView(R.id.goods_num)
    NumberView goodsNum;
    @BindView(R.id.roll_pager)
    RollPagerView rollPager;
    @BindView(R.id.deposit)
    TextView deposit;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.promote_price)
    TextView promote_price;
    @BindView(R.id.goods_content)
    WebView goodsContent;
    @BindView(R.id.buy_btn)
    TextView buyBtn;
    @BindView(R.id.spec_grid)
    RecyclerView specGrid;
    @BindView(R.id.goods_num_view)
    TextView goodsNumView;
    @BindView(R.id.stock)
    TextView stock;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.deposit_view)
    LinearLayout depositView;
    @BindView(R.id.start_price)
    TextView startPrice;

    /**
     * Request codes for the BuyActivity screens that getResult opens, one per booking projectId
     * from 3 to 9 (BUS for 3 up to WATER for 9). onActivityResult treats all seven the same way.
     */
    private static final int BUS = 1;
    private static final int INSTRUCTOR = 2;
    private static final int FOOD = 3;
    private static final int DORMITORY = 4;
    private static final int MEETING = 5;
    private static final int CLOTHES = 6;
    private static final int WATER = 7;

    @AIPresenter(interactor = GoodsInteractor.class, presenter = GoodsPresenter.class)
    GoodsPresenter presenter;
    @AIPresenter(interactor = CartInteractor.class, presenter = CartPresenter.class)
    CartPresenter cartPresenter;

    private DynamicPagerAdapter pagerAdapter;
    /**
     * Goods id from the launching intent. getGoods uses it only until the first goods object
     * arrives. favorite sends it on every tap.
     */
    private String id;
    /**
     * Non-empty means booking mode: the left view is hidden, checkResult takes the booking branch,
     * and getResult chooses the screen from this value. getStringExtra may return null, which the
     * TextUtils.isEmpty checks treat as empty.
     */
    private String projectId = "";
    private String date = "";
    private String people = "";
    private String day = "";

    private List<Pics> goodPics = new ArrayList<>();
    /**
     * Scratch list of picture URLs, rebuilt from goodPics on every banner tap and passed to the
     * image viewer.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Items sent to the cart presenter for settling or ordering. checkResult fills it with a
     * single item, and it is also cleared on each resume.
     */
    private List<CartGoods> cartGoodses = new ArrayList<>();
    private List<Specs> specList = new ArrayList<>();
    private RecycleViewBaseAdapter<Specs> adapter;
    /**
     * Spec the order uses. It stays null until resultGoods sets it; after that it is either the
     * chip at index Selected or a synthetic spec built from the goods' own prices.
     */
    private Specs SelectedSpec;
    private ShareDialog shareDialog;
    /**
     * Set by resultGoods. The click handlers, checkout and the later presenter callbacks read it,
     * so they depend on a first successful load.
     */
    private Goods goods;
    /**
     * 标题栏状态 0为主题色 1为透明
     */
    private int titleState = 0;
    //收藏状态
    private int favorited = 0;
    //选中商品规格
    private int Selected = 0;

    @Override
    public int _ContentView() {
        return R.layout.activity_goods_detail;
    }


    @Override
    public void initView() {
        // The booking extras (date, people, day) are forwarded only by the projectId 4 branch of
        // getResult.
        id = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        date = getIntent().getStringExtra("date");
        people = getIntent().getStringExtra("people");
        day = getIntent().getStringExtra("day");

        // The title bar starts transparent with a dark back icon so it overlays the banner.
        // onScrollChanged swaps in the theme colour once the page scrolls past the banner.
        initTitle("");
        titleBar.getDivider().setVisibility(View.GONE);
        titleBar.setBackgroundColor(0);
        tintManager.setStatusBarTintColor(0x00000000);
        titleBar.setLeftIcon(R.mipmap.black_back);
        titleBar.setRightIcon(R.mipmap.share_ic);
        titleBar.setRightIconOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        scrollView.setOnScrollChangedListener(this);
        // Strikes through the original price so it reads as the pre-discount figure next to
        // promote_price.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price.getPaint().setAntiAlias(true);//抗锯齿
        if (!TextUtils.isEmpty(projectId)) {
            leftView.setVisibility(View.GONE);
        } else {
            leftView.setVisibility(View.VISIBLE);
        }
        initData();
    }

    /**
     * Wires the WebView, banner and spec grid once. Both adapters read the live goodPics and
     * specList lists, so resultGoods only has to refill those lists and notify.
     */
    private void initData() {
        // 启用javascript
        goodsContent.getSettings().setJavaScriptEnabled(true);
        // Single-column layout with a wide viewport and overview mode fits the HTML content to the
        // screen width. The page's own viewport meta, added in startAdView, fixes the scale at 1.
        goodsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        goodsContent.getSettings().setUseWideViewPort(true);
        goodsContent.getSettings().setLoadWithOverviewMode(true);
        goodsContent.getSettings().setDefaultTextEncodingName("UTF-8");
        // Banner pages are built on demand from goodPics, so getCount follows that list; after any
        // change to it, notifyDataSetChanged is needed.
        pagerAdapter = new DynamicPagerAdapter() {
            @Override
            public View getView(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Each page loads one picture URL with a placeholder, caches it on disk and
                // centre-crops it to fill the page.
                Glide.with(context).load(goodPics.get(position).getPic())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.loading_bg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()).into(view);
                return view;
            }

            @Override
            public int getCount() {
                return goodPics.size();
            }
        };
        rollPager.setAdapter(pagerAdapter);
        rollPager.setHintView(new ColorPointHintView(getContext(), Color.WHITE, R.color.commom_bg));
        rollPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rebuilt on each tap so the viewer gets the current URLs and opens at the tapped
                // index. The cast holds because list is created as an ArrayList.
                list.clear();
                for (int i = 0; i < goodPics.size(); i++) {
                    list.add(goodPics.get(i).getPic());
                }
                imageBrower(position, (ArrayList<String>) list);
            }
        });

        adapter = new RecycleViewBaseAdapter<Specs>(specList, R.layout.spec_item) {
            @Override
            public void convert(RecycleViewHolder holder, Specs specs) {
                // Chip selection comes from comparing the holder's adapter position with Selected,
                // so redrawing every chip leaves exactly one marked when Selected is within range.
                TextView spec = holder.getView(R.id.text);
                spec.setText(specs.getSpec());
                if (Selected == holder.getAdapterPosition()) {
                    spec.setSelected(true);
                } else {
                    spec.setSelected(false);
                }
            }
        };
        adapter.setListener(new RecycleViewBaseAdapter.onClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap moves the selection and refreshes both prices from that spec.
                // Double.valueOf throws NumberFormatException if a spec price is not numeric.
                Selected = position;
                SelectedSpec = specList.get(position);
                promote_price.setText(context.getResources().getString(R.string.rmb) + LZUtils.priceFormat(Double.valueOf(specList.get(position).getPromote_price())));
                price.setText(context.getResources().getString(R.string.rmb) + LZUtils.priceFormat(Double.valueOf(specList.get(position).getPrice())));
                price.setVisibility(View.VISIBLE);
                // Full redraw so the previously selected chip is cleared as well.
                adapter.notifyDataSetChanged();
            }
        });
        specGrid.setAdapter(adapter);
        // Chips wrap across rows to fit their text, and MarginDecoration2 spaces them.
        specGrid.setLayoutManager(ChipsLayoutManager.newBuilder(this).build());
        specGrid.addItemDecoration(new MarginDecoration2(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The single-item cart list is cleared on every resume, before the goods are reloaded, as
        // on every buy tap (checkResult).
        cartGoodses.clear();
        getGoods();
        if (rollPager != null) {
            if (rollPager.isPlaying()) ;
        }
        // A share dialog left open while the user was away is closed when the screen comes back.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner autoplay while the screen is hidden. startAdView resumes it after the next
        // load.
        if (rollPager != null)
            rollPager.pause();
    }

    /**
     * The shop, buy and contact cases read goods, so they assume resultGoods has already run.
     */
    @OnClick({R.id.shop, R.id.favorite, R.id.buy_btn, R.id.address, R.id.contact_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop:
                if (goods.getShop() != null && !goods.getShop().equals("")) {
                    startActivity(new Intent(context, ShopActivity.class).putExtra("id", goods.getShop().getId()));
                }
                break;
            case R.id.favorite:
                // Favoriting needs a logged-in user. Otherwise the user is told to log in and the
                // login screen opens.
                if (UserManager.getInstance().getUser() != null) {
                    favorite();
                } else {
                    LZToast.getInstance(context).showToast("您还未登录,请登录！");
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.buy_btn:
                if (UserManager.getInstance().getUser() == null) {
                    LZToast.getInstance(context).showToast("您还未登录,请登录！");
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // can_buy 为 1 时才能购买
                    if (goods.getCan_buy() == 1) {
                        checkout();
                    } else {
                        LZToast.getInstance(context).showToast("您当前等级不能预约该项目");
                    }
                }
                break;
            case R.id.address:
                // The address text starts with the three-character prefix set in resultGoods
                // ("地址：" followed by the location), so substring(3) passes only the location to
                // the map dialog.
                new MapDialog(context,address.getText().toString().trim().substring(3)).create().show();
                break;
            case R.id.contact_btn:
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so
                // the user still confirms it.
                if (goods.getShop().getTel() != null && !goods.getShop().getTel().equals("")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + goods.getShop().getTel());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t >= LZUtils.dipToPix(getContext(), 140) && titleState == 1) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.colorPrimary));
            titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            titleBar.setTitle("商品详情");
            titleBar.setLeftIcon(R.mipmap.back);
            titleState = 0;
        } else if (t < LZUtils.dipToPix(getContext(), 140) && titleState == 0) {
            tintManager.setStatusBarTintColor(0x00000000);
            titleBar.setBackgroundColor(0);
            titleBar.setTitle("");
            titleBar.setLeftIcon(R.mipmap.black_back);
            titleState = 1;
        }
    }

    /**
     * Maps favorited to the icon: 0 is outline, 1 is filled, and any other value leaves the icon
     * as it is.
     */
    public void changeFavorite() {
        if (favorited == 0) {
            favorite.setImageDrawable(getResources().getDrawable(R.mipmap.favorite));
        } else if (favorited == 1) {
            favorite.setImageDrawable(getResources().getDrawable(R.mipmap.favorited));
        }
    }

    private void startAdView() {
        // Banner autoplay resumes once the goods have a picture list.
        if (goods != null && goods.getPics() != null)
            rollPager.resume();

        if (goods != null) {
            // Wraps the goods' HTML fragment in a page that fixes the viewport at device width and
            // caps image and video width at 100%, so large media scale down instead of scrolling
            // sideways.
            String data = "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"/>" +
                    "</head>" +
                    "<body>" +
                    goods.getContent() +
                    "<style>" +
                    "img{max-width:100%;height:auto}" +
                    "video{max-width:100%;height:auto}" +
                    "</style>" +
                    "</body>" +
                    "</html>";
            // Loaded with an empty base URL, so any relative links inside the content have no base
            // to resolve against.
            goodsContent.loadDataWithBaseURL("", data, "text/html", "UTF-8", null);
            // Favorite state is re-synced from the server copy on each load, which overrides the
            // local toggle from favoriteResult.
            favorited = goods.getFavorited();
            changeFavorite();
        }
    }

    /**
     * Opens the full-screen viewer with every banner URL, starting at the tapped position.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void getGoods() {
        // The loading overlay stays up until resultGoods finishes or error hides it.
        loading.setVisibility(View.VISIBLE);
        // After the first load the id comes from the goods object rather than from the intent
        // extra.
        if (goods != null) {
            presenter.getGoods(goods.getId(), "", "");
        } else {
            presenter.getGoods(id, "", "");
        }
    }

    @Override
    public void resultGoods(Goods goods) {
        this.goods = goods;
        if (goods.getProject_id().equals("1")) {
            goodsNum.setEnabled(false);
            goodsNum.setDecreaceClick(false);
            goodsNum.setIncreaceClick(false);
        } else {
            goodsNum.setEnabled(true);
        }
        specList.clear();
        if (goods.getSpecs() != null)
            specList.addAll(goods.getSpecs());
        // Selected persists across reloads; it goes back to the first spec when the goods now have
        // fewer. Goods without specs are bought as they are, at their own prices and an empty spec.
        if (Selected >= specList.size())
            Selected = 0;
        if (specList.isEmpty()) {
            SelectedSpec = new Specs();
            SelectedSpec.setSpec("");
            SelectedSpec.setPrice(goods.getPrice());
            SelectedSpec.setPromote_price(goods.getPromote_price());
        } else {
            SelectedSpec = specList.get(Selected);
        }
        name.setText(goods.getName());
        if (!StringUtils.isEmpty(goods.getDescription())) {
            description.setVisibility(View.VISIBLE);
            description.setText(goods.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }
        // Both prices come from the chosen spec, or from the goods itself when there are no specs.
        // A non-numeric value throws NumberFormatException.
        promote_price.setText(getResources().getString(R.string.rmb) + LZUtils.priceFormat(Double.valueOf(SelectedSpec.getPromote_price())));
        price.setText(getResources().getString(R.string.rmb) + LZUtils.priceFormat(Double.valueOf(SelectedSpec.getPrice())));
        price.setVisibility(View.VISIBLE);
        // 押金 (empty when the goods take none)
        if (!TextUtils.isEmpty(goods.getDeposit()) && Double.valueOf(goods.getDeposit()) != 0) {
            deposit.setText("押金：" + getResources().getString(R.string.rmb) + goods.getDeposit());
            depositView.setVisibility(View.VISIBLE);
            startPrice.setVisibility(View.GONE);
        } else if (Integer.parseInt(goods.getProject_id()) == 3 && Float.parseFloat(goods.getStart_price()) > 0 && Integer.parseInt(goods.getStart_km()) > 0) {
            depositView.setVisibility(View.GONE);
            startPrice.setVisibility(View.VISIBLE);
            startPrice.setText("起步价：" + goods.getStart_price() + "元/" + goods.getStart_km() + "公里");
        }
        // 地址
        if (goods.getShop() != null) {
            // The address line is shown only when a province is present; it concatenates province,
            // city, district and street with no separators.
            if (!TextUtils.isEmpty(goods.getShop().getProvince())) {
                address.setVisibility(View.VISIBLE);
                address.setText("地址：" + goods.getShop().getProvince() + goods.getShop().getCity() + goods.getShop().getDistrict() + goods.getShop().getAddress());
            } else {
                address.setVisibility(View.GONE);
            }
            // 电话
            if (!TextUtils.isEmpty(goods.getShop().getTel())) {
                contactView.setVisibility(View.VISIBLE);
                mobile.setText("联系电话：" + goods.getShop().getTel());
            } else {
                contactView.setVisibility(View.GONE);
            }
        } else {
            address.setVisibility(View.GONE);
            contactView.setVisibility(View.GONE);
        }

        // Redrawn after Selected has settled so the highlighted chip matches SelectedSpec.
        adapter.notifyDataSetChanged();
        // A non-empty picture list replaces the banner images, also on a reload with as many
        // pictures as before. With no pictures, the banner shows the single main picture from
        // getPic.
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

        // is_buy 为 1 时显示购买按钮
        if (goods.getIs_buy() == 1) {
            buyBtn.setVisibility(View.VISIBLE);
        } else {
            buyBtn.setVisibility(View.GONE);
        }

        /** 免费抢：分类id为131且价格为0 */
        if (goods.getCategory_id().equals("131") && Float.parseFloat(goods.getPrice())==0) {
            goodsNumView.setVisibility(View.GONE);
            goodsNum.setVisibility(View.GONE);
            stock.setGravity(Gravity.LEFT);
            buyBtn.setText("马上抢");

            /** 是否为实物*/
        } else if (goods.getIs_entity() == 1) {
            buyBtn.setText("我要购买");
        } else {
            buyBtn.setText("我要预约");
        }

        // Stock is shown only for physical goods.
        if (goods.getIs_entity() == 1) {
            stock.setText("库存：" + goods.getStocks());
        }

        // Called after goodPics is refilled so the banner resumes with the new pages. Hiding the
        // overlay is the last step.
        startAdView();
        loading.setVisibility(View.GONE);
    }

    @Override
    public void favorite() {
        presenter.favorite(id, "1");
    }

    @Override
    public void favoriteResult(Object result) {
        if (favorited == 0) {
            favorited = 1;
        } else if (favorited == 1) {
            favorited = 0;
        }
        changeFavorite();
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
        if (msg.equals("只有企业才能预约购买")) {
            new AlertDialog.Builder(this)
                    .setMessage("该项目只有企业会员才能预约购买")
                    .setPositiveButton("立即申请", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(context, ApplyActivity.class).putExtra("tabIndex", 3));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BUS:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case INSTRUCTOR:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case FOOD:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case DORMITORY:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case MEETING:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case CLOTHES:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case WATER:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * The shared content is fixed text, image and link and does not depend on the goods shown. The
     * dialog is kept in a field so onResume can close it.
     */
    private void share() {
        shareDialog = new ShareDialog(context, R.style.MyDialogStyle);
        ShareContent shareContent = new ShareContent();
        shareContent.content = "示例户外，一个专业的户外运动平台";
        shareContent.imageUrl = "http://shop.example/images/logo.png";
        shareContent.url = "http://shop.example/wap.php?tpl=download";
        shareContent.title = "一天一次，免费野战约起来";
        shareDialog.setShareContent(shareContent);
        shareDialog.show();
    }

    /**
     * 结算
     */
    @Override
    public void JieSuan() {
        // Sends the single-item cart built in checkResult for settlement. The reply arrives in
        // JieSuanCartGoods.
        loading.setVisibility(View.VISIBLE);
        cartPresenter.jieSuan(cartGoodses,"","",0);
    }

    @Override
    public void JieSuanCartGoods(JieSuanCart info) {
        // A null reply only hides the overlay. Otherwise the confirmation screen gets the same
        // cart list, the settlement info and the entity flag, and it gets projectId only for
        // project 1.
        loading.setVisibility(View.GONE);
        if (info != null) {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            intent.putExtra("cartGoodses", (Serializable) cartGoodses);
            intent.putExtra("info", info);
            intent.putExtra("is_entity",goods.getIs_entity());
            if (Integer.parseInt(goods.getProject_id())==1){
                intent.putExtra("projectId",goods.getProject_id());
            }
            startActivity(intent);
        }
    }

    @Override
    public void getSpecial() {
        loading.setVisibility(View.VISIBLE);
        // The quantity goes as a string taken from the number view, and the spec string is empty
        // when the goods have no specs. The reply arrives in getResult.
        cartPresenter.getSpecial(goods.getId(), goodsNum.getNumber() + "", SelectedSpec.getSpec());
    }

    @Override
    public void getNearbyGoods() {

    }

    @Override
    public void getDistance() {

    }

    /**
     * Specail 获取结果
     *
     * @param special
     */
    @Override
    public void getResult(Special special) {
        loading.setVisibility(View.GONE);
        // The booking screens need the special's goods; a reply without them opens none.
        if (special != null && special.getGoods() != null) {
            /** 跳转到预约 */
            if (!TextUtils.isEmpty(projectId)) {
                // Booking mode. Each projectId from 3 to 9 opens BuyActivity for a result under
                // its own request code. For 3 to 5 the goods' project id is sent; for 6 to 9 the
                // project id sent is the same as projectId. Only 4 forwards the booking extras,
                // any other value opens nothing, and a non-numeric projectId throws.
                switch (Integer.valueOf(projectId)) {
                    case 3:
                        Intent busIntent = new Intent(context, BuyActivity.class);
                        busIntent.putExtra("special", special);
                        busIntent.putExtra("project_id", goods.getProject_id());
                        busIntent.putExtra("type", projectId);
                        startActivityForResult(busIntent, BUS);
                        break;
                    case 4:
                        Intent instructorIntent = new Intent(context, BuyActivity.class);
                        instructorIntent.putExtra("special", special);
                        instructorIntent.putExtra("project_id", goods.getProject_id());
                        instructorIntent.putExtra("type", projectId);
                        instructorIntent.putExtra("date", date);
                        instructorIntent.putExtra("people", people);
                        instructorIntent.putExtra("day", day);
                        startActivityForResult(instructorIntent, INSTRUCTOR);
                        break;
                    case 5:
                        Intent foodIntent = new Intent(context, BuyActivity.class);
                        foodIntent.putExtra("special", special);
                        foodIntent.putExtra("project_id", goods.getProject_id());
                        foodIntent.putExtra("type", projectId);
                        startActivityForResult(foodIntent, FOOD);
                        break;
                    case 6:
                        Intent dormitoryIntent = new Intent(context, BuyActivity.class);
                        dormitoryIntent.putExtra("special", special);
                        dormitoryIntent.putExtra("project_id", "6");
                        dormitoryIntent.putExtra("type", projectId);
                        startActivityForResult(dormitoryIntent, DORMITORY);
                        break;
                    case 7:
                        Intent meetingIntent = new Intent(context, BuyActivity.class);
                        meetingIntent.putExtra("special", special);
                        meetingIntent.putExtra("project_id", "7");
                        meetingIntent.putExtra("type", projectId);
                        startActivityForResult(meetingIntent, MEETING);
                        break;
                    case 8:
                        Intent clothesIntent = new Intent(context, BuyActivity.class);
                        clothesIntent.putExtra("special", special);
                        clothesIntent.putExtra("project_id", "8");
                        clothesIntent.putExtra("type", projectId);
                        startActivityForResult(clothesIntent, CLOTHES);
                        break;
                    case 9:
                        Intent waterIntent = new Intent(context, BuyActivity.class);
                        waterIntent.putExtra("special", special);
                        waterIntent.putExtra("project_id", "9");
                        waterIntent.putExtra("type", projectId);
                        startActivityForResult(waterIntent, WATER);
                        break;
                }
            } else {
                /** 正常跳转 */
                if (Integer.parseInt(goods.getProject_id()) == 6) {
                    // 集团采购
                    Intent intent = new Intent(context, GroupBuyActivity.class);
                    intent.putExtra("special", special);
                    intent.putExtra("project_id", goods.getProject_id());
                    startActivity(intent);
                } else {
                    // 正常
                    Intent intent = new Intent(context, BuyActivity.class);
                    intent.putExtra("special", special);
                    intent.putExtra("project_id", goods.getProject_id());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void nearByGoodsResult(List<NearByGoods> nearByGoodses) {

    }

    @Override
    public void distanceResult(DistanceObj distanceObj) {

    }

    /**
     * 免费抢
     */
    @Override
    public void CartOrder() {
        // Places the order for a non-physical free grab with the cart list built in checkResult.
        // Apart from the cart list, the "yue" code and the final 0, every argument is null or
        // empty. Success is reported only by the toast in OrderResult.
        cartPresenter.CartOrder(null, cartGoodses,"yue","", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "",0);
    }

    @Override
    public void OrderResult(CartOrderSn cartOrderSn) {
        LZToast.getInstance(context).showToast("恭喜您已抢到");
    }

    @Override
    public void checkout() {
        // The overlay stays visible through the checkout request. Whatever object the reply
        // carries, checkResult ignores it and branches on the goods and projectId.
        loading.setVisibility(View.VISIBLE);
        cartPresenter.checkout(goods.getId());
    }

    @Override
    public void checkResult(Object object) {
        // The list holds this tap's item alone, so a tap after a failed or placed order sends it
        // once.
        cartGoodses.clear();
        /** 免费抢：分类id为131且价格为0 */
        if (goods.getCategory_id().equals("131") && Float.parseFloat(goods.getPrice())==0) {
            CartGoods cartGoods = new CartGoods();
            cartGoods.setGoods_id(goods.getId());
            cartGoods.setSpec(SelectedSpec.getSpec());
            if (goods.getIs_entity() == 1) {
                //实物免费抢
                cartGoods.setQuantity(goodsNum.getNumber() + "");
                cartGoodses.add(cartGoods);
                // 生成订单
                Intent intent = new Intent(context, FreeOrderConfirmActivity.class);
                intent.putExtra("info", (Serializable) cartGoodses);
                startActivity(intent);
            } else {
                //非实物免费抢
                cartGoods.setQuantity("1");
                cartGoodses.add(cartGoods);
                // 生成订单
                CartOrder();
            }

            /** 预约模式 */
        } else if (!TextUtils.isEmpty(projectId)) {
            // Booking mode. For projectId 2 the item (for example goods id, quantity "3", spec
            // "L") is attached to this screen's own launching intent, returned to the caller, and
            // the screen finishes. For 3 to 9 the flow goes on through getSpecial and getResult;
            // any other value does nothing here.
            switch (Integer.valueOf(projectId)) {
                case 2:
                    Intent intent = getIntent();
                    CartGoods cartGoods = new CartGoods();
                    cartGoods.setGoods_id(goods.getId());
                    cartGoods.setQuantity(goodsNum.getNumber() + "");
                    cartGoods.setSpec(SelectedSpec.getSpec());
                    intent.putExtra("cartGoods", cartGoods);
                    setResult(RESULT_OK, intent);
                    finish();
                    getSpecial();
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    getSpecial();
                    break;
            }

        /** 正常购买模式*/
        } else {
            // Normal mode. Project "2" or physical goods are settled as a one-item cart with the
            // chosen quantity and spec; everything else is booked through getSpecial.
            if (goods.getProject_id().equals("2") || goods.getIs_entity() == 1) {
                /** 商城购买：projectId 为 2 或者为实物 */
                CartGoods cartGoods = new CartGoods();
                cartGoods.setGoods_id(goods.getId());
                cartGoods.setQuantity(goodsNum.getNumber() + "");
                cartGoods.setSpec(SelectedSpec.getSpec());
                cartGoodses.add(cartGoods);
                JieSuan();
            } else {
                /** 预约 */
                getSpecial();
            }
        }
    }
}

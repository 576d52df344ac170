/*
 * Booking screen for a package: it reads a Special from the launching intent, shows its main
 * goods, deposit, insurance option, gift list and a row of date tabs, and keeps a running total in
 * allPrice. Each optional service row opens GoodsListActivity for a result. The ChooseGoods that
 * comes back replaces any earlier pick with the same project id in chooseGoodses, and its total is
 * added to allPrice. Unticking a service checkbox removes that pick and subtracts its total.
 * Picking a date tab sets event_id and reserve_time through initEvent. On confirm, check() needs a
 * slot and a ticked instructor box; cartGoodses is then rebuilt from the picks plus the main goods
 * and sent to the presenter, and a non-null settle result opens OrderConfirmActivity.
 */
package com.calravel.yezhan.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.cart.CartAttached;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.cart.ChooseGoods;
import com.calravel.yezhan.model.cart.Data;
import com.calravel.yezhan.model.cart.Event;
import com.calravel.yezhan.model.cart.Purchase;
import com.calravel.yezhan.model.cart.Special;
import com.calravel.yezhan.model.cart.SpecialGoods;
import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.presenter.cart.CartPresenter;
import com.calravel.yezhan.mvp.viewer.cart.JiesuanViewer;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @used 预约项目
 */
public class GroupBuyActivity extends BaseActivity implements JiesuanViewer {
    /**
     * Request codes for startActivityForResult, one per service row, matched again in
     * onActivityResult. They differ from the project ids "3" to "9" that tag ChooseGoods entries
     * and cart lines: BUS is code 1 but project "3", and WATER is code 7 but project "9".
     */
    private final static int BUS = 1;//共享大巴
    private final static int INSTRUCTOR = 2;//共享教官
    private final static int FOOD = 3;//大食堂
    private final static int DORMITORY = 4;//住宿
    private final static int MEETING = 5;//会议室
    private final static int CLOTHES = 6;//服装
    private final static int WATER = 7;//饮用水
    /**
     * Views bound by ButterKnife from activity_buy. Each service has a *_view row that opens its
     * goods list and a *_check box that shows whether a pick of that service is held.
     */
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.deposit)
    TextView deposit;
    @BindView(R.id.attached_view)
    RecyclerView attachedView;
    @BindView(R.id.data_view)
    RecyclerView dataView;
    @BindView(R.id.project_view1)
    LinearLayout projectView1;
    @BindView(R.id.project_view2)
    LinearLayout projectView2;
    @BindView(R.id.project_view3)
    LinearLayout projectView3;
    @BindView(R.id.project_view4)
    LinearLayout projectView4;
    @BindView(R.id.add_view)
    LinearLayout addView;
    @BindView(R.id.appoint_people)
    EditText appointPeople;
    @BindView(R.id.appoint_company)
    EditText appointCompany;
    @BindView(R.id.appoint_mobile)
    EditText appointMobile;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.date_tab)
    MagicIndicator dateTab;
    /**
     * onActivityResult ticks and enables these service boxes when a pick comes back. Unticking one
     * by tap drops that pick and disables the box again.
     */
    @BindView(R.id.bus_check)
    CheckBox busCheck;
    @BindView(R.id.instructor_check)
    CheckBox instructorCheck;
    @BindView(R.id.meeting_check)
    CheckBox meetingCheck;
    @BindView(R.id.food_check)
    CheckBox foodCheck;
    @BindView(R.id.dormitory_check)
    CheckBox dormitoryCheck;
    @BindView(R.id.clothes_check)
    CheckBox clothesCheck;
    @BindView(R.id.water_check)
    CheckBox waterCheck;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.insure_check)
    CheckBox insureCheck;
    @BindView(R.id.insure)
    TextView insure;

    @BindView(R.id.expand_top_view)
    LinearLayout expandTopView;
    @BindView(R.id.instructor_view)
    LinearLayout instructorView;
    @BindView(R.id.dormitory_view)
    LinearLayout dormitoryView;
    @BindView(R.id.water_view)
    LinearLayout waterView;
    @BindView(R.id.clothes_view)
    LinearLayout clothesView;
    @BindView(R.id.meeting_view)
    LinearLayout meetingView;
    @BindView(R.id.insure_view)
    LinearLayout insureView;
    @BindView(R.id.num_view)
    TextView numView;
    @BindView(R.id.free_list_view)
    RecyclerView freeListView;
    @BindView(R.id.spec_view)
    TextView specView;
    /**
     * Strip of date tabs. Its adapter reads eventList on demand, so notifyDataSetChanged must
     * follow any change to that list before the tabs show it.
     */
    private CommonNavigator commonNavigator;
    /**
     * Keeps the tab indicator in step. It is told of the selected index both when a tab is tapped
     * and when the events first load.
     */
    FragmentContainerHelper mFragmentContainerHelper;
    /**
     * Index into eventList of the selected date tab. It starts at 0, so the first date is selected
     * when the events load.
     */
    int selectIndex = 0;
    @AIPresenter(interactor = CartInteractor.class, presenter = CartPresenter.class)
    CartPresenter presenter;
    /**
     * Package passed in under the extra "special". initData reads its goods, gift list and events,
     * and the later code relies on goods being present.
     */
    private Special special;
    /**
     * Main goods of the package, taken from special in initData. The price, cart and navigation
     * code read it later.
     */
    private SpecialGoods specialGoods;
    /**
     * Running total shown in totalPrice: price, plus deposit, plus insurance while it is ticked or
     * required, plus the total of each held service pick. Each change to it is followed by
     * setTotalPrice.
     */
    private Float allPrice = 0f;
    private RecycleViewBaseAdapter<Purchase> purchaseAdapter;
    /**
     * Dates of the package, each holding its own list of slots. It is filled once, in initData,
     * and backs the tab adapter.
     */
    List<Event> eventList = new ArrayList<>();
    /**
     * Slots of the selected date. initEvent refills it and takes event_id from its first entry.
     */
    private List<Data> dataList = new ArrayList<>();
    /**
     * Cart lines sent with the settle request and then passed on to OrderConfirmActivity. The
     * confirm handler empties and refills it.
     */
    private List<CartGoods> cartGoodses = new ArrayList<>();
    private List<CartAttached> cartAttacheds = new ArrayList<>();
    /**
     * Service picks returned from GoodsListActivity. Since each result removes the earlier pick of
     * its project id before adding, at most one pick per project id is held.
     */
    private List<ChooseGoods> chooseGoodses = new ArrayList<>();
    private List<Purchase> purchaseList = new ArrayList<>();//获赠列表
    /**
     * Id of the first slot on the selected date. It stays null until a date with slots is chosen,
     * and check() refuses to confirm while it is empty.
     */
    private String event_id;
    private String project_id;
    private String type;
    /**
     * Day of the selected date tab. setChooseGoods stamps it on the instructor line instead of the
     * pick's own time.
     */
    private String reserve_time;


    @Override
    public int _ContentView() {
        return R.layout.activity_buy;
    }


    /**
     * Reads the intent extras, shows the first project block and the service rows while hiding the
     * rest, and builds the date navigator and the gift list adapter. It calls initData last,
     * because initData fills the lists behind those adapters and needs them already built.
     */
    @Override
    public void initView() {
        initTitle("预约项目");
        special = (Special) getIntent().getSerializableExtra("special");
        // project_id is later passed to Integer.valueOf in setTotalPrice, so the extra must hold
        // an integer string.
        project_id = getIntent().getStringExtra("project_id");
        type = getIntent().getStringExtra("type");
        cartAttacheds.clear();
        chooseGoodses.clear();
        expandTopView.setVisibility(View.VISIBLE);
        projectView1.setVisibility(View.VISIBLE);
        instructorView.setVisibility(View.VISIBLE);
        dormitoryView.setVisibility(View.VISIBLE);
        meetingView.setVisibility(View.VISIBLE);
        clothesView.setVisibility(View.VISIBLE);
        waterView.setVisibility(View.VISIBLE);
        addView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        projectView2.setVisibility(View.GONE);
        projectView3.setVisibility(View.GONE);
        projectView4.setVisibility(View.GONE);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // The tab count follows eventList, so the strip stays empty until initData fills the
            // list.
            @Override
            public int getCount() {
                return eventList == null ? 0 : eventList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.font_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                colorTransitionPagerTitleView.setTextSize(14);
                // Each tab is at least a sixth of the screen wide. With adjust mode off below, a
                // seventh or later date scrolls out of view rather than squeezing the tabs.
                colorTransitionPagerTitleView.setMinWidth(getScreenWidth() / 6);
                // Two-line title, with the weekday above the date.
                colorTransitionPagerTitleView.setText(eventList.get(index).getWeek() + "\n" + eventList.get(index).getDate());
                colorTransitionPagerTitleView.setSingleLine(false);
                // A tap moves the indicator, records the index and reloads that date's slot, so
                // event_id and reserve_time follow the visible selection.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    selectIndex = index;
                    initEvent();
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the whole width of the tab.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }
        });
        dateTab.setNavigator(commonNavigator);
        // Runs after setNavigator has attached the navigator and built its child views. It turns
        // on a 10-pixel horizontal fading edge on the first child.
        commonNavigator.getChildAt(0).setHorizontalFadingEdgeEnabled(true);
        commonNavigator.getChildAt(0).setFadingEdgeLength(10);
        commonNavigator.setAdjustMode(false);

        // The helper is bound to dateTab, so its handlePageSelected calls move this strip's
        // indicator.
        mFragmentContainerHelper = new FragmentContainerHelper(dateTab);
        purchaseAdapter = new RecycleViewBaseAdapter<Purchase>(purchaseList, R.layout.layout_purchase_item) {
            @Override
            public void convert(RecycleViewHolder holder, Purchase purchase) {
                // Explicit full-width layout params, so each gift row fills the list width
                // whatever the item layout's root says.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
                holder.setText(R.id.name, "已获得：" + purchase.getName())
                     .setText(R.id.num, "默认送" + purchase.getNum() + "件");
            }
        };

        freeListView.setAdapter(purchaseAdapter);
        freeListView.setLayoutManager(new FullyLinearLayoutManager(this));
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart list is rebuilt on every confirm, which empties it first; it is emptied on each
        // return to this screen too.
        cartGoodses.clear();
    }

    /**
     * Rounds allPrice to two decimals, half up, then formats it after the currency sign. new
     * BigDecimal(float) takes the exact binary value. For example, 12.345f is really
     * 12.34500026..., so it becomes 12.35.
     */
    private void setTotalPrice() {
        BigDecimal b = new BigDecimal(allPrice);
        Float p = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (Integer.valueOf(project_id) == 3) {
            totalPrice.setText(getResources().getString(R.string.rmb) + LZUtils.priceFormat(p));
        } else {
            totalPrice.setText(getResources().getString(R.string.rmb) + LZUtils.priceFormat(p));
        }
    }

    /**
     * Appends the main goods as one cart line tied to the selected event_id. Because confirm calls
     * this after setChooseGoods, it is the last line in the list.
     */
    private void setCartGoods() {
        CartGoods cartGoods = new CartGoods();
        cartGoods.setGoods_id(specialGoods.getId());
        cartGoods.setQuantity(specialGoods.getQuantity() + "");
        cartGoods.setSpec(specialGoods.getSpec());
        cartGoods.setEvent_id(event_id);
        // The insurance price goes on the line only while the box is ticked. This also covers the
        // required-insurance case, where initData ticks and locks the box.
        if (insureCheck.isChecked()) {
            cartGoods.setInsure_price(specialGoods.getInsure());
        }
        cartGoodses.add(cartGoods);
    }

    /**
     * Turns each held service pick into a cart line with goods id, quantity and spec, then copies
     * extra fields by project id. Bus "3" copies route, two-way flag and both coordinate pairs.
     * Instructor "4" copies address and head count. Projects "5" to "9" copy their own reserve
     * time and any non-empty remark. Any other id gets only the common fields. Empty picks produce
     * no lines.
     */
    private void setChooseGoods() {
        if (chooseGoodses == null || chooseGoodses.size() == 0) {
            return;
        }
        for (int i = 0; i < chooseGoodses.size(); i++) {
            CartGoods cartGoods = new CartGoods();
            cartGoods.setGoods_id(chooseGoodses.get(i).getGoods_id());
            cartGoods.setQuantity(chooseGoodses.get(i).getQuantity());
            cartGoods.setSpec(chooseGoodses.get(i).getSpec());
            // Integer.parseInt throws NumberFormatException if a pick's project id is not numeric.
            switch (Integer.parseInt(chooseGoodses.get(i).getProject_id())) {
                case 3://共享大巴
                    cartGoods.setReserve_time(chooseGoodses.get(i).getReserve_time());
                    cartGoods.setBegin_address(chooseGoodses.get(i).getBegin_address());
                    cartGoods.setEnd_address(chooseGoodses.get(i).getEnd_address());
                    cartGoods.setTwo_way(chooseGoodses.get(i).getTwo_way());
                    cartGoods.setBegin_longitude(chooseGoodses.get(i).getBegin_longitude());
                    cartGoods.setBegin_latitude(chooseGoodses.get(i).getBegin_latitude());
                    cartGoods.setEnd_longitude(chooseGoodses.get(i).getEnd_longitude());
                    cartGoods.setEnd_latitude(chooseGoodses.get(i).getEnd_latitude());
                    break;
                case 4://共享教官
                    // The instructor line takes its day from the selected date tab, not from the
                    // pick, so changing the tab after picking changes the booked day.
                    cartGoods.setReserve_time(reserve_time);
                    cartGoods.setEnd_address(chooseGoodses.get(i).getEnd_address());
                    cartGoods.setPersons(chooseGoodses.get(i).getPersons());
                    break;
                case 5://大食堂
                case 6://住宿
                case 7://会议室
                case 8://服装
                case 9://饮用水
                    cartGoods.setReserve_time(chooseGoodses.get(i).getReserve_time());
                    if (!TextUtils.isEmpty(chooseGoodses.get(i).getRemark()))
                        cartGoods.setRemark(chooseGoodses.get(i).getRemark());
                    break;
                default:
                    break;
            }
            cartGoodses.add(cartGoods);
        }
    }

    /**
     * Loads the slots of eventList at selectIndex, so selectIndex must lie within the list. If
     * that date has no slots, dataList, event_id and reserve_time keep their earlier values, and
     * the earlier date's slot stays in effect.
     */
    final void initEvent() {
        if (eventList.get(selectIndex).getData() == null || eventList.get(selectIndex).getData().size() == 0) {
        } else {
            dataList.clear();
            dataList.addAll(eventList.get(selectIndex).getData());
            // Only the first slot's id becomes the event id. For a date with slots A and B,
            // event_id is A's id.
            event_id = dataList.get(0).getId();
            reserve_time = eventList.get(selectIndex).getDay();
        }
    }

    /**
     * Fills the screen from special in order: goods display, base total, gift list, insurance,
     * then the date tabs. Only the base total and required insurance set allPrice here; service
     * picks add to it later.
     */
    private void initData() {
        // The steps after this block read specialGoods unconditionally, so a package without goods
        // cannot be shown.
        if (special.getGoods() != null) {
            specialGoods = special.getGoods();
            Glide.with(context).load(specialGoods.getPic())
                 .apply(new RequestOptions()
                         .placeholder(R.mipmap.loading_bg)
                         .error(R.mipmap.loading_error)
                         .centerCrop())
                 .into(goodsImg);
            goodsName.setText(specialGoods.getName());
            goodsPrice.setText(getResources().getString(R.string.rmb) + specialGoods.getSingle_price());
            numView.setText("×" + specialGoods.getQuantity());
            specView.setText("规格：" + specialGoods.getSpec());
        }
        // The running total starts from the price, plus the deposit when a deposit string is
        // present.
        if (TextUtils.isEmpty(specialGoods.getDeposit())) {
            deposit.setVisibility(View.GONE);
            // Without a deposit the total is just the price, for example "100" gives 100.0.
            allPrice = Float.parseFloat(specialGoods.getPrice());
            setTotalPrice();
        } else {
            // A zero deposit still sets the text but leaves the view's visibility as it is; only a
            // positive value shows it.
            if (Float.parseFloat(specialGoods.getDeposit()) > 0)
                deposit.setVisibility(View.VISIBLE);
            deposit.setText("押金：" + getResources().getString(R.string.rmb) + specialGoods.getDeposit());
            // With a deposit, price "100" and deposit "20" give allPrice 120.0.
            allPrice = Float.parseFloat(specialGoods.getPrice()) + Float.parseFloat(specialGoods.getDeposit());
            setTotalPrice();
        }

        // Gifts are shown only when the package lists at least one; otherwise the list is hidden.
        if (special.getPurchase() != null && special.getPurchase().size() > 0) {
            freeListView.setVisibility(View.VISIBLE);
            purchaseList.clear();
            purchaseList.addAll(special.getPurchase());
            purchaseAdapter.notifyDataSetChanged();
        } else {
            freeListView.setVisibility(View.GONE);
        }

        // The insurance row appears only for a positive price, and the price must parse as a float
        // even when it is zero.
        if (Float.parseFloat(specialGoods.getInsure()) > 0) {
            insureView.setVisibility(View.VISIBLE);
            insure.setText("服务意外险（" + getResources().getString(R.string.rmb) + specialGoods.getInsure() + "）");
            // Required insurance is ticked, disabled and added once here. Because the box is
            // disabled, the insure_check branch can never subtract it. For example, total 120 with
            // insurance "5" becomes 125.
            if (Integer.valueOf(specialGoods.getMust_insure()) > 0) {
                insureCheck.setChecked(true);
                insureCheck.setEnabled(false);
                allPrice += Float.parseFloat(specialGoods.getInsure());
                setTotalPrice();
            } else {
                insureCheck.setEnabled(true);
            }
        } else {
            insureView.setVisibility(View.GONE);
        }

        // With events, the tabs are rebuilt, the indicator moves to selectIndex (0 on first load)
        // and initEvent takes that date's first slot. With none, the tabs are hidden, event_id
        // stays empty and check() will not let the order through.
        if (special.getEvent() != null && special.getEvent().size() > 0) {
            eventList.clear();
            eventList.addAll(special.getEvent());
            commonNavigator.notifyDataSetChanged();
            mFragmentContainerHelper.handlePageSelected(selectIndex);
            dateTitle.setVisibility(View.VISIBLE);
            dateTab.setVisibility(View.VISIBLE);
            initEvent();
        } else {
            dateTitle.setVisibility(View.GONE);
            dateTab.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when a slot id is set and the instructor box is ticked. Otherwise it shows
     * one toast for the first rule that fails, with the date checked before the instructor, and
     * returns false.
     */
    private boolean check() {
        boolean flag = false;
        if (TextUtils.isEmpty(event_id)) {
            LZToast.getInstance(context).showToast("请选择时间");
        } else if (!instructorCheck.isChecked()) {
            LZToast.getInstance(context).showToast("请选择共享教官");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Shared click handler for confirm, every service row and every service checkbox. Row taps
     * open GoodsListActivity with the main goods id and that service's request code. Checkbox taps
     * act only when the box has just become unticked.
     */
    @OnClick({R.id.confirm_btn, R.id.bus_view, R.id.instructor_view, R.id.food_view, R.id.dormitory_view, R.id.meeting_view, R.id.clothes_view, R.id.water_view, R.id.food_check, R.id.insure_check, R.id.meeting_check, R.id.instructor_check, R.id.dormitory_check, R.id.bus_check,R.id.clothes_check,R.id.water_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Order matters: cartGoodses is emptied (a settle that failed may have filled it),
                // the optional services are appended first, then the main package goods, and only
                // then is the settle request sent with that list.
                if (check()) {
                    // Clearing first keeps lines from an earlier settle attempt from being sent
                    // twice.
                    cartGoodses.clear();
                    setChooseGoods();
                    setCartGoods();
                    JieSuan();
                }
                break;
            case R.id.insure_check:
                // The click has already toggled the box, so isChecked gives the new state. For
                // example, a total of 150 with insurance "10" goes to 160 when ticked and back to
                // 150 when unticked.
                if (insureCheck.isChecked()) {
                    allPrice += Float.parseFloat(specialGoods.getInsure());
                    setTotalPrice();
                } else {
                    allPrice -= Float.parseFloat(specialGoods.getInsure());
                    setTotalPrice();
                }
                break;
            case R.id.bus_view:
                Intent busIntent = new Intent(context, GoodsListActivity.class);
                busIntent.putExtra("projectId", "3");
                busIntent.putExtra("name", "共享大巴");
                busIntent.putExtra("project", "3");
                busIntent.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(busIntent, BUS);
                break;
            case R.id.bus_check:
                // Acts only on an untick. The box is then disabled, so only a new bus pick
                // arriving in onActivityResult can tick it again. A tick by tap changes nothing
                // here.
                if (!busCheck.isChecked()) {
                    busCheck.setChecked(false);
                    busCheck.setEnabled(false);
                    // Removes only the first pick with project "3" and subtracts its total. If
                    // none is held, only the box changes.
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("3")) {
                            allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.instructor_view:
                Intent instructorIntent = new Intent(context, GoodsListActivity.class);
                instructorIntent.putExtra("projectId", "4");
                instructorIntent.putExtra("categoryId", "63");
                instructorIntent.putExtra("name", "共享教官");
                instructorIntent.putExtra("project", "4");
                // Passes the day of the selected date tab (none when the package has no dates),
                // plus head count and number of days from the main goods, so the instructor list
                // can price for them.
                instructorIntent.putExtra("date", eventList.isEmpty() ? "" : eventList.get(selectIndex).getDay());
                // The quantity of the main goods goes as the head count, and its spec number as
                // the number of days.
                instructorIntent.putExtra("people", specialGoods.getQuantity() + "");
                instructorIntent.putExtra("day", specialGoods.getSpec_num());
                instructorIntent.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(instructorIntent, INSTRUCTOR);
                break;
            case R.id.instructor_check:
                // Same untick rule, for project "4". Since check() needs this box ticked,
                // unticking it blocks confirm until a new instructor pick comes back.
                if (!instructorCheck.isChecked()) {
                    instructorCheck.setChecked(false);
                    instructorCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("4")) {
                            allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.food_view:
                Intent foodIntent = new Intent(context, GoodsListActivity.class);
                foodIntent.putExtra("projectId", "5");
                foodIntent.putExtra("name", "大食堂");
                foodIntent.putExtra("project", "5");
                // The main goods' latitude and longitude are passed to the food list along with
                // the goods id.
                foodIntent.putExtra("latitude", specialGoods.getLatitude());
                foodIntent.putExtra("longitude", specialGoods.getLongitude());
                foodIntent.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(foodIntent, FOOD);
                break;
            case R.id.food_check:
                // Same untick rule for the food box, project "5".
                if (!foodCheck.isChecked()) {
                    foodCheck.setChecked(false);
                    foodCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("5")) {
                            allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.dormitory_view:
                Intent dormitoryIntent = new Intent(context, GoodsListActivity.class);
                // Unlike the bus, instructor and food rows, this row and the three below send a
                // categoryId and no projectId. The project id still goes under "project".
                dormitoryIntent.putExtra("categoryId", "140");
                dormitoryIntent.putExtra("name", "住宿");
                dormitoryIntent.putExtra("project", "6");
                dormitoryIntent.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(dormitoryIntent, DORMITORY);
                break;
            case R.id.dormitory_check:
                // Same untick rule for the dormitory box, project "6".
                if (!dormitoryCheck.isChecked()) {
                    dormitoryCheck.setChecked(false);
                    dormitoryCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("6")) {
                            allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.meeting_view:
                Intent meetingIntent = new Intent(context, GoodsListActivity.class);
                meetingIntent.putExtra("categoryId", "141");
                meetingIntent.putExtra("name", "会议室");
                meetingIntent.putExtra("project", "7");
                meetingIntent.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(meetingIntent, MEETING);
                break;
            case R.id.meeting_check:
                // Same untick rule for the meeting room box, project "7".
                if (!meetingCheck.isChecked()) {
                    meetingCheck.setChecked(false);
                    meetingCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("7")) {
                            allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.clothes_view:
                Intent clothesIntent = new Intent(context, GoodsListActivity.class);
                clothesIntent.putExtra("categoryId", "142");
                clothesIntent.putExtra("name", "服装");
                clothesIntent.putExtra("project", "8");
                clothesIntent.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(clothesIntent, CLOTHES);
                break;
            case R.id.clothes_check:
                // Same untick rule for the clothes box, project "8".
                if (!clothesCheck.isChecked()) {
                    clothesCheck.setChecked(false);
                    clothesCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("8")) {
                            allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.water_view:
                Intent waterIntent = new Intent(context, GoodsListActivity.class);
                waterIntent.putExtra("categoryId", "143");
                waterIntent.putExtra("name", "饮用水");
                waterIntent.putExtra("project", "9");
                waterIntent.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(waterIntent, WATER);
                break;
            case R.id.water_check:
                // Same untick rule for the water box, project "9".
                if (!waterCheck.isChecked()) {
                    waterCheck.setChecked(false);
                    waterCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("9")) {
                            allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the loading overlay and sends cartGoodses with two empty strings and the main goods id
     * to the presenter. The id must parse as an int. JieSuanCartGoods and error both hide the
     * overlay again.
     */
    @Override
    public void JieSuan() {
        loading.setVisibility(View.VISIBLE);
        presenter.jieSuan(cartGoodses, "", "", Integer.parseInt(specialGoods.getId()));
    }

    @Override
    public void JieSuanCartGoods(JieSuanCart jieSuanCart) {
        loading.setVisibility(View.GONE);
        if (jieSuanCart != null) {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            // cartGoodses is created as an ArrayList, which is Serializable, so this cast holds.
            intent.putExtra("cartGoodses", (Serializable) cartGoodses);
            intent.putExtra("info", jieSuanCart);
            intent.putExtra("reserve_name", appointPeople.getText().toString());
            intent.putExtra("reserve_business", appointCompany.getText().toString());
            intent.putExtra("reserve_mobile", appointMobile.getText().toString());
            intent.putExtra("projectId", "6");
            intent.putExtra("master_goods_id", Integer.parseInt(specialGoods.getId()));
            intent.putExtra("insure_check", insureCheck.isChecked());
            startActivity(intent);
        }
    }

    /**
     * Only RESULT_OK results count; a cancelled pick leaves the list, total and boxes unchanged.
     * Each request code reads its own extra, adds the new total, removes the earlier pick of the
     * same project with its total, appends the new pick, and ticks and enables the box. For
     * example, total 180 including an old bus pick of 30, plus a new pick of 40, gives 180 + 40 -
     * 30 = 190.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BUS:
                    // A RESULT_OK result must carry this extra, and its total_price must parse as
                    // a float, since both are read without a fallback.
                    ChooseGoods busGoods = (ChooseGoods) data.getSerializableExtra("busGoods");
                    // The new selection's total is added to the running price; an earlier bus
                    // entry is dropped from the list and its total taken off.
                    allPrice += Float.parseFloat(busGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses == null || chooseGoodses.size() == 0) {
                    } else {
                        // Only the first entry with project id "3" is removed, so the list holds
                        // at most one bus selection when the new one is added below, and the total
                        // counts only that one.
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("3")) {
                                allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    // The new pick goes at the end, so the order of lines in setChooseGoods
                    // follows the order in which services were last picked.
                    chooseGoodses.add(busGoods);
                    busCheck.setChecked(true);
                    busCheck.setEnabled(true);
                    break;
                case INSTRUCTOR:
                    // Ticking the instructor box here is what lets check() pass on confirm.
                    ChooseGoods instructorGoods = (ChooseGoods) data.getSerializableExtra("instructorGoods");
                    allPrice += Float.parseFloat(instructorGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses == null || chooseGoodses.size() == 0) {
                    } else {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("4")) {
                                allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    chooseGoodses.add(instructorGoods);
                    instructorCheck.setChecked(true);
                    instructorCheck.setEnabled(true);
                    break;
                case FOOD:
                    // Request FOOD replaces project "5", read from the extra "foodGoods".
                    ChooseGoods foodGoods = (ChooseGoods) data.getSerializableExtra("foodGoods");
                    allPrice += Float.parseFloat(foodGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses == null || chooseGoodses.size() == 0) {
                    } else {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("5")) {
                                allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    chooseGoodses.add(foodGoods);
                    foodCheck.setChecked(true);
                    foodCheck.setEnabled(true);
                    break;
                case DORMITORY:
                    // Request DORMITORY replaces project "6", read from the extra
                    // "dormitoryGoods".
                    ChooseGoods dormitoryGoods = (ChooseGoods) data.getSerializableExtra("dormitoryGoods");
                    allPrice += Float.parseFloat(dormitoryGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses == null || chooseGoodses.size() == 0) {
                    } else {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("6")) {
                                allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    chooseGoodses.add(dormitoryGoods);
                    dormitoryCheck.setChecked(true);
                    dormitoryCheck.setEnabled(true);
                    break;
                case MEETING:
                    // Request MEETING replaces project "7", read from the extra "meetingGoods".
                    ChooseGoods meetingGoods = (ChooseGoods) data.getSerializableExtra("meetingGoods");
                    allPrice += Float.parseFloat(meetingGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses == null || chooseGoodses.size() == 0) {
                    } else {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("7")) {
                                allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    chooseGoodses.add(meetingGoods);
                    meetingCheck.setChecked(true);
                    meetingCheck.setEnabled(true);
                    break;
                case CLOTHES:
                    // Request CLOTHES replaces project "8", read from the extra "clothesGoods".
                    ChooseGoods clothesGoods = (ChooseGoods) data.getSerializableExtra("clothesGoods");
                    allPrice += Float.parseFloat(clothesGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses == null || chooseGoodses.size() == 0) {
                    } else {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("8")) {
                                allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    chooseGoodses.add(clothesGoods);
                    clothesCheck.setChecked(true);
                    clothesCheck.setEnabled(true);
                    break;
                case WATER:
                    // Request WATER replaces project "9", read from the extra "waterGoods".
                    ChooseGoods waterGoods = (ChooseGoods) data.getSerializableExtra("waterGoods");
                    allPrice += Float.parseFloat(waterGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses == null || chooseGoodses.size() == 0) {
                    } else {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("9")) {
                                allPrice -= Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    chooseGoodses.add(waterGoods);
                    waterCheck.setChecked(true);
                    waterCheck.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Lets the base class handle the message, then hides the loading overlay so the screen can be
     * used again after a failed request. The next confirm rebuilds cartGoodses from scratch.
     */
    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
    }
}

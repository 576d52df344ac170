/*
 * Shows one bookable item passed in as a Special extra and lets the user fill in the form for its
 * kind, which the project_id extra selects, while allPrice keeps a running total that each price
 * change adjusts and setTotalPrice displays. With a non-empty type extra the screen acts as a
 * picker: confirm packs the form into a ChooseGoods and returns it to the caller. Without it,
 * confirm turns the main item and any add-ons picked on other screens into CartGoods lines and
 * hands them to the presenter, whose callbacks open the next screen. The address fields also
 * search through the presenter, and the status field decides which popup the results fill.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.softstaolibrary.library.widget.FullyGridLayoutManager;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.MarginDecoration2;
import com.calravel.yezhan.R;
import com.calravel.yezhan.accept.Accept;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.cart.Attached;
import com.calravel.yezhan.model.cart.CartAttached;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.cart.ChooseGoods;
import com.calravel.yezhan.model.cart.Data;
import com.calravel.yezhan.model.cart.Event;
import com.calravel.yezhan.model.cart.Special;
import com.calravel.yezhan.model.cart.SpecialGoods;
import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.model.home.DistanceObj;
import com.calravel.yezhan.model.home.NearByGoods;
import com.calravel.yezhan.model.me.SearchAddress;
import com.calravel.yezhan.mvp.events.DateSetEvent;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.presenter.cart.CartPresenter;
import com.calravel.yezhan.mvp.viewer.cart.CartSpecialViewer;
import com.calravel.yezhan.mvp.viewer.cart.JiesuanViewer;
import com.calravel.yezhan.mvp.viewer.me.SearchAddressViewer;
import com.calravel.yezhan.ui.adapter.home.AttachedAdapter;
import com.calravel.yezhan.ui.adapter.home.DataAdapter;
import com.calravel.yezhan.ui.adapter.me.AddressAdapter;
import com.calravel.yezhan.utils.ClearEditText;
import com.calravel.yezhan.widget.AfterDatePickerFragment;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Serves three viewer roles for the injected presenter: the get* and JieSuan methods start
 * requests with the loading overlay shown, and the matching *Result callbacks (nearByGoodsResult,
 * distanceResult, JieSuanCartGoods, searchAddressResult) hide it and act on the answer. The error
 * override also hides the overlay, so a failed request does not leave the screen covered.
 */
public class BuyActivity extends BaseActivity implements CartSpecialViewer, JiesuanViewer, SearchAddressViewer {

    /**
     * Request codes for startActivityForResult; onActivityResult takes the picked add-on of each.
     */
    private static final int BUS = 1;
    private static final int INSTRUCTOR = 2;
    private static final int FOOD = 3;
    /**
     * DORMITORY through WATER must stay consecutive and in this order, because onActivityResult
     * picks both the result key and the check box by requestCode - DORMITORY, e.g. MEETING 5 - 4 =
     * index 1, "meetingGoods" and meetingCheck.
     */
    private static final int DORMITORY = 4;
    private static final int MEETING = 5;
    private static final int CLOTHES = 6;
    private static final int WATER = 7;

    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.deposit)
    TextView deposit;
    @BindView(R.id.num_view)
    TextView numView;
    @BindView(R.id.spec_view)
    TextView specView;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.expand_top_view)
    LinearLayout expandTopView;
    @BindView(R.id.add_view)
    LinearLayout addView;
    @BindView(R.id.attached_view)
    RecyclerView attachedView;
    @BindView(R.id.project_view1)
    LinearLayout projectView1;
    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.date_tab)
    MagicIndicator dateTab;
    @BindView(R.id.data_view)
    RecyclerView dataView;
    @BindView(R.id.insure_view)
    LinearLayout insureView;
    @BindView(R.id.insure)
    TextView insure;
    @BindView(R.id.project_view2)
    LinearLayout projectView2;
    @BindView(R.id.distance_view)
    TextView distanceView;
    @BindView(R.id.choose_way)
    RadioGroup chooseWay;
    @BindView(R.id.project_view3)
    LinearLayout projectView3;
    @BindView(R.id.instructor_title)
    TextView instructorTitle;
    @BindView(R.id.instructor_time)
    MagicIndicator instructorTime;
    @BindView(R.id.instructor_date_view)
    LinearLayout instructorDateView;
    @BindView(R.id.project_view4)
    LinearLayout projectView4;
    @BindView(R.id.insure_check)
    CheckBox insureCheck;
    @BindView(R.id.water_view)
    LinearLayout waterView;
    @BindView(R.id.water_check)
    CheckBox waterCheck;
    @BindView(R.id.instructor_view)
    LinearLayout instructorView;
    @BindView(R.id.instructor_check)
    CheckBox instructorCheck;
    @BindView(R.id.dormitory_view)
    LinearLayout dormitoryView;
    @BindView(R.id.dormitory_check)
    CheckBox dormitoryCheck;
    @BindView(R.id.meeting_view)
    LinearLayout meetingView;
    @BindView(R.id.meeting_check)
    CheckBox meetingCheck;
    @BindView(R.id.clothes_view)
    LinearLayout clothesView;
    @BindView(R.id.clothes_check)
    CheckBox clothesCheck;
    @BindView(R.id.bus_check)
    CheckBox busCheck;
    @BindView(R.id.food_check)
    CheckBox foodCheck;
    @BindView(R.id.begin_address)
    ClearEditText beginAddress;
    @BindView(R.id.end_address)
    ClearEditText endAddress;
    @BindView(R.id.bus_time)
    EditText busTime;
    @BindView(R.id.food_time)
    EditText foodTime;
    @BindView(R.id.food_memo)
    EditText foodMemo;
    @BindView(R.id.instructor_address)
    EditText instructorAddress;
    @BindView(R.id.instructor_num)
    EditText instructorNum;
    @BindView(R.id.instructor_date)
    EditText instructorDate;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.appoint_company)
    EditText appointCompany;
    @BindView(R.id.appoint_people)
    EditText appointPeople;
    @BindView(R.id.appoint_mobile)
    EditText appointMobile;

    @AIPresenter(presenter = CartPresenter.class, interactor = CartInteractor.class)
    CartPresenter presenter;

    private Special special;
    /**
     * project_id must parse as an integer, because initData, check, setCartGoods, setTotalPrice
     * and getDate all run it through Integer.valueOf. When type is non-empty it must parse as
     * well, since confirm switches on it. date, people and day come from the extras and are only
     * read for project 4.
     */
    private String project_id, type, event_id, date = "", people = "", day = "";
    /**
     * Target of the next address search result: 0 fills the start popup, 1 fills the end popup,
     * and 2 (set after an end pick) opens neither until a new search sets it again.
     */
    private int status;
    /**
     * Shared by both date navigators, so a tap on either strip sets the index the other strip's
     * handlers also read.
     */
    int selectIndex = 0;
    private AttachedAdapter attachedAdapter;
    private List<Attached> attachedList = new ArrayList<>();
    /**
     * Dates for the project 1 tabs, each carrying its own time slots. The navigator adapter reads
     * this list directly, so it must change only before commonNavigator.notifyDataSetChanged.
     */
    List<Event> eventList = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private DataAdapter dataAdapter;
    private List<Data> dataList = new ArrayList<>();
    FragmentContainerHelper mFragmentContainerHelper;
    /**
     * Dates for the instructor tabs in project 4; only their day strings are used, through
     * instructor_event.
     */
    List<Event> instructorEvent = new ArrayList<>();
    FragmentContainerHelper instructorContainerHelper;
    private CommonNavigator instructorNavigator;
    private SpecialGoods specialGoods;
    /**
     * Cart lines sent to checkout and to the nearby-goods screen. The list is cleared in onResume
     * and again on each confirm, so lines never pile up across confirms.
     */
    private List<CartGoods> cartGoodses = new ArrayList<>();
    /**
     * At most one entry per add-on id, kept by setAttached. A quantity that drops to 0 stays in
     * the list as "0" rather than being removed.
     */
    private List<CartAttached> cartAttacheds = new ArrayList<>();
    /**
     * Reservation day for project 4. It comes from the tapped instructor tab, the first tab by
     * default, or the date extra when type is 4. check() rejects an empty value.
     */
    String instructor_event = "";
    /**
     * "0" for a one-way and "1" for a round trip. distanceResult reads it to double a newly
     * counted fare, and it is copied into the bus cart line and the returned ChooseGoods.
     */
    private String two_way = "0";
    /**
     * Add-ons returned by other screens. onActivityResult and the check box handlers keep at most
     * one entry per project id, and each entry's total_price has already been added to allPrice.
     */
    private List<ChooseGoods> chooseGoodses = new ArrayList<>();
    private PopupWindow beginPopupWindow;
    private PopupWindow endPopupWindow;
    private AddressAdapter addressAdapter;
    private AddressAdapter endAddressAdapter;
    private List<SearchAddress> addressList = new ArrayList<>();
    /**
     * Coordinates stay empty until an item is picked from a popup. Typing in the field alone does
     * not set them, so check() and get_distance refuse until a pick is made.
     */
    private String beginLongitude = "";
    private String beginLatitude = "";
    private String endLongitude = "";
    private String endLatitude = "";
    /**
     * 1 when the end search was started by the field's item touch and 0 when started from the
     * keyboard action. endWindow hides the soft keyboard only for 1.
     */
    private int endtype;
    /**
     * Running total in yuan. It is never recomputed from scratch: each handler adds or subtracts
     * its own part, the trip-type switch halves or doubles it, and distanceResult replaces it. Any
     * change made without the matching reverse change stays in the total.
     */
    private Float allPrice = new Float(0);

    @Override
    public int _ContentView() {
        return R.layout.activity_buy;
    }

    @Override
    public void initView() {
        initTitle("预约项目");

        // initData reads special.getGoods() and the other project data, so the "special" extra
        // must be present or initView fails there.
        special = (Special) getIntent().getSerializableExtra("special");
        project_id = getIntent().getStringExtra("project_id");
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        people = getIntent().getStringExtra("people");
        day = getIntent().getStringExtra("day");
        // Both lists are emptied before any add-on can be picked, so the cart starts with no
        // attached items and no chosen add-ons.
        cartAttacheds.clear();
        chooseGoodses.clear();


        attachedAdapter = new AttachedAdapter(attachedList);
        attachedAdapter.setAttachedListener(new AttachedAdapter.AttachedListener() {
            @Override
            public void subtractPrice(int position, int preNumber, int quantity) {
                if (preNumber > 0) {
                    allPrice = allPrice - Float.parseFloat(attachedList.get(position).getPrice());
                    setTotalPrice();
                }
                if (preNumber > 0) {
                    CartAttached cartAttached = new CartAttached();
                    cartAttached.setId(attachedList.get(position).getId());
                    cartAttached.setQuantity(quantity + "");
                    setAttached(cartAttached);
                }
            }

            @Override
            public void addPrice(int position, int quantity) {
                allPrice = allPrice + Float.parseFloat(attachedList.get(position).getPrice());
                setTotalPrice();

                CartAttached cartAttached = new CartAttached();
                cartAttached.setId(attachedList.get(position).getId());
                cartAttached.setQuantity(quantity + "");
                setAttached(cartAttached);
            }
        });
        attachedView.setAdapter(attachedAdapter);
        attachedView.setLayoutManager(new FullyLinearLayoutManager(this));

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows eventList, so tabs appear only once initData fills it and
                // calls notifyDataSetChanged.
                return eventList == null ? 0 : eventList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.font_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                colorTransitionPagerTitleView.setTextSize(14);
                // Each title is at least one sixth of the screen wide, so about six dates fit
                // before the strip scrolls. Titles show the week on one line and the date on the
                // next, which is why single-line mode is turned off.
                colorTransitionPagerTitleView.setMinWidth(getScreenWidth() / 6);
                colorTransitionPagerTitleView.setText(eventList.get(index).getWeek() + "\n" + eventList.get(index).getDate());
                colorTransitionPagerTitleView.setSingleLine(false);
                // A tap moves the indicator through the helper, records the index, and reloads
                // that date's time slots. initEvent also clears any picked slot, so a new date
                // needs a new slot pick before confirm.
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
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }
        });
        dateTab.setNavigator(commonNavigator);
        // The navigator's first child gets a 10 px fading edge at both horizontal ends. With
        // adjust mode off the titles keep their own widths and the strip can scroll instead of
        // squeezing every date into the screen width.
        commonNavigator.getChildAt(0).setHorizontalFadingEdgeEnabled(true);
        commonNavigator.getChildAt(0).setFadingEdgeLength(10);
        commonNavigator.setAdjustMode(false);
        // There is no ViewPager here, so selection is driven by hand: each tap calls
        // handlePageSelected on this helper to move the line indicator.
        mFragmentContainerHelper = new FragmentContainerHelper(dateTab);

        dataAdapter = new DataAdapter(dataList);
        // A tap on a time slot goes to onItem, which stores the slot id as event_id.
        dataAdapter.setListener(this::onItem);
        dataView.setAdapter(dataAdapter);
        // Time slots are laid out in two columns.
        dataView.setLayoutManager(new FullyGridLayoutManager(this, 2));
        dataView.addItemDecoration(new MarginDecoration2(this));

        // Switching trip type scales the whole current total, not just the fare. Example: 29
        // becomes 58 on round trip and back to 29 on single. The listener only fires when the
        // checked button changes, so tapping the same button twice does not scale the total twice.
        chooseWay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.single_way:
                    two_way = "0";
                    allPrice = allPrice / 2;
                    setTotalPrice();
                    break;
                case R.id.round_way:
                    two_way = "1";
                    allPrice = allPrice * 2;
                    setTotalPrice();
                    break;
            }
        });

        // Built like the date strip above, but a tap only records the tab's day in
        // instructor_event and loads no slot list.
        instructorNavigator = new CommonNavigator(this);
        instructorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return instructorEvent == null ? 0 : instructorEvent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.font_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setMinWidth(getScreenWidth() / 6);
                colorTransitionPagerTitleView.setText(instructorEvent.get(index).getWeek() + "\n" + instructorEvent.get(index).getDate());
                colorTransitionPagerTitleView.setSingleLine(false);
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    instructorContainerHelper.handlePageSelected(index);
                    selectIndex = index;
                    // Reads the day through the shared selectIndex that the line above just set.
                    instructor_event = instructorEvent.get(selectIndex).getDay();
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }
        });
        instructorTime.setNavigator(instructorNavigator);
        instructorNavigator.getChildAt(0).setHorizontalFadingEdgeEnabled(true);
        instructorNavigator.getChildAt(0).setFadingEdgeLength(10);
        instructorNavigator.setAdjustMode(false);
        instructorContainerHelper = new FragmentContainerHelper(instructorTime);

        // The keyboard's action key shows a search key, and the listener below treats that action
        // as "search this text".
        beginAddress.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        beginAddress.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty text closes the start popup instead of sending an empty search. The popup
                // exists only after a first non-empty result has been shown.
                if (!TextUtils.isEmpty(v.getText().toString())) {
                    status = 0;
                    searchAddress(v.getText().toString());
                } else {
                    if (beginPopupWindow != null) {
                        beginPopupWindow.dismiss();
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling for
            // the key still runs after the search starts.
            return false;
        });
        beginAddress.setItemListener(new ClearEditText.ItemListener() {
            @Override
            public void touchListener() {
                // The touch callback searches with whatever text is present, even an empty string,
                // unlike the keyboard action above.
                status = 0;
                searchAddress(beginAddress.getText().toString());
            }
        });
        endAddress.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        endAddress.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(v.getText().toString())) {
                    // endtype records where the search came from, so endWindow knows whether to
                    // hide the keyboard when the results show.
                    endtype = 0;
                    status = 1;
                    searchAddress(v.getText().toString());
                } else {
                    if (endPopupWindow != null) {
                        endPopupWindow.dismiss();
                    }
                }
            }
            return false;
        });
        endAddress.setItemListener(new ClearEditText.ItemListener() {
            @Override
            public void touchListener() {
                endtype = 1;
                status = 1;
                searchAddress(endAddress.getText().toString());
            }
        });

        initData();
    }

    /**
     * Builds the start popup once and reuses it afterwards. Each call refreshes the adapter from
     * addressList and shows the popup under the anchor view. The empty layout's visibility is
     * decided only when the popup is first built, based on the list at that moment.
     */
    public void beginWindow(View view) {
        if (beginPopupWindow == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.pup_begin, null);

            // The popup is fixed at 260 × 200 dp, converted to pixels for the current screen
            // density.
            beginPopupWindow = new PopupWindow(layout, LZUtils.dipToPix(this, 260), LZUtils.dipToPix(this, 200));
            beginPopupWindow.setContentView(layout);
            RecyclerView reAddress = layout.findViewById(R.id.beginList);
            EmptyLayout emptyLayout = layout.findViewById(R.id.empty_layout);

            // Both popups list addressList, each through its own adapter (endAddressAdapter for
            // the end popup), which notifyDataSetChanged refreshes on each show.
            addressAdapter = new AddressAdapter(addressList);
            // Picking a row copies the name into the field and the picked location's lng and lat
            // into the begin coordinates, as strings, which check() and get_distance later
            // require.
            addressAdapter.setListener(position -> {
                beginAddress.setText(addressList.get(position).getName());
                beginLongitude = String.valueOf(addressList.get(position).getLocation().getLng());
                beginLatitude = String.valueOf(addressList.get(position).getLocation().getLat());
                beginPopupWindow.dismiss();
            });
            reAddress.setAdapter(addressAdapter);
            reAddress.setLayoutManager(new FullyLinearLayoutManager(this));
            if (addressList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        addressAdapter.notifyDataSetChanged();
        // Focusable, outside-touchable and given a background drawable, so a tap outside the popup
        // closes it.
        beginPopupWindow.setFocusable(true);
        beginPopupWindow.setOutsideTouchable(true);
        beginPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Drops the popup 20 px below the anchor's bottom edge.
        beginPopupWindow.showAsDropDown(view, 0, 20);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method manager reports itself active, toggleSoftInput with
        // HIDE_NOT_ALWAYS toggles the keyboard so the list is not covered.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same build-once, refresh-and-show flow as beginWindow, for the destination list and its own
     * adapter. The keyboard is toggled only when the search came from the field's item touch
     * (endtype 1).
     */
    public void endWindow(View view) {
        if (endPopupWindow == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.pup_end, null);

            endPopupWindow = new PopupWindow(layout, LZUtils.dipToPix(this, 260), LZUtils.dipToPix(this, 200));
            endPopupWindow.setContentView(layout);
            RecyclerView reAddress = layout.findViewById(R.id.endList);
            EmptyLayout emptyLayout = layout.findViewById(R.id.empty_layout);

            endAddressAdapter = new AddressAdapter(addressList);
            endAddressAdapter.setListener(position -> {
                // Sets status to 2 before filling the field, so a late search result does not
                // reopen either popup.
                status = 2;
                endAddress.setText(addressList.get(position).getName());
                endLongitude = String.valueOf(addressList.get(position).getLocation().getLng());
                endLatitude = String.valueOf(addressList.get(position).getLocation().getLat());
                endPopupWindow.dismiss();
            });
            reAddress.setAdapter(endAddressAdapter);
            reAddress.setLayoutManager(new FullyLinearLayoutManager(this));
            if (addressList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        endAddressAdapter.notifyDataSetChanged();
        endPopupWindow.setFocusable(true);
        endPopupWindow.setOutsideTouchable(true);
        endPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        endPopupWindow.showAsDropDown(view, 0, 20);
        if (endtype == 1) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onResume() {
        // Clears the cart lines whenever the screen comes back to the front, e.g. after returning
        // from the nearby-goods or order-confirm screen, so stale lines are not sent again.
        super.onResume();
        cartGoodses.clear();
    }

    private void setTotalPrice() {
        // Rounds the total half up to two decimals before formatting, e.g. 10.126 becomes 10.13.
        // Both branches write the rmb sign followed by LZUtils.priceFormat of that rounded value.
        Float p = new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (Integer.valueOf(project_id) == 3) {
            totalPrice.setText(getResources().getString(R.string.rmb) + LZUtils.priceFormat(p));
        } else {
            totalPrice.setText(getResources().getString(R.string.rmb) + LZUtils.priceFormat(p));
        }
    }

    /**
     * Upserts by id, comparing the ids as integers so "07" and "7" count as the same add-on. A
     * match gets the new quantity and the loop stops early. When the loop runs to the end, i
     * equals the size and the item is appended.
     */
    private void setAttached(CartAttached cartAttached) {
        if (cartAttacheds.size() != 0) {
            int i = 0;
            for (; i < cartAttacheds.size(); i++) {
                if (Integer.valueOf(cartAttached.getId()).equals(Integer.valueOf(cartAttacheds.get(i).getId()))) {
                    cartAttacheds.get(i).setQuantity(cartAttached.getQuantity());
                    break;
                }
            }
            if (i == cartAttacheds.size()) {
                cartAttacheds.add(cartAttached);
            }
        } else {
            cartAttacheds.add(cartAttached);
        }
    }

    /**
     * Builds the main item's cart line from specialGoods plus the form fields of its project.
     * Project 1 adds the add-on list only when it is non-empty, the picked slot id, and the
     * insurance price only while the box is checked. Projects 2 and 6 to 9 get only id, quantity
     * and spec.
     */
    private void setCartGoods() {
        CartGoods cartGoods = new CartGoods();
        cartGoods.setGoods_id(specialGoods.getId());
        cartGoods.setQuantity(specialGoods.getQuantity() + "");
        cartGoods.setSpec(specialGoods.getSpec());
        switch (Integer.valueOf(project_id)) {
            case 1:
                if (cartAttacheds != null && cartAttacheds.size() != 0) {
                    cartGoods.setAttached(cartAttacheds);
                }
                cartGoods.setEvent_id(event_id);
                if (insureCheck.isChecked()) {
                    cartGoods.setInsure_price(specialGoods.getInsure());
                }
                break;
            case 3:
                // Bus lines take the typed address text and the coordinates from the popup picks,
                // plus the trip type. The fare itself is not sent.
                cartGoods.setBegin_address(beginAddress.getText().toString());
                cartGoods.setEnd_address(endAddress.getText().toString());
                cartGoods.setReserve_time(busTime.getText().toString());
                cartGoods.setBegin_longitude(beginLongitude);
                cartGoods.setBegin_latitude(beginLatitude);
                cartGoods.setEnd_longitude(endLongitude);
                cartGoods.setEnd_latitude(endLatitude);
                cartGoods.setTwo_way(two_way);
                break;
            case 4:
                cartGoods.setEnd_address(instructorAddress.getText().toString());
                cartGoods.setPersons(instructorNum.getText().toString());
                // The instructor line carries the chosen day as its reservation time.
                cartGoods.setReserve_time(instructor_event);
                break;
            case 5:
                cartGoods.setReserve_time(foodTime.getText().toString());
                cartGoods.setRemark(foodMemo.getText().toString());
                break;
        }
        cartGoodses.add(cartGoods);
    }

    /**
     * Adds each picked add-on as its own cart line. The fields copied depend on the add-on's
     * project_id; the bus goes with its coordinates, which its fare is counted from. Total price
     * is not copied.
     */
    private void setChooseGoods() {
        if (chooseGoodses != null && chooseGoodses.size() != 0) {
            for (int i = 0; i < chooseGoodses.size(); i++) {
                CartGoods cartGoods = new CartGoods();
                cartGoods.setGoods_id(chooseGoodses.get(i).getGoods_id());
                // Add-on fields are copied as the picker returned them: quantity, spec and
                // reservation time for every project, then the extra fields of its project id.
                cartGoods.setQuantity(chooseGoodses.get(i).getQuantity());
                cartGoods.setSpec(chooseGoodses.get(i).getSpec());
                cartGoods.setReserve_time(chooseGoodses.get(i).getReserve_time());
                switch (Integer.valueOf(chooseGoodses.get(i).getProject_id())) {
                    case 3:
                        cartGoods.setBegin_address(chooseGoodses.get(i).getBegin_address());
                        cartGoods.setEnd_address(chooseGoodses.get(i).getEnd_address());
                        cartGoods.setTwo_way(chooseGoodses.get(i).getTwo_way());
                        cartGoods.setBegin_longitude(chooseGoodses.get(i).getBegin_longitude());
                        cartGoods.setBegin_latitude(chooseGoodses.get(i).getBegin_latitude());
                        cartGoods.setEnd_longitude(chooseGoodses.get(i).getEnd_longitude());
                        cartGoods.setEnd_latitude(chooseGoodses.get(i).getEnd_latitude());
                        break;
                    case 4:
                        cartGoods.setEnd_address(chooseGoodses.get(i).getEnd_address());
                        cartGoods.setPersons(chooseGoodses.get(i).getPersons());
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (!TextUtils.isEmpty(chooseGoodses.get(i).getRemark())) {
                            cartGoods.setRemark(chooseGoodses.get(i).getRemark());
                        }
                        break;
                }
                cartGoodses.add(cartGoods);
            }
        }
    }

    /**
     * Loads the time slots of eventList[selectIndex] and clears the highlighted slot and event_id.
     * A date with no slots leaves the previous list and its highlighted slot shown.
     */
    final void initEvent() {
        // Expects selectIndex to be a valid index into eventList. Callers run it only after
        // eventList has been filled.
        if (eventList.get(selectIndex).getData() != null && eventList.get(selectIndex).getData().size() != 0) {
            dataList.clear();
            dataList.addAll(eventList.get(selectIndex).getData());
            event_id = null;
            dataAdapter.setPosition("");
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the tapped slot's id, which check() requires for project 1. The adapter takes the
     * position as a string to highlight that slot, and initEvent resets it to "".
     */
    private void onItem(int position) {
        event_id = dataList.get(position).getId();
        dataAdapter.setPosition(position + "");
        dataAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // When the goods are missing, specialGoods stays null, but the project switch below and
        // later handlers read it without checking. This screen therefore expects special to carry
        // goods.
        if (special.getGoods() != null) {
            specialGoods = special.getGoods();
            Glide.with(context).load(specialGoods.getPic())
                    .apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error).centerCrop())
                    .into(goodsImg);

            goodsName.setText(specialGoods.getName());
            goodsPrice.setText(getResources().getString(R.string.rmb) + specialGoods.getSingle_price());
            numView.setText("×" + specialGoods.getQuantity());
            specView.setText("规格：" + specialGoods.getSpec());
        }
        // Each project case shows its own form section, hides the others, and sets the starting
        // allPrice, except project 3, whose price waits for distanceResult.
        switch (Integer.valueOf(project_id)) {
            case 1:
                expandTopView.setVisibility(View.GONE);

                projectView1.setVisibility(View.VISIBLE);
                instructorView.setVisibility(View.GONE);
                dormitoryView.setVisibility(View.GONE);
                meetingView.setVisibility(View.GONE);
                clothesView.setVisibility(View.GONE);
                waterView.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);

                projectView2.setVisibility(View.GONE);
                projectView3.setVisibility(View.GONE);
                projectView4.setVisibility(View.GONE);

                // The total starts at price + deposit, e.g. 100 + 50 = 150, or at the price alone
                // without a deposit. With a zero deposit the deposit view keeps its layout
                // visibility.
                if (!TextUtils.isEmpty(specialGoods.getDeposit())) {
                    if (Float.parseFloat(specialGoods.getDeposit()) > 0) {
                        deposit.setVisibility(View.VISIBLE);
                        deposit.setText("押金：" + getResources().getString(R.string.rmb) + specialGoods.getDeposit());
                    }
                    allPrice = Float.parseFloat(specialGoods.getPrice()) + Float.parseFloat(specialGoods.getDeposit());
                    setTotalPrice();
                } else {
                    deposit.setVisibility(View.GONE);
                    allPrice = Float.parseFloat(specialGoods.getPrice());
                    setTotalPrice();
                }
                // The insurance price must parse as a float. When must_insure is above 0 the box
                // is checked, locked and its price added at once, e.g. 150 + 10 = 160. Otherwise
                // the user adds or removes it through the insure_check click.
                if (Float.parseFloat(specialGoods.getInsure()) > 0) {
                    insureView.setVisibility(View.VISIBLE);
                    insure.setText("服务意外险（" + getResources().getString(R.string.rmb) + specialGoods.getInsure() + "）");
                    if (Integer.valueOf(specialGoods.getMust_insure()) > 0) {
                        insureCheck.setChecked(true);
                        insureCheck.setEnabled(false);
                        allPrice = allPrice + Float.parseFloat(specialGoods.getInsure());
                        setTotalPrice();
                    } else {
                        insureCheck.setEnabled(true);
                    }
                } else {
                    insureView.setVisibility(View.GONE);
                }

                // Attached items replace the adapter's list in place, because the adapter was
                // built on attachedList and only sees changes to that same list.
                if (special.getAttached() != null && special.getAttached().size() > 0) {
                    addView.setVisibility(View.VISIBLE);
                    attachedList.clear();
                    attachedList.addAll(special.getAttached());
                    attachedAdapter.notifyDataSetChanged();
                } else {
                    addView.setVisibility(View.GONE);
                }

                // Fills the tab list and selects tab selectIndex, which is 0 on first load, then
                // shows the first date's slots through initEvent.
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
                break;
            case 2:
                expandTopView.setVisibility(View.GONE);
                deposit.setVisibility(View.GONE);

                projectView1.setVisibility(View.GONE);
                projectView2.setVisibility(View.GONE);
                projectView3.setVisibility(View.GONE);
                projectView4.setVisibility(View.GONE);

                allPrice = Float.parseFloat(specialGoods.getPrice());
                setTotalPrice();
                break;
            // The bus total stays at 0 until distanceResult counts the fare. The price line
            // instead shows the start price per start_km kilometres plus the per-kilometre rate.
            case 3:
                expandTopView.setVisibility(View.GONE);
                deposit.setVisibility(View.GONE);

                projectView1.setVisibility(View.GONE);
                projectView2.setVisibility(View.VISIBLE);
                projectView3.setVisibility(View.GONE);
                projectView4.setVisibility(View.GONE);

                goodsPrice.setText(Html.fromHtml("<font color='#404040'>起步价</font>" + getResources().getString(R.string.rmb) + specialGoods.getStart_price() + "<font color='#404040'>/" + specialGoods.getStart_km()
                        + "公里 + </font>" + getResources().getString(R.string.rmb) + specialGoods.getSingle_price() + "<font color='#404040'>/公里</font>"));
                break;
            case 4:
                expandTopView.setVisibility(View.GONE);
                deposit.setVisibility(View.GONE);

                projectView1.setVisibility(View.GONE);
                projectView2.setVisibility(View.GONE);
                projectView3.setVisibility(View.VISIBLE);
                projectView4.setVisibility(View.GONE);

                // With type "4" the instructor form is filled from the date and people extras and
                // locked, and instructor_event takes the date. With no type, the first event's day
                // is preselected. Any other type value leaves both date views as the layout set
                // them.
                if (!TextUtils.isEmpty(type)) {
                    if (Integer.valueOf(type) == 4) {
                        instructorTitle.setVisibility(View.GONE);
                        instructorTime.setVisibility(View.GONE);
                        instructorDateView.setVisibility(View.VISIBLE);
                        instructorAddress.setText("与拓展项目绑定");
                        instructorNum.setText(people);
                        instructorDate.setText(date);
                        instructorAddress.setEnabled(false);
                        instructorNum.setEnabled(false);
                        instructorDate.setEnabled(false);
                        instructor_event = date;
                    }
                } else {
                    instructorDateView.setVisibility(View.GONE);
                    if (special.getEvent() != null && special.getEvent().size() > 0) {
                        instructorEvent.clear();
                        instructorEvent.addAll(special.getEvent());
                        instructorNavigator.notifyDataSetChanged();
                        instructorContainerHelper.handlePageSelected(selectIndex);
                        instructorTitle.setVisibility(View.VISIBLE);
                        instructorTime.setVisibility(View.VISIBLE);
                        instructor_event = instructorEvent.get(0).getDay();
                    } else {
                        instructorTitle.setVisibility(View.GONE);
                        instructorTime.setVisibility(View.GONE);
                    }
                }

                // A day extra multiplies the price by the number of days, e.g. price "300" and day
                // "2" give 600. day must then parse as an integer.
                if (!TextUtils.isEmpty(day)) {
                    allPrice = Float.parseFloat(specialGoods.getPrice()) * Integer.parseInt(day);
                } else {
                    allPrice = Float.parseFloat(specialGoods.getPrice());
                }
                setTotalPrice();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                expandTopView.setVisibility(View.GONE);
                deposit.setVisibility(View.GONE);

                projectView1.setVisibility(View.GONE);
                projectView2.setVisibility(View.GONE);
                projectView3.setVisibility(View.GONE);
                projectView4.setVisibility(View.VISIBLE);

                allPrice = Float.parseFloat(specialGoods.getPrice());
                setTotalPrice();
                break;
        }
    }


    /**
     * Checks only the fields the current project needs. The first missing one shows a toast and
     * returns false. Projects 2 and any id without a case always pass.
     */
    private boolean check() {
        switch (Integer.valueOf(project_id)) {
            case 1:
                if (TextUtils.isEmpty(event_id)) {
                    LZToast.getInstance(context).showToast("请选择时间");
                    return false;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(beginAddress.getText().toString())) {
                    LZToast.getInstance(context).showToast("请填写出发地地址");
                    return false;
                } else if (TextUtils.isEmpty(endAddress.getText().toString())) {
                    LZToast.getInstance(context).showToast("请填写目的地地址");
                    return false;
                } else if (TextUtils.isEmpty(beginLatitude) || TextUtils.isEmpty(beginLongitude)) {
                    LZToast.getInstance(context).showToast("请选择出发地地址");
                    return false;
                } else if (TextUtils.isEmpty(endLatitude) || TextUtils.isEmpty(endLongitude)) {
                    LZToast.getInstance(context).showToast("请选择目的地地址");
                    return false;
                } else if (TextUtils.isEmpty(busTime.getText().toString())) {
                    LZToast.getInstance(context).showToast("请选择日期");
                    return false;
                }
                break;
            case 4:
                if (TextUtils.isEmpty(instructorAddress.getText().toString())) {
                    LZToast.getInstance(context).showToast("请填写您的活动区域");
                    return false;
                }
                if (TextUtils.isEmpty(instructorNum.getText().toString())) {
                    LZToast.getInstance(context).showToast("请填写活动人数");
                    return false;
                }
                if (TextUtils.isEmpty(instructor_event)) {
                    LZToast.getInstance(context).showToast("请选择日期");
                    return false;
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (TextUtils.isEmpty(foodTime.getText().toString())) {
                    LZToast.getInstance(context).showToast("请选择日期");
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public void getSpecial() {

    }

    @Override
    public void getNearbyGoods() {
        // Asks for goods near the main item by its id. The answer arrives in nearByGoodsResult,
        // which also hides the loading view.
        loading.setVisibility(View.VISIBLE);
        presenter.getNearByGoods(specialGoods.getId());
    }

    @Override
    public void getDistance() {
        // Sends the typed address text, not the picked coordinates. The answer arrives in
        // distanceResult.
        loading.setVisibility(View.VISIBLE);
        presenter.getDistance(beginAddress.getText().toString(), endAddress.getText().toString());
    }

    @Override
    public void getResult(Special special) {

    }

    @Override
    public void nearByGoodsResult(List<NearByGoods> nearByGoods) {
        loading.setVisibility(View.GONE);
        if (nearByGoods != null && nearByGoods.size() != 0) {
            Intent intent = new Intent(context, NearByGoodsActivity.class);
            intent.putExtra("nearby", (Serializable) nearByGoods);
            intent.putExtra("cartGoods", (Serializable) cartGoodses);
            intent.putExtra("insure_check", insureCheck.isChecked());
            startActivity(intent);
        } else {
            JieSuan();
        }
    }

    /**
     * Bus fare = start_price + price × (km − start_km), rounded to 3 then 2 decimals. Example:
     * 12.5 km, start_km 3, price 2, start 10 → 2 × 9.5 + 10 = 29.00, twice that for a round trip.
     * It replaces allPrice. A distance shorter than start_km costs the start price alone.
     */
    @Override
    public void distanceResult(DistanceObj distance) {
        loading.setVisibility(View.GONE);
        // A null answer or a distance of 0 or less leaves the total and the distance text
        // unchanged.
        if (distance != null && distance.getDistance().getValue() > 0) {
            Float gp = Float.parseFloat(specialGoods.getPrice());
            // The distance value is divided by 1000 to get kilometres, e.g. 12500 gives 12.5.
            Float d = distance.getDistance().getValue() / 1000f;
            Float s = Float.parseFloat(specialGoods.getStart_km());
            Float price = gp * Math.max(0, d - s);
            // The fare is rounded to three decimals first, then to two before the start price is
            // added, e.g. 19.0049 becomes 19.005 and then 19.01.
            Float p = new BigDecimal(price).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            allPrice = new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + Float.parseFloat(specialGoods.getStart_price());
            // A round trip costs the fare both ways, as the trip type switch counts it.
            if (two_way.equals("1")) {
                allPrice = allPrice * 2;
            }
            setTotalPrice();
            distanceView.setTextColor(getResources().getColor(R.color.font_black));
            distanceView.setText("全程大约" + distance.getDistance().getText() + "，预计用时" + distance.getDuration().getText());
        }
    }

    @Override
    public void JieSuan() {
        loading.setVisibility(View.VISIBLE);
        presenter.jieSuan(cartGoodses, "", "", 0);
    }

    @Override
    public void JieSuanCartGoods(JieSuanCart jieSuanCart) {
        loading.setVisibility(View.GONE);
        if (jieSuanCart != null) {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            intent.putExtra("cartGoodses", (Serializable) cartGoodses);
            intent.putExtra("info", jieSuanCart);
            if (Integer.parseInt(specialGoods.getProject_id()) == 1) {
                intent.putExtra("projectId", specialGoods.getProject_id());
                intent.putExtra("insure_check", insureCheck.isChecked());
            }
            startActivity(intent);
        }
    }

    @Override
    protected void error(String error) {
        // Hides the loading view after the base class handles the error, so the screen stays
        // usable for a retry.
        super.error(error);
        loading.setVisibility(View.GONE);
    }

    @OnClick({R.id.confirm_btn, R.id.insure_check, R.id.bus_view, R.id.bus_check, R.id.instructor_view, R.id.instructor_check, R.id.food_view, R.id.food_check, R.id.dormitory_view, R.id.dormitory_check, R.id.meeting_view, R.id.meeting_check, R.id.clothes_view, R.id.clothes_check, R.id.water_view, R.id.water_check, R.id.get_distance, R.id.bus_time, R.id.instructor_time, R.id.food_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // A non-empty type means this screen was opened to pick an add-on. After check()
                // passes, the form goes back as a ChooseGoods under a key per type, with allPrice
                // as its total_price string. The keys match those onActivityResult reads. A type
                // without a case leaves the screen open.
                if (!TextUtils.isEmpty(type)) {
                    if (check()) {
                        ChooseGoods chooseGoods = new ChooseGoods();
                        chooseGoods.setGoods_id(specialGoods.getId());
                        chooseGoods.setQuantity(specialGoods.getQuantity() + "");
                        chooseGoods.setSpec(specialGoods.getSpec());
                        switch (Integer.valueOf(type)) {
                            case 3:
                                chooseGoods.setBegin_address(beginAddress.getText().toString());
                                chooseGoods.setEnd_address(endAddress.getText().toString());
                                chooseGoods.setReserve_time(busTime.getText().toString());
                                chooseGoods.setBegin_latitude(beginLatitude);
                                chooseGoods.setBegin_longitude(beginLongitude);
                                chooseGoods.setEnd_latitude(endLatitude);
                                chooseGoods.setEnd_longitude(endLongitude);
                                chooseGoods.setTwo_way(two_way);
                                chooseGoods.setTotal_price(allPrice + "");
                                chooseGoods.setProject_id("3");

                                // getIntent() is reused as the result, so the extras the screen
                                // was started with go back alongside the picked goods.
                                Intent busI = getIntent();
                                busI.putExtra("busGoods", chooseGoods);
                                setResult(RESULT_OK, busI);
                                finish();
                                break;
                            case 4:
                                chooseGoods.setEnd_address(instructorAddress.getText().toString());
                                chooseGoods.setPersons(instructorNum.getText().toString());
                                chooseGoods.setReserve_time(instructor_event);
                                chooseGoods.setTotal_price(allPrice + "");
                                chooseGoods.setProject_id("4");

                                Intent instructorI = getIntent();
                                instructorI.putExtra("instructorGoods", chooseGoods);
                                setResult(RESULT_OK, instructorI);
                                finish();
                                break;
                            case 5:
                                chooseGoods.setReserve_time(foodTime.getText().toString());
                                if (!TextUtils.isEmpty(foodMemo.getText().toString())) {
                                    chooseGoods.setRemark(foodMemo.getText().toString());
                                }
                                chooseGoods.setTotal_price(allPrice + "");
                                chooseGoods.setProject_id("5");

                                Intent foodI = getIntent();
                                foodI.putExtra("foodGoods", chooseGoods);
                                setResult(RESULT_OK, foodI);
                                finish();
                                break;
                            case 6:
                                chooseGoods.setReserve_time(foodTime.getText().toString());
                                if (!TextUtils.isEmpty(foodMemo.getText().toString())) {
                                    chooseGoods.setRemark(foodMemo.getText().toString());
                                }
                                chooseGoods.setTotal_price(allPrice + "");
                                chooseGoods.setProject_id("6");

                                Intent dormitoryI = getIntent();
                                dormitoryI.putExtra("dormitoryGoods", chooseGoods);
                                setResult(RESULT_OK, dormitoryI);
                                finish();
                                break;
                            case 7:
                                chooseGoods.setReserve_time(foodTime.getText().toString());
                                if (!TextUtils.isEmpty(foodMemo.getText().toString())) {
                                    chooseGoods.setRemark(foodMemo.getText().toString());
                                }
                                chooseGoods.setTotal_price(allPrice + "");
                                chooseGoods.setProject_id("7");

                                Intent meetingI = getIntent();
                                meetingI.putExtra("meetingGoods", chooseGoods);
                                setResult(RESULT_OK, meetingI);
                                finish();
                                break;
                            case 8:
                                chooseGoods.setReserve_time(foodTime.getText().toString());
                                if (!TextUtils.isEmpty(foodMemo.getText().toString())) {
                                    chooseGoods.setRemark(foodMemo.getText().toString());
                                }
                                chooseGoods.setTotal_price(allPrice + "");
                                chooseGoods.setProject_id("8");

                                Intent clothesI = getIntent();
                                clothesI.putExtra("clothesGoods", chooseGoods);
                                setResult(RESULT_OK, clothesI);
                                finish();
                                break;
                            case 9:
                                chooseGoods.setReserve_time(foodTime.getText().toString());
                                if (!TextUtils.isEmpty(foodMemo.getText().toString())) {
                                    chooseGoods.setRemark(foodMemo.getText().toString());
                                }
                                chooseGoods.setTotal_price(allPrice + "");
                                chooseGoods.setProject_id("9");

                                Intent waterI = getIntent();
                                waterI.putExtra("waterGoods", chooseGoods);
                                setResult(RESULT_OK, waterI);
                                finish();
                                break;
                        }
                    }
                } else {
                    // Without a type, a passing check builds the cart and moves to checkout.
                    // Project 1 first asks for nearby goods, and the other projects check out
                    // directly.
                    if (check()) {
                        // The cart is built afresh on each confirm. Add-ons go in before the main
                        // item, so the main item is last in cartGoodses.
                        cartGoodses.clear();
                        setChooseGoods();
                        setCartGoods();
                        if (Integer.valueOf(project_id) == 1) {
                            getNearbyGoods();
                        } else {
                            JieSuan();
                        }
                    }
                }
                break;
            case R.id.insure_check:
                // The click listener runs after the box has toggled, so isChecked is the new
                // state. Unchecking subtracts the insurance again, e.g. 160 back to 150.
                if (insureCheck.isChecked()) {
                    allPrice = allPrice + Float.parseFloat(specialGoods.getInsure());
                    setTotalPrice();
                } else {
                    allPrice = allPrice - Float.parseFloat(specialGoods.getInsure());
                    setTotalPrice();
                }
                break;
            case R.id.bus_view:
                // Opens the goods list for project 3. The picked bus comes back to
                // onActivityResult under request code BUS.
                Intent busI = new Intent(context, GoodsListActivity.class);
                busI.putExtra("projectId", "3");
                busI.putExtra("name", "共享大巴");
                busI.putExtra("project", "3");
                busI.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(busI, BUS);
                break;
            case R.id.bus_check:
                // Unchecking drops the bus pick and its price and disables the box. Only a new
                // pick through onActivityResult checks and enables it again. A tap that leaves the
                // box checked changes nothing.
                if (!busCheck.isChecked()) {
                    busCheck.setChecked(false);
                    busCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("3")) {
                            allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }

                break;
            case R.id.instructor_view:
                Intent instructorI = new Intent(context, GoodsListActivity.class);
                instructorI.putExtra("projectId", "4");
                instructorI.putExtra("name", "共享教官");
                instructorI.putExtra("project", "4");
                instructorI.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(instructorI, INSTRUCTOR);
                break;
            case R.id.instructor_check:
                if (!instructorCheck.isChecked()) {
                    instructorCheck.setChecked(false);
                    instructorCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("4")) {
                            allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.food_view:
                Intent foodI = new Intent(context, GoodsListActivity.class);
                foodI.putExtra("projectId", "5");
                foodI.putExtra("name", "大食堂");
                foodI.putExtra("project", "5");
                foodI.putExtra("latitude", specialGoods.getLatitude());
                foodI.putExtra("longitude", specialGoods.getLongitude());
                foodI.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(foodI, FOOD);
                break;
            case R.id.food_check:
                if (!foodCheck.isChecked()) {
                    foodCheck.setChecked(false);
                    foodCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals("5")) {
                            allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.dormitory_check:
            case R.id.meeting_check:
            case R.id.clothes_check:
            case R.id.water_check:
                // Like food_check, for the add-ons of project ids 6–9 in the order of their boxes.
                CheckBox otherCheck = (CheckBox) view;
                // E.g. meetingCheck has index 1 in the list, so otherProject is "7".
                String otherProject = String.valueOf(Arrays.asList(dormitoryCheck, meetingCheck, clothesCheck, waterCheck).indexOf(otherCheck) + 6);
                if (!otherCheck.isChecked()) {
                    otherCheck.setEnabled(false);
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        if (chooseGoodses.get(i).getProject_id().equals(otherProject)) {
                            allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                }
                break;
            case R.id.dormitory_view:
                Intent dormitoryI = new Intent(context, GoodsListActivity.class);
                // These four lists are opened with a category id instead of a project id. Their
                // project extra, 6 to 9, matches the ids that setChooseGoods and the check boxes
                // use.
                dormitoryI.putExtra("categoryId", "140");
                dormitoryI.putExtra("name", "住宿");
                dormitoryI.putExtra("project", "6");
                dormitoryI.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(dormitoryI, DORMITORY);
                break;
            case R.id.meeting_view:
                Intent meetingI = new Intent(context, GoodsListActivity.class);
                meetingI.putExtra("categoryId", "141");
                meetingI.putExtra("name", "会议室");
                meetingI.putExtra("project", "7");
                meetingI.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(meetingI, MEETING);
                break;
            case R.id.clothes_view:
                Intent clothesI = new Intent(context, GoodsListActivity.class);
                clothesI.putExtra("categoryId", "142");
                clothesI.putExtra("name", "服装");
                clothesI.putExtra("project", "8");
                clothesI.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(clothesI, CLOTHES);
                break;
            case R.id.water_view:
                Intent waterI = new Intent(context, GoodsListActivity.class);
                waterI.putExtra("categoryId", "143");
                waterI.putExtra("name", "饮用水");
                waterI.putExtra("project", "9");
                waterI.putExtra("goods_id", specialGoods.getId());
                startActivityForResult(waterI, WATER);
                break;
            case R.id.get_distance:
                // Runs the same address and coordinate checks as check() does for project 3,
                // without the date, before asking for the distance.
                if (TextUtils.isEmpty(beginAddress.getText().toString())) {
                    LZToast.getInstance(context).showToast("请填写出发地地址");
                } else if (TextUtils.isEmpty(endAddress.getText().toString())) {
                    LZToast.getInstance(context).showToast("请填写目的地地址");
                } else if (TextUtils.isEmpty(beginLatitude) || TextUtils.isEmpty(beginLongitude)) {
                    LZToast.getInstance(context).showToast("请选择出发地地址");
                } else if (TextUtils.isEmpty(endLatitude) || TextUtils.isEmpty(endLongitude)) {
                    LZToast.getInstance(context).showToast("请选择目的地地址");
                } else {
                    getDistance();
                }
                break;
            case R.id.bus_time:
                // All three date fields open the same picker under the same tag. The chosen value
                // comes back through getDate, not through this handler.
                AfterDatePickerFragment datePicker = new AfterDatePickerFragment();
                datePicker.show(getFragmentManager(), "datePicker");
                break;
            case R.id.instructor_time:
                AfterDatePickerFragment instructorDatePicker = new AfterDatePickerFragment();
                instructorDatePicker.show(getFragmentManager(), "datePicker");
                break;
            case R.id.food_time:
                AfterDatePickerFragment afterDatePicker = new AfterDatePickerFragment();
                afterDatePicker.show(getFragmentManager(), "datePicker");
                break;
        }
    }

    @Accept
    public void getDate(Object obj, DateSetEvent dateSetEvent) {
        String date = dateSetEvent.getYear() + "-" + dateSetEvent.getMonth() + "-" + dateSetEvent.getDay() + " " + dateSetEvent.getHour() + ":" + dateSetEvent.getMinute();
        switch (Integer.valueOf(project_id)) {
            case 3:
                busTime.setText(date);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                foodTime.setText(date);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, so the total and the chosen add-ons stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BUS:
                    ChooseGoods busGoods = (ChooseGoods) data.getSerializableExtra("busGoods");
                    // The new pick's price is added, and an old entry for the same project goes
                    // with its price, so picking again replaces the first pick.
                    allPrice = allPrice + Float.parseFloat(busGoods.getTotal_price());
                    setTotalPrice();
                    // With no earlier picks there is nothing to replace, and the loop is skipped.
                    if (chooseGoodses != null && chooseGoodses.size() != 0) {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("3")) {
                                allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                                setTotalPrice();
                                chooseGoodses.remove(i);
                                break;
                            }
                        }
                    }
                    // The new pick is appended after any old one is removed, keeping a single bus
                    // entry whose price matches what allPrice now holds.
                    chooseGoodses.add(busGoods);
                    busCheck.setChecked(true);
                    busCheck.setEnabled(true);
                    break;
                case INSTRUCTOR:
                    ChooseGoods instructorGoods = (ChooseGoods) data.getSerializableExtra("instructorGoods");
                    // Same add-then-replace steps as the bus pick, for project 4.
                    allPrice = allPrice + Float.parseFloat(instructorGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses != null && chooseGoodses.size() != 0) {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("4")) {
                                allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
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
                    ChooseGoods foodGoods = (ChooseGoods) data.getSerializableExtra("foodGoods");
                    // Same add-then-replace steps as the bus pick, for project 5.
                    allPrice = allPrice + Float.parseFloat(foodGoods.getTotal_price());
                    setTotalPrice();
                    if (chooseGoodses != null && chooseGoodses.size() != 0) {
                        for (int i = 0; i < chooseGoodses.size(); i++) {
                            if (chooseGoodses.get(i).getProject_id().equals("5")) {
                                allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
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
                case MEETING:
                case CLOTHES:
                case WATER:
                    // Dormitory, meeting room, clothes and water come back as project ids 6–9.
                    ChooseGoods otherGoods = (ChooseGoods) data.getSerializableExtra(new String[]{"dormitoryGoods", "meetingGoods", "clothesGoods", "waterGoods"}[requestCode - DORMITORY]);
                    allPrice = allPrice + Float.parseFloat(otherGoods.getTotal_price());
                    setTotalPrice();
                    for (int i = 0; i < chooseGoodses.size(); i++) {
                        // The entry to replace is matched by the project id carried in the
                        // returned goods, not by the request code.
                        if (chooseGoodses.get(i).getProject_id().equals(otherGoods.getProject_id())) {
                            allPrice = allPrice - Float.parseFloat(chooseGoodses.get(i).getTotal_price());
                            setTotalPrice();
                            chooseGoodses.remove(i);
                            break;
                        }
                    }
                    chooseGoodses.add(otherGoods);
                    // Checks and enables the box at the same index as the key above, e.g. WATER
                    // picks waterCheck.
                    CheckBox otherCheck = new CheckBox[]{dormitoryCheck, meetingCheck, clothesCheck, waterCheck}[requestCode - DORMITORY];
                    otherCheck.setChecked(true);
                    otherCheck.setEnabled(true);
                    break;
            }
        }

    }

    @Override
    public void searchAddress(String address) {
        // Results arrive in searchAddressResult, which uses the status set by the caller to pick
        // the popup.
        presenter.searchAddress(address);
    }

    @Override
    public void searchAddressResult(List<SearchAddress> addressList) {
        // Results replace addressList in place, because both popup adapters were built on that
        // same list. An empty or null result only shows a toast and leaves any open popup and the
        // old list unchanged.
        if (addressList != null && addressList.size() > 0) {
            this.addressList.clear();
            this.addressList.addAll(addressList);
            if (status == 0) {
                beginWindow(beginAddress);
            } else if (status == 1) {
                endWindow(endAddress);
            }
        } else {
            LZToast.getInstance(this).showToast("没有数据，换个关键字试试");
        }
    }
}

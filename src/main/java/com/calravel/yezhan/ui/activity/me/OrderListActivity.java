/*
 * Shows a paged list of orders filtered by a status tab and, in shop-order mode, by a search
 * keyword, and opens the detail screen for a tapped order. initView reads the "status" and
 * "shop_order" extras, builds a five-tab strip whose clicks map each tab to a status code, and
 * binds the adapter to the shared orderList. Every request goes through getList, which passes
 * currentPage, status, shop_order and keyword to the presenter. ListResult then replaces the list
 * when currentPage is 0 or appends to it otherwise. Tab clicks, a search, clearing the search
 * field and onResume all set currentPage to 0 before calling getList.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.MarginDecoration3;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.mvp.interactor.order.OrderInteractor;
import com.calravel.yezhan.mvp.presenter.order.OrderPresenter;
import com.calravel.yezhan.mvp.viewer.order.OrderListViewer;
import com.calravel.yezhan.ui.adapter.me.OrderListAdapter;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * Acts as the presenter's viewer (getList and ListResult), as the search field's text watcher and
 * as the adapter's item listener.
 */
public class OrderListActivity extends BaseActivity implements OrderListViewer, TextWatcher, OrderListAdapter.AdapterItemListener {

    @BindView(R.id.scroll_view)
    CustomScrollerView scrollView;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.no_more)
    TextView noMore;
    @AIPresenter(interactor = OrderInteractor.class, presenter = OrderPresenter.class)
    OrderPresenter orderPresenter;
    @BindView(R.id.search_v)
    EditText searchView;
    @BindView(R.id.tab_strip)
    MagicIndicator tabStrip;
    @BindView(R.id.search_root)
    LinearLayout searchRoot;
    private CommonNavigator commonNavigator;
    /**
     * Tab titles in display order; index i here must match case i in the click switch and the
     * status-to-tab switch below.
     */
    String[] tabs = {"全部", "待支付", "已支付", "已完成", "已取消"};
    /**
     * Status filter sent to the presenter: "" for all orders, and "0", "1", "2" or "-1" for tabs 1
     * to 4.
     */
    String status = "";
    /**
     * Only the exact value "1" turns on the search bar and shop-order mode in the adapter and the
     * detail screen; null or any other value does not.
     */
    private String shop_order = "";
    /**
     * URL-encoded search text, or empty when no search is active.
     */
    private String keyword = "";

    /**
     * Highlights the selected tab. It is created after the navigator is attached to tabStrip, and
     * the click lambdas read it only when a tab is tapped, after initView has returned.
     */
    FragmentContainerHelper mFragmentContainerHelper;

    @Override
    public int _ContentView() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        initTitle("我的订单");
        scrollView.setOnScrollChangedListener(this);
        setPtrFrameLayoutEnable();

        search();

        status = getIntent().getStringExtra("status");
        // Without a "status" extra the list opens on the "All" tab.
        if (status == null) {
            status = "";
        }
        shop_order = getIntent().getStringExtra("shop_order");
        // TextUtils.isEmpty guards against a missing extra, so a null shop_order hides the search
        // bar instead of failing on equals.
        if (!TextUtils.isEmpty(shop_order) && shop_order.equals("1")) {
            searchRoot.setVisibility(View.VISIBLE);
        } else {
            searchRoot.setVisibility(View.GONE);
        }
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.font_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                colorTransitionPagerTitleView.setText(tabs[index]);
                colorTransitionPagerTitleView.setTextSize(14);
                // Each title takes a fifth of the screen width, so the five tabs fill the strip.
                colorTransitionPagerTitleView.setWidth(getScreenWidth() / 5);
                // A tap moves the highlight, maps the index to its status code and reloads from
                // page 0. The keyword is left unchanged, so an active search still applies to the
                // new tab.
                colorTransitionPagerTitleView.setOnClickListener((v) -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    switch (index) {
                        case 0:
                            status = "";
                            break;
                        case 1:
                            status = "0";
                            break;
                        case 2:
                            status = "1";
                            break;
                        case 3:
                            status = "2";
                            break;
                        case 4:
                            status = "-1";
                            break;
                    }
                    currentPage = 0;
                    getList();
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }
        });
        tabStrip.setNavigator(commonNavigator);
        // The navigator's first child is the tab scroller created by setNavigator, so it is read
        // only after that call.
        commonNavigator.getChildAt(0).setHorizontalFadingEdgeEnabled(true);
        commonNavigator.getChildAt(0).setFadingEdgeLength(10);
        mFragmentContainerHelper = new FragmentContainerHelper(tabStrip);

        // The empty string, also what a missing "status" extra gives, selects the "All" tab
        // (index 0).
        switch (status) {
            case "":
                mFragmentContainerHelper.handlePageSelected(0);
                break;
            // A status not listed here matches no case, so no tab is highlighted, yet that value
            // is still sent to the presenter as the filter.
            case "0":
                mFragmentContainerHelper.handlePageSelected(1);
                break;
            case "1":
                mFragmentContainerHelper.handlePageSelected(2);
                break;
            case "2":
                mFragmentContainerHelper.handlePageSelected(3);
                break;
            case "-1":
                mFragmentContainerHelper.handlePageSelected(4);
                break;

        }


        // ListResult changes orderList in place and then calls notifyDataSetChanged, so this one
        // list object is kept for the life of the activity.
        orderListAdapter = new OrderListAdapter(orderList);
        if (!TextUtils.isEmpty(shop_order) && shop_order.equals("1")) {
            orderListAdapter.setShop_order(shop_order);
        }
        orderListAdapter.setAdapterItemListener(this);
        // A row tap opens the detail screen with that row's order id and passes shop_order on as
        // "1" or "0".
        orderListAdapter.setListener((position -> {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderId", orderList.get(position).getId());
            if (!TextUtils.isEmpty(shop_order) && shop_order.equals("1")) {
                intent.putExtra("shop_order", "1");
            } else {
                intent.putExtra("shop_order", "0");
            }
            startActivity(intent);
        }));
        listView.setAdapter(orderListAdapter);
        listView.setLayoutManager(new FullyLinearLayoutManager(this));
        listView.addItemDecoration(new MarginDecoration3(this));
    }

    /**
     * Typing is watched through afterTextChanged, but a non-empty query is sent only when the
     * keyboard's search action is pressed.
     */
    private void search() {
        searchView.setHint("订单号/用户昵称/手机号码");
        searchView.addTextChangedListener(this);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    // The text is URL-encoded as UTF-8 before it is stored, so "a b" reaches the
                    // presenter as "a+b".
                    keyword = URLEncoder.encode(searchView.getText().toString(), "utf-8");
                    // A new query always starts from page 0, so its first result replaces the old
                    // rows.
                    currentPage = 0;
                    getList();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return false;
            }
            return true;
        });
    }

    private OrderListAdapter orderListAdapter;

    private List<Order> orderList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page 0 on every resume, including the first one after
        // initView, so orders changed in the detail screen replace what was shown.
        currentPage = 0;
        getList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base class's refresh handling runs first, so getList reads currentPage only after
        // that handling has finished.
        getList();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // When currentPage is not 0, ListResult appends the page, and an empty page shows the
        // no-more footer instead of clearing the list.
        getList();
    }

    @Override
    public void getList() {
        // The loading overlay stays visible until ListResult or error hides it.
        loading.setVisibility(View.VISIBLE);
        orderPresenter.getList(currentPage, status, shop_order, keyword);
    }

    @Override
    public void ListResult(List<Order> result) {
        loading.setVisibility(View.GONE);
        // A null or empty result on page 0 clears the rows and shows the empty layout; on a later
        // page the rows already shown are kept and only the no-more footer appears.
        if (result == null || result.size() == 0) {
            if (currentPage == 0) {
                orderList.clear();
                orderListAdapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                noMore.setVisibility(View.VISIBLE);
            }
        } else {
            // Any non-empty result hides both the empty layout and the no-more footer.
            emptyLayout.setVisibility(View.GONE);
            noMore.setVisibility(View.GONE);
            // Page 0 replaces the list; later pages are appended, so 10 rows shown plus 10 from
            // the next page gives 20.
            if (currentPage == 0) {
                orderList.clear();
            }
            orderList.addAll(result);
            orderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        // On failure only the loading overlay is hidden; the current rows, the empty layout and
        // the footer stay as they were.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the field drops the keyword and reloads page 0 with no text filter; other edits
        // send nothing until the search action.
        if (searchView.getText().toString().equals("")) {
            keyword = "";
            currentPage = 0;
            getList();
        }
    }

    @Override
    public void onItemClick(int mPosition, int position) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // mPosition indexes orderList; the position argument is not read here.
        intent.putExtra("orderId", orderList.get(mPosition).getId());
        if (shop_order != null && shop_order.equals("1")) {
            intent.putExtra("shop_order", "1");
        } else {
            intent.putExtra("shop_order", "0");
        }
        startActivity(intent);
    }
}

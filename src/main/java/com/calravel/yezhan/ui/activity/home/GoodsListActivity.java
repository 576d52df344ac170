/*
 * Shows a paged list of goods filtered by project, category, location, days and goods id taken
 * from the launching intent, with an optional strip of category tabs. Resume, refresh, load-more
 * and tab clicks each set currentPage and loadFromResume, then call getGoodsList. That method
 * fills the shared condition and asks the presenter for a page. The presenter answers through
 * GoodsListResult, which updates the title, the tabs and the list. Tapping an item opens a detail
 * screen. When a project is set, the detail screen is opened for a result, and a successful result
 * is passed back to this screen's caller before it closes.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.goods.GoodsList;
import com.calravel.yezhan.model.goods.GoodsListCondition;
import com.calravel.yezhan.model.home.Category;
import com.calravel.yezhan.mvp.interactor.goods.GoodsInteractor;
import com.calravel.yezhan.mvp.presenter.goods.GoodsPresenter;
import com.calravel.yezhan.mvp.viewer.goods.GoodsListViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.adapter.home.GoodsAdapter;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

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

public class GoodsListActivity extends BaseActivity implements GoodsListViewer {
  /**
   * Supplied through the androidinject presenter annotation together with its interactor.
   * getGoodsList calls it directly, so it must be set before the first load in onResume.
   */
  @AIPresenter(presenter = GoodsPresenter.class, interactor = GoodsInteractor.class)
  GoodsPresenter presenter;

  /**
   * scrollView
   */
  @BindView(R.id.scrollView)
  CustomScrollerView scrollView;
  /**
   * 内容View
   */
  @BindView(R.id.content)
  RecyclerView content;

  /**
   * 空View
   */
  @BindView(R.id.empty_layout)
  EmptyLayout emptyLayout;
  /**
   * 加载中。。。
   */
  @BindView(R.id.loading)
  RelativeLayout loading;
  /**
   * 没有更多了
   */
  @BindView(R.id.no_more)
  TextView noMore;
  /**
   * 标题
   */
  private String title = "";

  /**
   * 筛选条件
   */
  String categoryId = "";
  /**
   * 项目ID
   */
  private String projectId = "";
  /**
   * 项目类型
   */
  private String project = "";
  /**
   * 日期 （天数）
   */
  private String date = "";
  /**
   * 筛选的商品id
   */
  private String goods_id = "";

  // 跳转详情页的请求码
  private static final int BUS = 1;
  /**
   * Request codes for the detail screens. Project 3 uses BUS, 4 uses INSTRUCTOR, and so on up to
   * project 9, which uses WATER. onActivityResult handles all seven the same way.
   */
  private static final int INSTRUCTOR = 2;
  private static final int FOOD = 3;
  private static final int DORMITORY = 4;
  private static final int MEETING = 5;
  private static final int CLOTHES = 6;
  private static final int WATER = 7;
  private GoodsAdapter goodsAdapter;

  /**
   * One condition object is reused for every request. getGoodsList overwrites all six of its
   * filters each time.
   */
  private GoodsListCondition condition = new GoodsListCondition();
  /**
   * Backing list shared with the adapter. It is replaced when page 0 arrives and appended to for
   * later pages.
   */
  private List<Goods> goodses = new ArrayList<>();
  /**
   * Set to 1 only for the request started by onResume. GoodsListResult then renames the screen
   * from the returned category. Every other trigger sets it to 0, which keeps the current title.
   */
  int loadFromResume = 0;

  @Override
  public int _ContentView() {
    return R.layout.activity_goods_list;
  }

  @Override
  public void initView() {
    // A missing extra yields null, which replaces the empty-string defaults. A null or empty name
    // falls back to the default title.
    this.title = getIntent().getStringExtra("name");
    this.categoryId = getIntent().getStringExtra("categoryId");
    this.projectId = getIntent().getStringExtra("projectId");
    this.project = getIntent().getStringExtra("project");
    this.latitude = getIntent().getStringExtra("latitude");
    this.longitude = getIntent().getStringExtra("longitude");
    this.date = getIntent().getStringExtra("date");
    this.people = getIntent().getStringExtra("people");
    this.day = getIntent().getStringExtra("day");
    this.goods_id = getIntent().getStringExtra("goods_id");
    if (!TextUtils.isEmpty(title))
      initTitle(title);
    else
      initTitle("商品列表");
    setPtrFrameLayoutEnable();
    scrollView.setOnScrollChangedListener(this);
    commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // getTitleView is only asked for indexes below this count, so a tab view is built only
        // when tabs has at least one entry.
        return tabs == null ? 0 : tabs.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.font_gray));
        colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
        colorTransitionPagerTitleView.setTextSize(14);
        if (tabs != null) {
          // Four or more tabs each get at least a quarter of the screen, so the strip scrolls.
          // Fewer tabs split the width evenly: with a 1080 px screen and 3 tabs, each is at least
          // 360 px.
          if (tabs.size() >= 4) {
            colorTransitionPagerTitleView.setMinWidth(getScreenWidth() / 4);
          } else {
            colorTransitionPagerTitleView.setMinWidth(getScreenWidth() / tabs.size());
          }
        }
        colorTransitionPagerTitleView.setMaxWidth(getScreenWidth());
        colorTransitionPagerTitleView.setText(tabs.get(index).getName());
        // A tab click highlights the tab, restarts at page 0 for that category and keeps the
        // current title, because loadFromResume is 0.
        colorTransitionPagerTitleView.setOnClickListener(v -> {
          mFragmentContainerHelper.handlePageSelected(index);
          currentPage = 0;
          categoryId = tabs.get(index).getId();
          // Remembered so the same tab is highlighted again after a response replaces the tab
          // list.
          selectIndex = index;
          loadFromResume = 0;
          getGoodsList();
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
    tabStrip.setNavigator(commonNavigator);
    commonNavigator.getChildAt(0).setHorizontalFadingEdgeEnabled(true);
    commonNavigator.getChildAt(0).setFadingEdgeLength(10);
    // With adjust mode off, tabs keep their minimum widths and the strip scrolls instead of
    // squeezing them into the screen width.
    commonNavigator.setAdjustMode(false);
    mFragmentContainerHelper = new FragmentContainerHelper(tabStrip);
    // 设置商品列表
    goodsAdapter = new GoodsAdapter(goodses);
    // With a project set, the numeric project value picks the detail request. Integer.valueOf
    // throws for a non-numeric value, and values outside 3 to 9 open nothing.
    goodsAdapter.setListener(position -> {
      if (!TextUtils.isEmpty(project)) {
        switch (Integer.valueOf(project)) {
          case 3:
            Intent busIntent = new Intent(context, GoodsDetailActivity.class);
            busIntent.putExtra("id", goodses.get(position).getId());
            busIntent.putExtra("projectId", "3");
            startActivityForResult(busIntent, BUS);
            break;
          case 4:
            Intent instructorIntent = new Intent(context, GoodsDetailActivity.class);
            instructorIntent.putExtra("id", goodses.get(position).getId());
            instructorIntent.putExtra("projectId", "4");
            // Only the project 4 branch forwards the date, people and day extras.
            instructorIntent.putExtra("date", date);
            instructorIntent.putExtra("people", people);
            instructorIntent.putExtra("day", day);
            startActivityForResult(instructorIntent, INSTRUCTOR);
            break;
          case 5:
            Intent foodIntent = new Intent(context, GoodsDetailActivity.class);
            foodIntent.putExtra("id", goodses.get(position).getId());
            foodIntent.putExtra("projectId", "5");
            startActivityForResult(foodIntent, FOOD);
            break;
          case 6:
            Intent dormitoryIntent = new Intent(context, GoodsDetailActivity.class);
            dormitoryIntent.putExtra("id", goodses.get(position).getId());
            dormitoryIntent.putExtra("projectId", "6");
            startActivityForResult(dormitoryIntent, DORMITORY);
            break;
          case 7:
            Intent meetingIntent = new Intent(context, GoodsDetailActivity.class);
            meetingIntent.putExtra("id", goodses.get(position).getId());
            meetingIntent.putExtra("projectId", "7");
            startActivityForResult(meetingIntent, MEETING);
            break;
          case 8:
            Intent clothesIntent = new Intent(context, GoodsDetailActivity.class);
            clothesIntent.putExtra("id", goodses.get(position).getId());
            clothesIntent.putExtra("projectId", "8");
            startActivityForResult(clothesIntent, CLOTHES);
            break;
          case 9:
            Intent waterIntent = new Intent(context, GoodsDetailActivity.class);
            waterIntent.putExtra("id", goodses.get(position).getId());
            waterIntent.putExtra("projectId", "9");
            startActivityForResult(waterIntent, WATER);
            break;
        }
      } else {
        // Without a project, goods with a purchase count above 0 open FreeDetailActivity, which
        // requires a logged-in user. Other goods open the plain detail screen without a request
        // code, so no result comes back. parseInt throws if the count is not numeric.
        if (Integer.parseInt(goodses.get(position).getPurchase_count()) > 0) {
          if (UserManager.getInstance().getUser() == null) {
            startActivity(new Intent(context, LoginActivity.class));
            LZToast.getInstance(context)
                .showToast("请先登录");
          } else {
            startActivity(new Intent(context, FreeDetailActivity.class)
                .putExtra("id", goodses.get(position)
                    .getId()));
          }
        } else {
          startActivity(new Intent(context, GoodsDetailActivity.class)
              .putExtra("id", goodses.get(position)
                  .getId()));

        }
      }
    });
    content.setAdapter(goodsAdapter);
    content.setLayoutManager(new FullyLinearLayoutManager(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Set on every resume, so returning from another screen reloads the first page of the chosen
    // category and may update the title.
    currentPage = 0;
    loadFromResume = 1;
    getGoodsList();
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    // This and onLoad reload using whatever currentPage the base call leaves, and they keep the
    // current title.
    loadFromResume = 0;
    getGoodsList();
  }

  @Override
  public void onLoad() {
    super.onLoad();
    loadFromResume = 0;
    getGoodsList();
  }

  @Override
  public void getGoodsList() {
    // Stays visible until GoodsListResult hides it. It is not hidden when the response is null.
    loading.setVisibility(View.VISIBLE);
    // projectId may be null here once a response has supplied tabs.
    condition.setProject_id(projectId);
    condition.setCategory_id(categoryId);
    condition.setLatitude(latitude);
    condition.setLongitude(longitude);
    condition.setDays(date);
    condition.setGoods_id(goods_id);
    presenter.getGoodsList(currentPage, condition);
  }

  @Override
  public void GoodsListResult(GoodsList goodsList) {
    loading.setVisibility(View.GONE);
    if (goodsList != null) {
      // The title is taken from the category only for the response to a resume request. An empty
      // category name falls back to the default title.
      if (loadFromResume == 1 && goodsList.getCategory() != null) {
        title = TextUtils.isEmpty(goodsList.getCategory()
            .getName()) ? "商品列表" : goodsList.getCategory()
            .getName();
        initTitle(title);
      }
      // Page 0 replaces the list and hides the no-more label. Later pages only append.
      if (currentPage == 0) {
        noMore.setVisibility(View.GONE);
        // With no categories returned, the tab strip shows only for a subcategory. Its visibility
        // is otherwise left as it was.
        if (goodsList.getCategories() == null || goodsList.getCategories()
            .size() == 0) {
          // The tab strip stays hidden without a category (e.g. a project listing) and for a
          // top-level category, where the parent id is null, empty or "0".
          if (goodsList.getCategory() == null || goodsList.getCategory()
              .getParent_id() == null || goodsList.getCategory()
              .getParent_id()
              .equals("") || goodsList.getCategory()
              .getParent_id()
              .equals("0")) {
            tabStrip.setVisibility(View.GONE);
          } else {
            tabStrip.setVisibility(View.VISIBLE);
          }
        } else {
          // When categories are returned, they become the tabs and projectId is dropped. A fresh
          // page-0 request is issued for the first tab's category. For example, 3 returned
          // categories give 3 tabs and a request for the first tab's id. The goods in this
          // response are still shown until that request answers.
          tabs.clear();
          tabs.addAll(goodsList.getCategories());
          commonNavigator.notifyDataSetChanged();
          mFragmentContainerHelper.handlePageSelected(selectIndex);
          projectId = null;
          categoryId = tabs.get(0)
              .getId();
          currentPage = 0;
          loadFromResume = 0;
          getGoodsList();
        }

        // An empty or missing first page clears the list and shows the empty layout.
        if (goodsList.getGoods() != null && goodsList.getGoods()
            .size() != 0) {
          emptyLayout.setVisibility(View.GONE);
          goodses.clear();
          goodses.addAll(goodsList.getGoods());
          goodsAdapter.notifyDataSetChanged();
        } else {
          goodses.clear();
          goodsAdapter.notifyDataSetChanged();
          emptyLayout.setVisibility(View.VISIBLE);
        }
      } else {
        if (goodsList.getGoods() != null && goodsList.getGoods()
            .size() != 0) {
          goodses.addAll(goodsList.getGoods());
          // The start position is the new size minus the number added. For example, with 10 shown
          // and 10 new, the size becomes 20, so the 10 new rows are inserted starting at position
          // 10.
          goodsAdapter.notifyItemRangeInserted(goodses.size() - goodsList.getGoods()
              .size(), goodsList.getGoods()
              .size());
        } else if (goodsList.getGoods() == null && goodses.size() != 0) {
          noMore.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * 标签列表
   */
  List<Category> tabs = new ArrayList<>();
  /**
   * Shown or hidden by GoodsListResult depending on the returned categories. The tab views come
   * from commonNavigator.
   */
  @BindView(R.id.tab_strip)
  MagicIndicator tabStrip;
  /**
   * Moves the indicator on tab clicks and restores selectIndex after the tabs are reloaded.
   */
  FragmentContainerHelper mFragmentContainerHelper;
  int selectIndex = 0;
  private CommonNavigator commonNavigator;

  // 纬度
  private String latitude = "";
  // 经度
  private String longitude = "";
  // 人数
  private String people = "";
  // 天数
  private String day = "";

  /**
   * A RESULT_OK from any of the seven detail requests forwards the detail's data as this screen's
   * result and closes it. Other request codes, and results that are not RESULT_OK, are ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 跳转页面的选取值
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
}

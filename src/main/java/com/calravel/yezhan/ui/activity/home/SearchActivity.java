/*
 * Runs the search screen: before the first search it shows the search-history and hot-keyword tag
 * lists, and after a search it shows a paged list of matching goods. The two lists come from the
 * search presenter through getHistoryResult, and the goods come from the goods presenter through
 * GoodsListResult. Every way of starting a search sets currentPage to 0 and calls getGoodsList,
 * and GoodsListResult uses currentPage to decide whether to replace the goods list or append to
 * it. Load and refresh call getGoodsList without resetting the page.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.MarginDecoration2;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.goods.GoodsList;
import com.calravel.yezhan.model.goods.GoodsListCondition;
import com.calravel.yezhan.model.home.Search;
import com.calravel.yezhan.mvp.interactor.goods.GoodsInteractor;
import com.calravel.yezhan.mvp.interactor.home.SearchInteractor;
import com.calravel.yezhan.mvp.presenter.goods.GoodsPresenter;
import com.calravel.yezhan.mvp.presenter.home.SearchPresenter;
import com.calravel.yezhan.mvp.viewer.goods.GoodsListViewer;
import com.calravel.yezhan.mvp.viewer.home.SearchViewer;
import com.calravel.yezhan.ui.adapter.home.GoodsAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the viewer for both presenters injected below, so it receives both history results and
 * goods results.
 */
public class SearchActivity extends BaseActivity implements SearchViewer,GoodsListViewer {

    @BindView(R.id.clear_history)
    TextView clearHistory;
    @BindView(R.id.empty_history)
    TextView emptyHistory;
    @BindView(R.id.search_history)
    RecyclerView searchHistory;
    @BindView(R.id.init_layout)
    LinearLayout initLayout;
    @BindView(R.id.hot_history)
    RecyclerView hotHistory;
    @BindView(R.id.hot_layout)
    LinearLayout hotLayout;
    @BindView(R.id.search_list)
    RecyclerView searchList;
    @BindView(R.id.scrollerView)
    CustomScrollerView scrollerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.no_more)
    TextView noMore;

    private RecycleViewBaseAdapter<String> historyAdapter;
    private RecycleViewBaseAdapter<String> hotAdapter;
    private GoodsAdapter adapter;
    /**
     * Backing lists shared with the adapters: the result callbacks change them in place and then
     * notify the adapter, so these references must never be replaced.
     */
    private List<String> histories=new ArrayList<>();
    private List<String> hots=new ArrayList<>();
    private List<Goods> goodsList=new ArrayList<>();

    @AIPresenter(interactor = SearchInteractor.class, presenter = SearchPresenter.class)
    SearchPresenter searchPresenter;
    @AIPresenter(interactor = GoodsInteractor.class, presenter = GoodsPresenter.class)
    GoodsPresenter presenter;

    @Override
    public int _ContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        initTitle("");
        titleBar.setSearchViewVisible();
        titleBar.setRightText("搜索");
        // Resetting currentPage to 0 makes the next result replace the shown goods instead of
        // being appended to them.
        titleBar.setRightTextViewOnClick(v -> {
            currentPage=0;
            getGoodsList();
        });
        titleBar.getSearchView().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        titleBar.getSearchView().setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search, and returning false still lets
            // the default editor handling run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentPage=0;
                getGoodsList();
            }
            return false;
        });
        setPtrFrameLayoutEnable();
        // The pull-to-refresh results area stays hidden until the first search, when getGoodsList
        // reveals it.
        ptrFrameLayout.setVisibility(View.GONE);
        scrollerView.setOnScrollChangedListener(this);

        historyAdapter=new RecycleViewBaseAdapter<String>(histories,R.layout.search_item) {
            @Override
            public void convert(RecycleViewHolder holder, String s) {
                holder.setText(R.id.text, s);
            }
            };
        historyAdapter.setListener(position->{
            // Tapping a history tag copies its text into the search box first, because
            // getGoodsList reads the keyword from the search box.
            titleBar.getSearchView().setText(histories.get(position));
            currentPage=0;
            getGoodsList();
        });
        searchHistory.setAdapter(historyAdapter);
        // The chips layout manager wraps the tags into rows, as many per row as fit.
        searchHistory.setLayoutManager(ChipsLayoutManager.newBuilder(this).build());

        searchHistory.addItemDecoration(new MarginDecoration2(this));



        hotAdapter=new RecycleViewBaseAdapter<String>(hots,R.layout.search_item) {
            @Override
            public void convert(RecycleViewHolder holder, String s) {
                holder.setText(R.id.text, s);
            }
        };
        hotAdapter.setListener(position->{
            titleBar.getSearchView().setText(hots.get(position));
            currentPage=0;
            getGoodsList();
        });
        hotHistory.setAdapter(hotAdapter);
        hotHistory.setLayoutManager(ChipsLayoutManager.newBuilder(this).build());

        hotHistory.addItemDecoration(new MarginDecoration2(this));


        adapter = new GoodsAdapter(goodsList);
        adapter.setListener(position -> {
            Intent intent=new Intent(getContext(), GoodsDetailActivity.class);
            // The detail screen receives the tapped item's id under the extra key "id".
            intent.putExtra("id",goodsList.get(position).getId());
            startActivity(intent);
        });
        searchList.setAdapter(adapter);
        searchList.setLayoutManager(new FullyLinearLayoutManager(this));
    }


    @OnClick(R.id.clear_history)
    public void onViewClicked() {
        // The history views are hidden at once without waiting for clearResult, which only greys
        // out and disables the clear button.
        clearHistory();
        searchHistory.setVisibility(View.GONE);
        emptyHistory.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // History and hot keywords are reloaded on every resume, for example on returning from a
        // goods detail screen, so the lists stay current.
        searchHistory();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getGoodsList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getGoodsList();
    }

    @Override
    public void searchHistory() {
        searchPresenter.searchHistory();
    }

    @Override
    public void deleteHistory() {

    }

    @Override
    public void clearHistory() {
        searchPresenter.clearHistory();
    }

    @Override
    public void getHistoryResult(Search search) {
        // A null result leaves every view unchanged.
        if(search!=null){
            if(search.getHistory()!=null){
                histories.clear();
                histories.addAll(search.getHistory());
                // An empty list is treated like a missing one: the list is hidden and the empty
                // label is shown.
                if(histories.size()==0){
                    emptyHistory.setVisibility(View.VISIBLE);
                    searchHistory.setVisibility(View.GONE);
                }else{
                    emptyHistory.setVisibility(View.GONE);
                    searchHistory.setVisibility(View.VISIBLE);
                    // A non-empty history switches the clear button back to its active icon and
                    // enables it, undoing clearResult. Bounds must be set because
                    // setCompoundDrawables does not size the drawable itself.
                    Drawable drawable= getResources().getDrawable(R.mipmap.del_search);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    clearHistory.setCompoundDrawables(null,null,drawable,null);
                    clearHistory.setEnabled(true);
                }

                historyAdapter.notifyDataSetChanged();
            }else{
                searchHistory.setVisibility(View.GONE);
                emptyHistory.setVisibility(View.VISIBLE);
            }
            // A null hot list keeps the previous hot tags instead of clearing them.
            if(search.getHot()!=null){
                hots.clear();
                hots.addAll(search.getHot());
                hotAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteResult(Object result) {

    }

    @Override
    public void clearResult(Object result) {
        Drawable drawable= getResources().getDrawable(R.mipmap.del_search_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        clearHistory.setCompoundDrawables(null,null,drawable,null);
        clearHistory.setEnabled(false);
    }



    @Override
    public void getGoodsList() {
        loading.setVisibility(View.VISIBLE);
        // Switches from the initial history and hot panels to the results area only on the first
        // search, since both panels stay hidden after that.
        if(initLayout.getVisibility()==View.VISIBLE&&hotLayout.getVisibility()==View.VISIBLE){
            initLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
        }
        GoodsListCondition condition=new GoodsListCondition();
        try {
            // The keyword is URL-encoded as UTF-8 before it is sent, so a search for "a b" is sent
            // as "a+b". If encoding throws, no request is made and the keyboard stays open.
            condition.setKeyword(URLEncoder.encode(titleBar.getSearchContent(),"utf-8"));
            presenter.getGoodsList(currentPage,condition);
            // The soft keyboard is hidden after the request is sent, using whichever view has
            // focus, and this is skipped when no view has focus.
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = this.getCurrentFocus();
            if (focus != null) {
                mInputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void GoodsListResult(GoodsList result) {
        // The loading indicator shown by getGoodsList is hidden on every result, whether or not it
        // contains goods.
        loading.setVisibility(View.GONE);
        if(result.getGoods()!=null){
            emptyLayout.setVisibility(View.GONE);
            noMore.setVisibility(View.GONE);
            // Page 0 is a new search, so the earlier results are dropped before the new ones are
            // added.
            if(currentPage==0){
                goodsList.clear();
                adapter.notifyDataSetChanged();
            }
            int index=goodsList.size();
            // Inserting at the current size appends, so 10 shown goods plus a page of 10 gives 20
            // shown, with the new page at positions 10 to 19.
            goodsList.addAll(index,result.getGoods());
            adapter.notifyDataSetChanged();
        }else{
            // Null goods on a later page means paging has run out, so earlier results stay on
            // screen and the "no more" label is shown.
            if(currentPage==0){
                // A search that finds nothing clears the results of the one before.
                goodsList.clear();
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.VISIBLE);
            }else{
                noMore.setVisibility(View.VISIBLE);
            }
        }
    }
}

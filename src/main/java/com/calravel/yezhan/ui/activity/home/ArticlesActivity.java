/*
 * Lists articles in a RecyclerView backed by the inherited datas list, each row showing an image,
 * title and time. onResume, pull-to-refresh and load-more all go through getArticles, which shows
 * the loading overlay and asks the presenter for currentPage. getResult hides the overlay and then
 * either shows the empty state, reveals the more view, or fills the list. Tapping a row opens
 * ArticleDetailActivity with that article's id.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.model.Article;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.home.ArticleList;
import com.calravel.yezhan.mvp.interactor.home.ArticleInteractor;
import com.calravel.yezhan.mvp.presenter.home.ArticlePresenter;
import com.calravel.yezhan.mvp.viewer.home.ArticlesViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * Paged article list; currentPage 0 means a first load, a return or a refresh, which replace the
 * data.
 */
public class ArticlesActivity extends BaseListActivity<Article> implements ArticlesViewer {


    @AIPresenter(interactor = ArticleInteractor.class, presenter = ArticlePresenter.class)
    ArticlePresenter presenter;

    @Override
    public void initView() {
        super.initView();
        initTitle("公告资讯");
        // The adapter wraps datas itself, so getResult changes the list in place and then only
        // notifies it.
        adapter = new RecycleViewBaseAdapter<Article>(datas, R.layout.article_item) {
            @Override
            public void convert(RecycleViewHolder holder, Article item) {

                Glide.with(ArticlesActivity.this.context).load(item.getPic()).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.loading_bg)
                        .error(R.mipmap.loading_error)).into((ImageView) holder.getView(R.id.img));
                holder.setText(R.id.name, item.getTitle())
                        .setText(R.id.time, item.getAdd_time());
            }
        };
        // The position indexes datas directly, so it is valid only while the adapter shows that
        // same list.
        adapter.setListener(position -> {
            startActivity(new Intent(context, ArticleDetailActivity.class)
                    .putExtra("id", datas.get(position).getId()));
        });
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so the first page replaces the list after returning.
        currentPage = 0;
        getArticles();
    }

    @Override
    public void onRefresh() {
        // The base handling runs before the request, which reads currentPage as it stands
        // afterwards; onLoad below follows the same order.
        super.onRefresh();
        getArticles();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getArticles();
    }

    @Override
    public void getArticles() {
        loading.setVisibility(View.VISIBLE);
        presenter.getArticles(currentPage, "", "3");
    }

    @Override
    public void getResult(ArticleList articleList) {
        loading.setVisibility(View.GONE);
        if (articleList != null) {
            // A null or empty page on page 0 shows the empty state; on a later page the list is
            // kept and the more view is shown instead. A null articleList changes nothing beyond
            // hiding the overlay.
            if (articleList.getArticles() == null
                    || articleList.getArticles().size() == 0) {
                if (currentPage == 0) {
                    showEmpty();
                } else {
                    more.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-empty page hides both the empty layout and the more view before the rows
                // change.
                emptyLayout.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                if (currentPage == 0) {
                    // Only a page-0 result clears the list; later pages are appended.
                    datas.clear();
                }
                datas.addAll(articleList.getArticles());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
    }
}

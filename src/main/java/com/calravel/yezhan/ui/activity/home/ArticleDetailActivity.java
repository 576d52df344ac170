/*
 * Shows one article, fetched by the id from the intent, with its title and time in text views and
 * its HTML body in a WebView. Each onResume shows the loading overlay and requests the detail, and
 * detailResult or error hides it. The WebView is configured and loaded only on the first non-null
 * result, tracked by isFirst, while title and time are rewritten on every result. onDestroy tears
 * the WebView down after the base class.
 */
package com.calravel.yezhan.ui.activity.home;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.model.Article;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.mvp.interactor.home.ArticleInteractor;
import com.calravel.yezhan.mvp.presenter.home.ArticlePresenter;
import com.calravel.yezhan.mvp.viewer.home.ArticleDetailViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class ArticleDetailActivity extends BaseActivity implements ArticleDetailViewer {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.scroll_view)
    CustomScrollerView scrollView;
    @BindView(R.id.loading)
    RelativeLayout loading;

    @AIPresenter(interactor = ArticleInteractor.class, presenter = ArticlePresenter.class)
    ArticlePresenter presenter;

    private String id;
    private Article article;
    /**
     * Stays true until the first non-null article arrives, so later resumes refresh the text views
     * without reloading the page content.
     */
    private boolean isFirst = true;

    @Override
    public int _ContentView() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        initTitle("资讯详情");
    }

    private void initData() {
        name.setText(article.getTitle());
        time.setText(article.getAdd_time());

        if (isFirst) {
            WebSettings ws = webview.getSettings();
            ws.setJavaScriptEnabled(false);
            ws.setAllowFileAccess(true);
            ws.setBuiltInZoomControls(false);
            ws.setSupportZoom(false);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
            ws.setDefaultTextEncodingName("utf-8");//设置编码格式
            //缓存
            ws.setAppCacheEnabled(true);
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            ws.setSupportMultipleWindows(true);//support multiple windows
            //try to fill screen
            ws.setUseWideViewPort(true);//support viewport
            ws.setLoadWithOverviewMode(true);
            if (article != null) {
                // The body is wrapped in a device-width viewport page. Inline style attributes are
                // stripped with a non-greedy match, so <p style="color:red">x</p> becomes <p
                // >x</p>, and the appended style caps images and videos at the screen width.
                String data = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"/></head><body>"
                        + article.getContent().replaceAll("style=\".*?\"", "")
                        + "<style>img{max-width:100%;}video{max-width:100%;}</style></body></html>";
                webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            }
            isFirst = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the children and destroying the WebView releases its resources when the screen
        // closes.
        webview.removeAllViews();
        webview.destroy();
    }

    @Override
    public void getDetail() {
        loading.setVisibility(View.VISIBLE);
        // The detail is requested on every resume, so the title and time refresh each time the
        // screen returns.
        presenter.getDetail(0, id);
    }

    @Override
    public void detailResult(Article article) {
        loading.setVisibility(View.GONE);
        if (article != null) {
            this.article = article;
            initData();
        }
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
    }
}

package com.calravel.yezhan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.ProgressWebView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.home.GoodsListActivity;
import com.calravel.yezhan.ui.activity.home.ShopActivity;
import com.calravel.yezhan.ui.activity.me.CouponActivity;
import com.calravel.yezhan.ui.activity.me.RechargeActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    ProgressWebView webview;
    private String url;
    private String title;

    @Override
    public int _ContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {

        User user = UserManager.getInstance().getUser();
        if (user!=null) {
            user.getSign();
        }

        // Both extras are read without a check, so every caller must supply a bundle; the protocol
        // link in RegisterActivity and the HTML5 case in dealLink both put url and title.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        initTitle(title);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick(String strl) {
            }
        }, "ok");

        // The following settings enable multiple windows, script-opened windows, DOM storage, file
        // access and plugins, decode text as UTF-8, and fit wide pages to the screen through a
        // wide viewport, overview mode and single-column layout.
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String userAgentString = webview.getSettings().getUserAgentString();
        // The fixed suffix is appended to the default user agent string directly, with no
        // separator.
        webview.getSettings().setUserAgentString(userAgentString + "ruandao");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView's own navigation: app-scheme
                // links never reach the network, and other links are loaded explicitly on the same
                // view.
                if (url.startsWith("yezhan://")) {
                    analysisSchemeUrl(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the page loads here and not in initView, coming back from a screen opened by
        // dealLink reloads the original url rather than whatever page the user had reached.
        webview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy(); the WebView must not be used after destroy.
        webview.removeAllViews();
        webview.destroy();
    }

    /**
     * Example: for a URL containing app=goods&act=detail&id=12, the first match is that substring,
     * which getData turns into app, act and id entries before dealLink routes it. The id part is
     * optional, and the method returns true only when a match was found.
     */
    private boolean analysisUrl(String url) {
        Pattern p = Pattern.compile("app=(\\w+)&act=(\\w+)(&id=(\\d+))?");
        Matcher m = p.matcher(url);


        if (m.find()) {
            String content = m.group();
            Map<String, String> map = getData(content);
            dealLink(map);
            return true;
        }
        return false;
    }

    private Map<String, String> getData(String data) {
        Map<String, String> map = new HashMap<>();
        // Splits on & and then on =, taking the first two pieces of each pair; a later duplicate
        // key replaces the earlier value.
        String[] strings = data.split("&");
        for (int i = 0; i < strings.length; i++) {
            String[] sons = strings[i].split("=");
            map.put(sons[0], sons[1]);
        }
        return map;
    }


    private void analysisSchemeUrl(String url) {
        Pattern p = Pattern.compile("yezhan://(\\w+)\\?(.+)");
        Matcher m = p.matcher(url);

        if (m.find()) {

            String content = m.group();
            Map<String, String> map = new HashMap<>();
            String[] strings = content.split("//");
            String[] cons = strings[1].split("\\?");
            map.put("app", cons[0]);
            String[] datas = cons[1].split("&");
            for (int i = 0; i < datas.length; i++) {
                String[] sons = datas[i].split("=");
                // A parameter with no value, such as "title=" or "title", is kept as "".
                map.put(sons[0], sons.length > 1 ? sons[1] : "");
            }

            dealLink(map);
        }

    }

    /**
     * id and title may be null when the link lacks them. id is passed as url for HTML5, as
     * categoryId for TYPE and SUBTYPE, as id for GOODS and SHOP, and as couponId for COUPON.
     */
    private void dealLink(Map<String, String> map) {
        String app = map.get("app");
        String content = map.get("id");
        String name = map.get("title");
        Flashes.Type type = Flashes.typeOf(app);
        if (type == null) {
            return; // a link to a screen this app does not have opens nothing
        }
        switch (type) {
            case HTML5:
                // Opens another instance of this activity, so the linked page is pushed on top and
                // back returns to the current one.
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("title",name);
                intent.putExtra("url",content);
                startActivity(intent);
                break;
            case RECHARGE:
                // Recharge needs a signed-in user; without one the login screen opens instead, and
                // unlike the coupon case no toast is shown.
                User user = UserManager.getInstance().getUser();
                if (user == null) {
                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getContext(), RechargeActivity.class);
                    startActivity(intent1);
                }
                break;
            // TYPE and SUBTYPE start the same list screen with the same extras.
            case TYPE:
                Intent intent2 = new Intent(getContext(), GoodsListActivity.class);
                intent2.putExtra("categoryId", content);
                intent2.putExtra("name", name);
                startActivity(intent2);
                break;
            case SUBTYPE:
                Intent intent3 = new Intent(getContext(), GoodsListActivity.class);
                intent3.putExtra("categoryId", content);
                intent3.putExtra("name", name);
                startActivity(intent3);
                break;
            case GOODS:
                Intent intent4 = new Intent(getContext(), GoodsDetailActivity.class);
                intent4.putExtra("id", content);
                startActivity(intent4);
                break;
            case SHOP:
                Intent intent5 = new Intent(getContext(), ShopActivity.class);
                intent5.putExtra("id", content);
                startActivity(intent5);
                break;
            case COUPON:
                if (UserManager.getInstance().getUser() == null) {
                    LZToast.getInstance(getContext()).showToast("请先登录");
                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getContext(), CouponActivity.class);

                    intent1.putExtra("couponId", content);
                    Bundle bundle = new Bundle();
                    // Besides couponId, an int coupon flag of 1 is added through a Bundle merged
                    // into the intent's extras.
                    bundle.putInt("coupon", 1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }
}

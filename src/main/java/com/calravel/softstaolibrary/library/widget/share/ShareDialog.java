/*
 * Builds a bottom sheet in code with two WeChat targets and a cancel row. A tap on a target sends
 * the stored ShareContent as a web-page message through the WeChat Open SDK. setShareContent has
 * to be called before a target is tapped, because share reads the content's url, title and text.
 * Each tap creates and registers an API object, builds the request for the chosen scene and sends
 * it.
 */
package com.calravel.softstaolibrary.library.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravel.softstaolibrary.library.model.ShareContent;
import com.calravel.softstaolibrary.library.wechatpay.Constants;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Bottom sheet that shares a web page to a WeChat friend or to WeChat moments: the link is the
 * content's url, shown with its title and text. The picture URL is not sent, since WeChat takes
 * a thumbnail only as image bytes. When WeChat is missing or refuses the request the user is
 * told so by a toast. The sheet closes after either choice.
 */
public class ShareDialog extends Dialog {

    /**
     * Set by setShareContent and read only in share.
     */
    private ShareContent shareContent;

    public ShareDialog(Context context, int themeResId) {
        // themeResId is passed through, so the caller decides the dialog's window style.
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout targets = new LinearLayout(context);
        TextView friend = item(context, "微信好友", Color.parseColor("#1AAD19"));
        TextView moments = item(context, "朋友圈", Color.parseColor("#1AAD19"));
        // Two targets of equal width, each 64 dp tall.
        targets.addView(friend, new LinearLayout.LayoutParams(0, (int) (64 * density), 1));
        targets.addView(moments, new LinearLayout.LayoutParams(0, (int) (64 * density), 1));
        root.addView(targets, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = item(context, "取消", Color.parseColor("#333333"));
        cancel.setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        // The session scene sends to a chat; the timeline scene posts to moments.
        friend.setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        moments.setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        cancel.setOnClickListener(v -> dismiss());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    private void share(int scene) {
        // A new API object is created and registered with the app id on each share. The third
        // argument turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareContent.title;
        message.description = shareContent.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in milliseconds after a fixed prefix, so
        // consecutive shares get distinct transaction ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // The install check comes first so the user gets the specific message; otherwise sendReq's
        // false result shows the general failure toast.
        if (!api.isWXAppInstalled()) {
            LZToast.getInstance(getContext()).showToast("未安装微信，无法分享");
        } else if (!api.sendReq(req)) {
            LZToast.getInstance(getContext()).showToast("分享失败");
        }
        // Dismisses after any outcome, including the two failure toasts.
        dismiss();
    }

    /**
     * Centred 15 sp label used for both targets and the cancel row.
     */
    private static TextView item(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}

/*
 * Settings screen for a logged-in user: it shows the app's version name and the size of the image
 * cache, opens sub-screens and help pages, clears that cache, checks for an app update and logs
 * out. initView decides whether the relax row is shown from the user's shop and project ids.
 * onResume starts a background size calculation only while sizeTask is null. An update check goes
 * through the update manager, whose callback turns the server JSON into an UpdateAppBean and, when
 * an update exists, shows a custom dialog whose button starts the download. Log-out clears WebView
 * cookies, the saved cookie and the current user, then closes the screen.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravel.softstaolibrary.library.utils.FileUtils;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.utils.CProgressDialogUtils;
import com.calravel.yezhan.utils.HProgressDialogUtils;
import com.calravel.yezhan.utils.UpdateAppHttpUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.relax)
    TextView relax;
    @BindView(R.id.version)
    TextView version;


    /**
     * Set to true by hasNewApp before the dialog is shown; while true, the dialog's update button
     * downloads with the progress callback instead of the manager's plain download().
     */
    private boolean isShowDownloadProgress;
    private int offline = 0;

    @Override
    public int _ContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        initTitle("设置");
        // The relax row is visible only when the user has a shop (shop id above zero) whose
        // project id is 4; every other case hides it. Both ids are strings parsed to int here.
        if (Integer.parseInt(UserManager.getInstance().getUser().getShop_id()) > 0) {
            if (Integer.parseInt(UserManager.getInstance().getUser().getShop().getProject_id()) == 4) {
                relax.setVisibility(View.VISIBLE);
            } else {
                relax.setVisibility(View.GONE);
            }
        } else {
            relax.setVisibility(View.GONE);
        }
        try {
            // The version name is read from the package manager for this app's own package; a
            // lookup failure only prints the stack trace and leaves the version text as the layout
            // set it.
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version.setText("当前版本：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.member_info, R.id.change_pass, R.id.relax, R.id.suggest, R.id.clear, R.id.help, R.id.kefu, R.id.about, R.id.upgrade, R.id.log_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_info:
                startActivity(new Intent(context, MemberInfoActivity.class));
                break;
            case R.id.change_pass:
                startActivity(new Intent(context, ChangePassActivity.class));
                break;
            case R.id.relax:
                startActivity(new Intent(context, CalendarActivity.class));
                break;
            case R.id.suggest:
                startActivity(new Intent(context, SuggestActivity.class));
                break;
            case R.id.clear:
                // Clears Glide's in-memory cache, then deletes the files in its photo cache
                // directory; the shown size is then set to 0 MB directly instead of being measured
                // again.
                Glide.get(this).clearMemory();
                FileUtils.deleteFolderFile(Glide.getPhotoCacheDir(this.getApplicationContext()).getPath(), false);
                cacheSize.setText("0 MB");
                break;
            case R.id.help:
                // The help, service and about rows each open WebViewActivity with a title and page
                // URL passed as the "title" and "url" extras; they differ only in title and
                // article id.
                Intent helpIntent = new Intent(getContext(), WebViewActivity.class);
                helpIntent.putExtra("title", "帮助中心");
                helpIntent.putExtra("url", "http://shop.example/wap.php?app=article&act=detail&is_app=1&id=6");
                startActivity(helpIntent);
                break;
            case R.id.kefu:
                Intent kefuIntent = new Intent(getContext(), WebViewActivity.class);
                kefuIntent.putExtra("title", "联系客服");
                kefuIntent.putExtra("url", "http://shop.example/wap.php?app=article&act=detail&is_app=1&id=4");
                startActivity(kefuIntent);
                break;
            case R.id.about:
                Intent aboutIntent = new Intent(getContext(), WebViewActivity.class);
                aboutIntent.putExtra("title", "关于我们");
                aboutIntent.putExtra("url", "http://shop.example/wap.php?app=article&act=detail&is_app=1&id=1");
                startActivity(aboutIntent);
                break;
            case R.id.upgrade:
                updateApp();
                break;
            case R.id.log_out:

                // The CookieSyncManager is created for the app context before CookieManager
                // removes all WebView cookies; the stored cookie is then set to an empty string
                // and the current user to null before the screen finishes.
                CookieSyncManager.createInstance(SettingActivity.this.getApplicationContext());
                CookieManager.getInstance().removeAllCookie();
                SharePreferenceManager.getInstance().setCookie("");
                UserManager.getInstance().setUser(null);
                sizeTask = null;
                finish();
                break;
        }
    }

    private void updateApp() {

        // Fetches version info with a GET through UpdateAppHttpUtils and sets the external storage
        // root as the download target. In the callback, onBefore and onAfter show and hide a
        // spinner around the request, parseJson builds the bean, and then hasNewApp or noNewApp
        // runs.
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setUpdateUrl("https://shop.example/api.php?app=home&act=version")
                .setHttpManager(new UpdateAppHttpUtils())
                .setPost(false)
                .setTopPic(R.mipmap.update_bg)
                .setTargetPath(Environment.getExternalStorageDirectory().getAbsolutePath())
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The bean stays unfilled when data is empty or "{}", or when parsing
                        // throws a JSONException.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (!TextUtils.isEmpty(jsonObject.opt("data").toString()) && !jsonObject.opt("data").toString().equals("{}")) {
                                JSONObject data_json = new JSONObject(jsonObject.opt("data").toString());


                                // Update is "Yes" only when the server's verson_code is greater
                                // than the installed version code: server 12 against installed 11
                                // gives Yes, 11 against 11 gives No. Any non-zero is_force makes
                                // the update forced, which hides the dialog's cancel icon.
                                updateAppBean
                                        //（必须）是否更新Yes,No
                                        .setUpdate(data_json.optInt("verson_code") > AppUpdateUtils.getVersionCode(context) ? "Yes" : "No")
                                        //（必须）新版本号，
                                        .setNewVersion(data_json.optString("version"))
                                        //（必须）下载地址
                                        .setApkFileUrl(data_json.optString("url"))
                                        //（必须）更新内容
                                        .setUpdateLog(data_json.optString("content"))
                                        //是否强制更新，可以不设置
                                        .setConstraint(data_json.optInt("is_force") == 0 ? false : true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Turning the flag on here makes the dialog's update button use the
                        // download path with a progress dialog.
                        isShowDownloadProgress = true;
                        showDiyDialog(updateApp, updateAppManager);
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {
                        CProgressDialogUtils.showProgressDialog(SettingActivity.this);
                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(SettingActivity.this);
                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    protected void noNewApp(String error) {
                        LZToast.getInstance(context).showToast("当前已是最新版本");
                    }
                });
    }

    private AlertDialog dialog;

    private void showDiyDialog(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        // The dialog is kept in a field so both button listeners can dismiss it; touching outside
        // it does not close it. Its title shows the new version and its body the update log.
        dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.setCanceledOnTouchOutside(false);

        View view = getLayoutInflater().inflate(R.layout.layout_update_dialog, null);
        dialog.setView(view);
        ((TextView) view.findViewById(R.id.title)).setText(String.format("是否升级到%s版本？", updateApp.getNewVersion()));
        ((TextView) view.findViewById(R.id.content)).setText(updateApp.getUpdateLog());

        view.findViewById(R.id.update_btn).setOnClickListener(v -> {
            // With the flag set, the download reports through a horizontal progress dialog.
            // Progress is treated as a fraction and scaled to a percentage: 0.42 gives
            // Math.round(42.0) = 42.
            if (isShowDownloadProgress) {
                updateAppManager.download(new DownloadService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        HProgressDialogUtils.showHorizontalProgressDialog(SettingActivity.this, "下载进度", false);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        HProgressDialogUtils.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public void setMax(long total) {

                    }

                    @Override
                    public boolean onFinish(File file) {
                        // The progress dialog is closed when the file is finished, and on error
                        // after the message toast.
                        HProgressDialogUtils.cancel();
                        return true;
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public boolean onInstallAppAndAppOnForeground(File file) {
                        return false;
                    }
                });
            } else {
                updateAppManager.download();
            }
            // The update dialog is dismissed right after the download starts, so from then on only
            // the progress dialog shows the download.
            dialog.dismiss();
        });

        ImageView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());

        // A forced update hides the cancel icon, which leaves the update button as the dialog's
        // only control.
        if (!updateApp.isConstraint()) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        dialog.show();

    }


    /**
     * Non-null once a size calculation has started; onResume checks it, so returning to this
     * screen does not start a second task.
     */
    GetDiskCacheSizeTask sizeTask;

    @Override
    protected void onResume() {
        super.onResume();
        if (sizeTask == null) {
            sizeTask = new GetDiskCacheSizeTask(cacheSize);
            sizeTask.execute(Glide.getPhotoCacheDir(getApplicationContext()));
        }
    }

    /**
     * Sums the byte sizes of the given files or directories on a background thread and shows the
     * formatted total in resultView. A placeholder text is shown while it runs, and "error" plus a
     * toast if the walk throws.
     */
    class GetDiskCacheSizeTask extends AsyncTask<File, Long, Long> {
        private final TextView resultView;

        public GetDiskCacheSizeTask(TextView resultView) {
            this.resultView = resultView;
        }

        @Override
        protected void onPreExecute() {
            resultView.setText("Calculating...");
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }

        @Override
        protected Long doInBackground(File... dirs) {
            long totalSize = 0;
            try {
                for (File dir : dirs) {
                    // The running total is published before each directory is walked, but
                    // onProgressUpdate ignores it.
                    publishProgress(totalSize);
                    totalSize += calculateSize(dir);
                }
            } catch (RuntimeException ex) {
                // A RuntimeException from the walk is reported through a Handler on the main
                // looper, because doInBackground runs off the UI thread and cannot touch the view.
                // The method then returns 0.
                final String message = String.format("Cannot get size of %s: %s", Arrays.toString(dirs), ex);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText("error");
                        Toast.makeText(resultView.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
                return 0L;
            }
            return totalSize;
        }

        @Override
        protected void onPostExecute(Long size) {
            // formatFileSize turns the byte count into a readable size string for the view's
            // context, for example roughly 1.5 MB for 1,536,000 bytes.
            final String sizeText = Formatter.formatFileSize(resultView.getContext(), size);
            resultView.setText(sizeText);
        }

        //在android中提供了File类，该类有个listFiles()方法，通过该方法可以列出某个目录下的所有文件File对象
        private long calculateSize(File dir) {
            // Recursive walk: a null entry counts 0, a plain file counts its length, and a
            // directory counts the sum of its children. A directory whose listFiles returns null
            // counts 0. For example, a directory holding files of 100 and 200 bytes and a
            // subdirectory with one 50-byte file gives 350.
            long result;          //返回总大小值
            if (dir == null) {
                result = 0;
            } else if (!dir.isDirectory()) {
                result = dir.length();
            } else {
                result = 0;
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        result += calculateSize(child);
                    }
                }
            }
            return result;
        }

    }
}

package com.calravel.yezhan.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Asks whether to look the address up in a map app, then opens it with a {@code geo:} search
 * Intent (any installed map or navigation app may answer).
 */
public class MapDialog extends AlertDialog.Builder {

    public MapDialog(final Context context, final String address) {
        super(context);
        setTitle("地图导航");
        setMessage(address);
        setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        setPositiveButton("在地图中打开", (dialog, which) -> {
            dialog.dismiss();
            // geo:0,0?q= asks the map app to search for the text. Uri.encode stops spaces and
            // symbols in the address from breaking the URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for AlertView (the library is not served by a registry): a centred dialog with an
 * optional title and message, any views added with {@link #addExtView}, then a button per
 * destructive and other text and a cancel button, each left out when null. A tap on a button
 * closes the dialog and reports the button to the listener.
 */
public class AlertView {

    /** Alert: a dialog in the middle of the screen. */
    public enum Style {
        Alert
    }

    private static final int DESTRUCTIVE_COLOR = 0xFFFF3B30;
    private static final int BUTTON_COLOR = 0xFF007AFF;

    private final Dialog mDialog;
    private final LinearLayout mExtViews;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        if (title != null) {
            TextView titleView = text(context, title, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (msg != null) {
            root.addView(text(context, msg, Color.DKGRAY));
        }
        mExtViews = new LinearLayout(context);
        mExtViews.setOrientation(LinearLayout.VERTICAL);
        root.addView(mExtViews);
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                root.addView(button(context, text, DESTRUCTIVE_COLOR, position++, onItemClickListener));
            }
        }
        if (others != null) {
            for (String text : others) {
                root.addView(button(context, text, BUTTON_COLOR, position++, onItemClickListener));
            }
        }
        if (cancel != null) {
            root.addView(button(context, cancel, BUTTON_COLOR, -1, onItemClickListener));
        }
        mDialog.setContentView(root);
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    private TextView button(Context context, String text, int color, final int position,
                            final OnItemClickListener listener) {
        TextView button = text(context, text, color);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    /** Adds view below the title and message, above the buttons. */
    public AlertView addExtView(View view) {
        mExtViews.addView(view);
        return this;
    }

    /** Whether back and a tap outside the dialog close it. */
    public AlertView setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}

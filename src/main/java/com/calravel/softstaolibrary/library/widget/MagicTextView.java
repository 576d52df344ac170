/*
 * Counts the text up to a target amount, shown as ￥ with two decimals. setValue stores the target
 * and a step of one fiftieth of it. It then starts a chain of handler messages 20 ms apart, and
 * each message adds one step.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    double value = 0d;
    double step;
    /**
     * setValue does not reset this, so a later call counts on from the last stepped amount.
     */
    double curentMoney = 0;

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops before overshooting and prints the exact target. For 100 the step is 2, so the
            // amount climbs from 0 to 98; 98+2 is not below 100, so ￥100.00 shows. A target of 0
            // shows ￥0.00 at once.
            if (curentMoney + step < value) {
                curentMoney = curentMoney + step;
                MagicTextView.this.setText("￥" + String.format("%.2f",curentMoney));
                mHandler.sendEmptyMessageDelayed(0, 20);
            } else {
                MagicTextView.this.setText("￥" + String.format("%.2f",value));
            }
        }
    };


    public void setValue(double value) {
        this.value = value;
        step = value / 50;
        mHandler.sendEmptyMessageDelayed(0, 20);
    }
}

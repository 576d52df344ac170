/*
 * Splash screen that clears the status bar tint, then after 3000 ms opens the main screen and
 * finishes itself.
 */
package com.calravel.yezhan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.img1)
    ImageView img1;


    @Override
    public int _ContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        tintManager.setTintColor(Color.TRANSPARENT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getContext(), MainActivity.class));
                // Finishing removes the splash screen from the back stack, so back from the main
                // screen does not return here.
                finish();
            }
        }, 3000);

    }
}

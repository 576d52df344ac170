/*
 * Loads one grade by the id passed in the intent and compares its score with the signed-in user's
 * grade score. That comparison sets the status label and decides whether the activate button
 * shows. initView reads the id and caches the user, then every onResume asks the presenter for the
 * detail, and getResult stores the grade and redraws the screen. The button forwards the loaded
 * grade to GradeOrderActivity, so it relies on getResult having run at least once.
 */
package com.calravel.yezhan.ui.activity.grade;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.grade.GradeInteractor;
import com.calravel.yezhan.mvp.presenter.grade.GradePresenter;
import com.calravel.yezhan.mvp.viewer.grade.GradeDetailViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * Shows one grade and whether the signed-in user has reached it; the activate button is shown only
 * for a grade above the user's own.
 */
public class GradeDetailActivity extends BaseActivity implements GradeDetailViewer {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.limit_memo)
    TextView limitMemo;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.btn)
    TextView btn;

    @AIPresenter(interactor = GradeInteractor.class, presenter = GradePresenter.class)
    GradePresenter presenter;

    /**
     * Cached from UserManager in initView; null means nobody is signed in, which hides both the
     * status label and the button.
     */
    private User user;
    private Grade grade;
    private String id;

    @Override
    public int _ContentView() {
        return R.layout.activity_grade_detail;
    }

    @Override
    public void initView() {
        initTitle("等级详情");
        id = getIntent().getStringExtra("id");
        user = UserManager.getInstance().getUser();
    }

    private void initData() {
        // fitCenter keeps the whole icon visible; the placeholder shows while loading and the
        // error image if the load fails.
        Glide.with(context).load(grade.getPic()).apply(new RequestOptions()
                .placeholder(R.mipmap.loading_bg)
                .error(R.mipmap.loading_error).fitCenter()).into(icon);
        memo.setText(grade.getMemo());
        limitMemo.setText("等级要求：肺活量达到" + grade.getScore() + "或者点击“我要激活”进行充值升级");

        // Scores are compared as integers after trimming, so " 100" and "100" count as equal, and
        // a score that does not parse throws NumberFormatException. Example: user 100 and grade
        // 100 give the activated label; user 200 and grade 100 hide both views; user 50 and grade
        // 100 show the not-activated label and the button.
        if (user != null) {
            if (Integer.parseInt(user.getGrade().getScore().trim()) == Integer.parseInt(grade.getScore().trim())) {
                type.setVisibility(View.VISIBLE);
                type.setText("已激活");
                type.setTextColor(getResources().getColor(R.color.theme_color));
                btn.setVisibility(View.GONE);
            } else if (Integer.parseInt(user.getGrade().getScore().trim()) > Integer.parseInt(grade.getScore().trim())) {
                type.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            } else {
                type.setVisibility(View.VISIBLE);
                type.setText("未激活");
                type.setTextColor(getResources().getColor(R.color.font_gray));
                btn.setVisibility(View.VISIBLE);
            }
        } else {
            type.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        startActivity(new Intent(context, GradeOrderActivity.class).putExtra("grade", grade));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume, not only on creation, redraws the status whenever the screen
        // comes back to the front.
        getDetail();
    }

    @Override
    public void getDetail() {
        presenter.getDetail(id);
    }

    @Override
    public void getResult(Grade grade) {
        // A null result leaves the previous grade and views unchanged.
        if (grade != null) {
            this.grade = grade;
            initData();
        }
    }
}

package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;

import com.calravel.yezhan.mvp.interactor.grade.GradeInteractor;
import com.calravel.yezhan.mvp.presenter.grade.GradePresenter;
import com.calravel.yezhan.ui.activity.grade.GradeDetailActivity;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * The grade detail screen (extra "id") titled "我的等级", with a "所有等级" link to the grade list.
 * Presenters are injected only into fields the screen's own class declares, so it declares its own
 * and loads the grade through it.
 */
public class MyGradeActivity extends GradeDetailActivity {

    /**
     * The presenter is injected only into a field this class declares, so the one the base screen
     * declares stays unset for this screen.
     */
    @AIPresenter(interactor = GradeInteractor.class, presenter = GradePresenter.class)
    GradePresenter presenter;

    @Override
    public void initView() {
        // Runs after super, so this title and right-hand link replace whatever the base screen
        // set.
        super.initView();
        titleBar.setTitle("我的等级");
        titleBar.setRightText("所有等级");
        titleBar.setRightTextViewOnClick(v -> startActivity(new Intent(context, GradeListActivity.class)));
    }

    @Override
    public void getDetail() {
        // getStringExtra gives null when the extra is missing, and that null is passed on as it
        // is.
        presenter.getDetail(getIntent().getStringExtra("id"));
    }
}

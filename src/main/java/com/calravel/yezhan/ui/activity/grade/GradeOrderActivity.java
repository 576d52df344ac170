/*
 * Collects a name, mobile number and payment method for activating the grade passed in as a
 * Serializable extra, then submits the order through the presenter. initView fills the header and
 * picks a default payment method from the user's balance. After that, the radio listener keeps
 * payType in step with later choices. Submission validates the two text fields, packs everything
 * into one reused condition object and shows the loading overlay; orderResult or error hides it
 * again.
 */
package com.calravel.yezhan.ui.activity.grade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.model.me.GradeOrderCondition;
import com.calravel.yezhan.mvp.interactor.grade.GradeInteractor;
import com.calravel.yezhan.mvp.presenter.grade.GradePresenter;
import com.calravel.yezhan.mvp.viewer.grade.GradeOrderViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class GradeOrderActivity extends BaseActivity implements GradeOrderViewer {

    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.yue)
    RadioButton yue;
    @BindView(R.id.wechat)
    RadioButton wechat;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @AIPresenter(interactor = GradeInteractor.class, presenter = GradePresenter.class)
    GradePresenter presenter;

    private GradeOrderCondition condition = new GradeOrderCondition();
    private Grade grade;
    /**
     * Holds one of "yue", "wxpay" or "alipay"; initView always replaces the empty start value in
     * both of its branches.
     */
    private String payType = "";

    @Override
    public int _ContentView() {
        return R.layout.activity_grade_order;
    }

    @Override
    public void initView() {
        initTitle("我要激活");

        grade = (Grade) getIntent().getSerializableExtra("grade");
        gradeName.setText(grade.getName());
        price.setText(getResources().getString(R.string.rmb) + grade.getPrice());

        // The balance option is offered only when the balance is strictly greater than the price,
        // both parsed as floats from strings. Example: balance "80.5" and price "50" select it;
        // balance "50" and price "50" hide it and default to WeChat.
        if (Float.valueOf(UserManager.getInstance().getUser().getTotal_price())
                > Float.valueOf(grade.getPrice())) {
            yue.setVisibility(View.VISIBLE);
            yue.setChecked(true);
            payType = "yue";
        } else {
            yue.setVisibility(View.GONE);
            wechat.setChecked(true);
            payType = "wxpay";
        }

        // The listener is attached after the default check, so payType for the default is assigned
        // directly above rather than through this callback.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.yue:
                    payType = "yue";
                    break;
                case R.id.wechat:
                    payType = "wxpay";
                    break;
                case R.id.alipay:
                    payType = "alipay";
                    break;
            }
        });
    }

    /**
     * Reports only the first empty field, name before mobile, and returns true only when both have
     * text.
     */
    private boolean check() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入姓名");
        } else if (TextUtils.isEmpty(mobile.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入手机号码");
        } else {
            return true;
        }
        return false;

    }


    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        if (check()) {
            gradeOrder();
        }
    }

    @Override
    public void gradeOrder() {
        // The shared condition is overwritten field by field, so values from an earlier failed
        // submission do not carry over.
        loading.setVisibility(View.VISIBLE);
        condition.setGrade_id(grade.getId());
        condition.setPay_method(payType);
        condition.setName(name.getText().toString());
        condition.setMobile(mobile.getText().toString());
        presenter.orderGrade(condition);
    }

    @Override
    public void orderResult(CartOrderSn cartOrderSn) {
        loading.setVisibility(View.GONE);
        startActivity(new Intent(context, GradeOrderSuccessActivity.class).putExtra("grade", grade));
        finish();
    }

    @Override
    protected void error(String msg) {
        // Hiding the overlay after the base handling lets the user correct the input and submit
        // again.
        super.error(msg);
        loading.setVisibility(View.GONE);
    }
}

/*
 * Edits an insured person's names and ID numbers and returns them to the caller. initView
 * pre-fills both fields from the serializable "insure" extra when it is present. The submit click
 * validates the input, builds a fresh Insure, puts it back under the same key on the starting
 * intent, and finishes with RESULT_OK.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.home.Insure;

public class InsureActivity extends BaseActivity {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.idcard)
    EditText idcard;
    private Insure insure;

    @Override
    public int _ContentView() {
        return R.layout.activity_insure;
    }

    @Override
    public void initView() {
        initTitle("保险");
        insure = (Insure) getIntent().getSerializableExtra("insure");
        if (insure != null) {
            name.setText(insure.getNames());
            idcard.setText(insure.getIdcards());
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // When check fails, nothing is returned and the screen stays open.
        if (check()) {
            insure = new Insure();
            insure.setNames(name.getText().toString());
            insure.setIdcards(idcard.getText().toString());
            // The starting intent is reused, so the result also carries any other extras the
            // caller sent.
            Intent intent = getIntent();
            intent.putExtra("insure", insure);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private boolean check() {
        // TextUtils.isEmpty only checks for a null or empty string, so input made of spaces alone
        // passes.
        if (TextUtils.isEmpty(name.getText().toString()) || TextUtils.isEmpty(idcard.getText().toString())) {
            LZToast.getInstance(context).showToast("请填写完整");
            return false;
        }
        return true;
    }
}

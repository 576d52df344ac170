/*
 * Collects invoice details and hands them back to the caller as an Invoice under the "invoice"
 * key. When the starting intent already carries one, initView copies its seven values into the
 * fields. Submit validates the input, builds a new Invoice from all seven inputs, and returns it
 * through setResult(RESULT_OK) on the starting intent before finishing.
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
import com.calravel.yezhan.model.home.Invoice;

public class InvoiceActivity extends BaseActivity {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.duty)
    EditText duty;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.bank_name)
    EditText bankName;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.email)
    EditText email;

    @Override
    public int _ContentView() {
        return R.layout.activity_invoice;
    }

    /**
     * Holds only the incoming extra until submit replaces it with the newly built object.
     */
    private Invoice invoice;

    @Override
    public void initView() {
        initTitle("发票信息");
        invoice = (Invoice) getIntent().getSerializableExtra("invoice");
        if (invoice != null) {
            name.setText(invoice.getInvoice_name());
            duty.setText(invoice.getInvoice_tax_id());
            address.setText(invoice.getInvoice_address());
            mobile.setText(invoice.getInvoice_mobile());
            bankName.setText(invoice.getInvoice_bank_name());
            bankCard.setText(invoice.getInvoice_bank_card());
            email.setText(invoice.getInvoice_email());
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        if (check()) {
            // A new object is built on each submit, so values from the incoming invoice survive
            // only through what the fields still show.
            invoice = new Invoice();
            invoice.setInvoice_name(name.getText().toString());
            invoice.setInvoice_tax_id(duty.getText().toString());
            invoice.setInvoice_address(address.getText().toString());
            invoice.setInvoice_mobile(mobile.getText().toString());
            invoice.setInvoice_bank_name(bankName.getText().toString());
            invoice.setInvoice_bank_card(bankCard.getText().toString());
            invoice.setInvoice_email(email.getText().toString());
            // Reusing getIntent() means the caller's other extras come back together with the
            // result.
            Intent intent = getIntent();
            intent.putExtra("invoice", invoice);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private boolean check() {
        // Six fields are required. Email is not checked here, so an invoice can be returned with
        // an empty email, and input of only spaces counts as filled.
        if (TextUtils.isEmpty(name.getText().toString()) || TextUtils.isEmpty(duty.getText().toString())
                || TextUtils.isEmpty(address.getText().toString()) || TextUtils.isEmpty(mobile.getText().toString())
                || TextUtils.isEmpty(bankName.getText().toString()) || TextUtils.isEmpty(bankCard.getText().toString())) {
            // On failure a toast is shown and the activity stays open without setting a result.
            LZToast.getInstance(context).showToast("请填写完整");
            return false;
        }
        return true;
    }
}

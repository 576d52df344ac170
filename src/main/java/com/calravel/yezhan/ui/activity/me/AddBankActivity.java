/*
 * Lets the user add or edit a bank withdrawal account and sends it through the bank presenter. The
 * "type" extra chooses the mode: "1" adds, while "2" prefills the form from the "bank" extra and
 * edits. On submit the fields are validated and their trimmed text is copied into the Bank, which
 * is then passed to addBank or editBank. The presenter answers through addResult or editResult,
 * which show a toast and close the screen.
 */
package com.calravel.yezhan.ui.activity.me;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.me.Bank;
import com.calravel.yezhan.mvp.interactor.me.BankInteractor;
import com.calravel.yezhan.mvp.presenter.me.BankPresenter;
import com.calravel.yezhan.mvp.viewer.me.AddBankViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class AddBankActivity extends BaseActivity implements AddBankViewer{
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.bank_name)
    EditText bankName;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.bank_branch)
    EditText bankBranch;
    @BindView(R.id.mobile)
    EditText mobile;
    /**
     * Mode from the "type" extra. Switching on it needs a non-null value. Values other than "1"
     * and "2" leave the title unset and make submit send nothing.
     */
    private String type;

    private Bank bank;
    @AIPresenter(interactor = BankInteractor.class, presenter = BankPresenter.class)
    BankPresenter presenter;

    @Override
    public int _ContentView() {
        return R.layout.activity_add_bank;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        bank = (Bank) getIntent().getSerializableExtra("bank");
        switch (type){
            case "1":
                initTitle("添加提现账户");
                break;
            case "2":
                initTitle("修改提现账户");
                // Edit mode reads the passed bank, so type "2" needs a "bank" extra.
                name.setText(bank.getName());
                bankName.setText(bank.getBank_name());
                bankBranch.setText(bank.getBranch_name());
                bankCard.setText(bank.getCard_number());
                mobile.setText(bank.getMobile());
                break;
        }
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        if (check()){
            // Adding starts from a new Bank; editing changes the passed object in place, keeping
            // any fields this form does not touch.
            if (bank == null)
                bank = new Bank();
            bank.setBank_name(bankName.getText().toString().trim());
            bank.setBranch_name(bankBranch.getText().toString().trim());
            bank.setCard_number(bankCard.getText().toString().trim());
            bank.setName(name.getText().toString().trim());
            bank.setMobile(mobile.getText().toString().trim());

            switch (type){
                case "1":
                     addBank();
                     break;
                case "2":
                    editBank();
                    break;
            }
        }
    }

    /**
     * Checks bank name, card number, branch, holder name and mobile in that order, stopping at the
     * first empty one with its prompt.
     */
    private boolean check(){
        if (TextUtils.isEmpty(bankName.getText().toString())){
            LZToast.getInstance(context).showToast("请输入银行名称");
            return false;
        }else if (TextUtils.isEmpty(bankCard.getText().toString())){
            LZToast.getInstance(context).showToast("请输入银行卡卡号");
            return false;
        }else if (TextUtils.isEmpty(bankBranch.getText().toString())){
            LZToast.getInstance(context).showToast("请输入开户支行");
            return false;
        }else if (TextUtils.isEmpty(name.getText().toString())){
            LZToast.getInstance(context).showToast("请输入开户姓名");
            return false;
        }else if (TextUtils.isEmpty(mobile.getText().toString())){
            LZToast.getInstance(context).showToast("手机号码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void addBank() {
        presenter.addBank(bank);
    }

    @Override
    public void editBank() {
        presenter.editBank(bank);
    }

    @Override
    public void addResult(Bank result) {
        LZToast.getInstance(context).showToast("添加成功");
        finish();
    }

    @Override
    public void editResult(Bank result) {
        LZToast.getInstance(context).showToast("修改成功");
        finish();
    }
}

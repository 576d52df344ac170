/*
 * Sends bank-card requests through the inherited builder: a paged list, add, edit and delete. Add
 * and edit post a Bank converted to MyHttpParams and declare Bank.class as the response type,
 * while delete posts only the id with a null type. Each chain sets callback, type and URL before
 * getVolley(), and the get or post on its result issues the request.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.Bank;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class BankInteractor extends BaseInteractor {

    public void getBankList(int page, Action1<Object> action1) {
        // The offset is the first row of a page with a fixed size of 16, which must match the
        // pagesize value below; page 0 gives offset 0 and page 3 gives 48.
        int offset = page * 16;
        MyHttpParams params = new MyHttpParams("pagesize", "16", "offset", offset);
        builder

                .setIsList(true)
                .setType(new TypeToken<List<Bank>>() {
                }.getType())
                .setAction(action1)
                .setUrl("https://api.shop.example/api.php?app=bank&act=index")
                .getVolley().get(params);
    }

    public void addBank(Bank bank, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams(bank);
        builder.setAction(action1)
                .setType(Bank.class)
                .setUrl("https://api.shop.example/api.php?app=bank&act=add")
                .getVolley().post(params);
    }

    public void deleteBank(String bankId, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("id", bankId);
        builder.setAction(action1)
                .setType(null)
                .setUrl("https://api.shop.example/api.php?app=bank&act=delete")
                .getVolley().post(params);
    }

    public void editBank(Bank bank, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams(bank);
        builder
                .setAction(action1)
                .setType(Bank.class)
                .setUrl("https://api.shop.example/api.php?app=bank&act=edit")
                .getVolley().post(params);
    }
}

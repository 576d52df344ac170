/*
 * Requests one page of commission history, typed as List<Commission> and flagged as a list, using
 * offset paging with 16 rows per page.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.Commission;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class CommissionInteractor extends BaseInteractor {
    public void CommissionList(int page, Action1<Object> action1) {
        // Page 1 maps to offset 16, so the server is asked for the 16 rows that start at row 16.
        int offset = page * 16;
        MyHttpParams params = new MyHttpParams("pagesize", "16", "offset", offset);
        builder
                .setAction(action1)
                .setType(new TypeToken<List<Commission>>() {
                }.getType())
                .setUrl("http://api.shop.example/api.php?app=member&act=commission_history")
                .setIsList(true).getVolley().get(params);
    }
}

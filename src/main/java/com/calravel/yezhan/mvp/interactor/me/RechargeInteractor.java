/*
 * Covers recharging. It fetches the available amounts as RechargeMoney, posts a chosen id and
 * pay_method to get a RechargeOrder, looks up one recharge by id as Recharge, and pages money
 * history as List<MoneyHistory>.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.MoneyHistory;
import com.calravel.yezhan.model.me.Recharge;
import com.calravel.yezhan.model.me.RechargeMoney;
import com.calravel.yezhan.model.me.RechargeOrder;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class RechargeInteractor extends BaseInteractor {

    public void RechargeList(Action1<Object> action1) {
        builder.setAction(action1).setType(RechargeMoney.class)
                .setUrl("http://api.shop.example/api.php?app=recharge&act=index")
                .getVolley().get();
    }

    public void Recharge(String id, String payMethod, Action1<Object> action1) {
        // Both id and payMethod go as POST parameters, and the response is typed as RechargeOrder
        // rather than left null like most posts in this package.
        MyHttpParams params = new MyHttpParams("id", id, "pay_method", payMethod);
        builder.setAction(action1)
                .setType(RechargeOrder.class)
                .setUrl("http://api.shop.example/api.php?app=recharge&act=buy").getVolley().post(params);
    }

    public void MoneyHistory(int page, Action1<Object> action1) {
        // With 16 rows per page, page 1 gives offset 16.
        int offset = page * 16;
        MyHttpParams params = new MyHttpParams("pagesize", "16", "offset", offset);
        builder
                .setAction(action1)
                .setType(new TypeToken<List<MoneyHistory>>() {
                }.getType())
                .setUrl("http://api.shop.example/api.php?app=member&act=money_history")
                .setIsList(true).getVolley().get(params);
    }

    public void getDetail(String id, Action1<Object> action1) {
        // This is a GET carrying the id as its only parameter, with the response typed as a single
        // Recharge.
        MyHttpParams params = new MyHttpParams("id", id);
        builder.setAction(action1)
                .setType(Recharge.class)
                .setUrl("http://api.shop.example/api.php?app=recharge&act=jiesuan")
                .getVolley().get(params);
    }
}

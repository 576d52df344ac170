/*
 * Applies for a withdrawal by posting a WithdrawCondition with a null response type. It also pages
 * two lists, withdrawal history filtered by type and frozen income, both typed as List<Withdraw>.
 * The two list calls share 16-row offset paging built into MyHttpParams.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.Withdraw;
import com.calravel.yezhan.model.me.WithdrawCondition;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class WithdrawInteractor extends BaseInteractor {
    public void withdrawApply(WithdrawCondition condition, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams(condition);
        builder.setAction(action1)
                .setType(null)
                .setUrl("http://api.shop.example/api.php?app=withdraw&act=apply")
                .getVolley().post(params);
    }

    public void withdrawHistory(int page, String type, Action1<Object> action1) {
        // Page 3 gives offset 48, and the type filter travels in the same params as pagesize and
        // offset.
        int offset = page * 16;
        MyHttpParams params = new MyHttpParams("type", type, "pagesize", "16", "offset", offset);
        builder
                .setAction(action1)
                .setType(new TypeToken<List<Withdraw>>() {
                }.getType())
                .setIsList(true)
                .setUrl("http://api.shop.example/api.php?app=member&act=withdraw_history")
                .getVolley().get(params);
    }

    public void freezeMoney(int page, Action1<Object> action1) {
        // Uses the same paging as withdrawHistory but has no type filter and targets a different
        // endpoint.
        int offset = page * 16;
        MyHttpParams params = new MyHttpParams("pagesize", "16", "offset", offset);
        builder
                .setAction(action1)
                .setType(new TypeToken<List<Withdraw>>() {
                }.getType())
                .setIsList(true)
                .setUrl("http://api.shop.example/api.php?app=income&act=freeze")
                .getVolley().get(params);
    }

}

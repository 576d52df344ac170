/*
 * Covers the membership grade endpoints. It lists grades filtered by price and sort order, reads
 * one grade, and posts a grade purchase. The purchase reply is parsed as CartOrderSn, the same
 * type cart orders use.
 */
package com.calravel.yezhan.mvp.interactor.grade;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.model.me.GradeOrderCondition;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class GradeInteractor extends BaseInteractor {
//会员费等级列表
    public void getList(String price, String orderby, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "price", price,
                "orderby", orderby
        );
        // The list of Grade objects is declared through a TypeToken so the element type survives
        // generic erasure.
        builder.setAction(action)
                .setType(new TypeToken<List<Grade>>() {
                }.getType())
                .setUrl("https://api.example/api.php?app=member&act=grade_list")
                .getVolley()
                .get(params);
    }
//会员费等级详情
    public void getDetail(String grade_id, Action1<Object> action) {
        // The grade_id argument is sent under the key id.
        MyHttpParams params = new MyHttpParams(
                "id", grade_id
        );
        builder.setAction(action)
                .setType(Grade.class)
                .setUrl("https://api.example/api.php?app=member&act=grade_detail")
                .getVolley()
                .get(params);
    }
//购买会员等级
    public void gradeOrder(GradeOrderCondition condition, Action1<Object> action) {
        // Every purchase parameter comes from the GradeOrderCondition passed in; none are added
        // here.
        MyHttpParams params = new MyHttpParams(
                condition
        );
        builder.setAction(action)
                .setType(CartOrderSn.class)
                .setUrl("https://api.example/api.php?app=member&act=grade_order")
                .getVolley()
                .post(params);
    }
}

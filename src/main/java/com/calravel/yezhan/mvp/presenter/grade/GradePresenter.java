/*
 * Grade list, grade detail and grade purchase requests, each routed to its own viewer interface;
 * the purchase reply is a CartOrderSn, the same type CartPresenter's order placing returns.
 */
package com.calravel.yezhan.mvp.presenter.grade;

import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.model.me.GradeOrderCondition;
import com.calravel.yezhan.mvp.interactor.grade.GradeInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.grade.GradeDetailViewer;
import com.calravel.yezhan.mvp.viewer.grade.GradeListViewer;
import com.calravel.yezhan.mvp.viewer.grade.GradeOrderViewer;

import java.util.List;

public class GradePresenter extends BasePresenter<GradeInteractor> {

    /**
     * Needed for the unchecked List<Grade> cast; the elements are only checked as the viewer reads
     * them.
     */
    @SuppressWarnings("unchecked")
    public void getList(String price, String orderby) {
        // price and orderby are passed on exactly as given.
        interactor.getList(price, orderby,
                task(o -> ((GradeListViewer) viewer).getGrades((List<Grade>) o)));
    }

    public void getDetail(String id) {
        interactor.getDetail(id, task(o -> ((GradeDetailViewer) viewer).getResult((Grade) o)));
    }

    /** Buys a grade (the interactor names it gradeOrder). */
    public void orderGrade(GradeOrderCondition condition) {
        interactor.gradeOrder(condition,
                task(o -> ((GradeOrderViewer) viewer).orderResult((CartOrderSn) o)));
    }
}

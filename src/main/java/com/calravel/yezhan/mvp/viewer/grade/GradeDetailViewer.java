/*
 * Pairs the getDetail request with getResult, which takes a single Grade.
 */
package com.calravel.yezhan.mvp.viewer.grade;

import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface GradeDetailViewer extends BaseViewer{

    void getDetail();

    void getResult(Grade grade);
}

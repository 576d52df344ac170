/*
 * getList is the request side, and getGrades is the callback that takes the list of Grade.
 */
package com.calravel.yezhan.mvp.viewer.grade;

import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface GradeListViewer extends BaseViewer{

    void getGrades(List<Grade> gradeList);

    void getList();
}

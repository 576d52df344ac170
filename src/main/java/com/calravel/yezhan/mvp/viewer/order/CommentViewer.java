/*
 * View contract for comments: a loader receiving an untyped list, and a sender.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface CommentViewer extends BaseViewer {
    void getComment(Object list);
    void sendComment();
}

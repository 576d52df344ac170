/*
 * Declares two pairs: MeIndex is answered by MeResult with a UserIndex, and showVisible by
 * showResult with a Visible object.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.Visible;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface MeViewer extends BaseViewer {


    void MeIndex();
    void MeResult(UserIndex userIndex);

    void showVisible();
    void showResult(Visible visible);
}

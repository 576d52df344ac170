/*
 * Pairs the LoadChange request with ChangeResult, which takes an untyped Object.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface ChangePassViewer extends BaseViewer{

    void LoadChange();

    void ChangeResult(Object o);
}

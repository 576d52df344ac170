/*
 * Pairs the LoadSuggest request with SuggestResult, which takes an untyped Object.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface SuggestViewer extends BaseViewer{
    void LoadSuggest();

    void SuggestResult(Object o);
}

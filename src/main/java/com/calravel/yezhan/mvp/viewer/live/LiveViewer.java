/*
 * Pairs the getVideo request with getResult, which takes a list of Flashes.
 */
package com.calravel.yezhan.mvp.viewer.live;

import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface LiveViewer extends BaseViewer{

    void getVideo();

    void getResult(List<Flashes> list);
}

package com.calravel.yezhan.mvp.viewer;

/**
 * Marker of the screens a presenter answers; errors reach them through the base screens, not here.
 */
public interface BaseViewer {
}

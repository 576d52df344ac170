package com.calravel.yezhan.mvp.viewer;

/**
 * Reports the device position to the server; getResult receives the untyped reply.
 */
public interface LocationViewer extends BaseViewer {
    /**
     * getLocation starts the report; the server's reply comes back through getResult.
     */
    void getLocation();

    void getResult(Object o);
}

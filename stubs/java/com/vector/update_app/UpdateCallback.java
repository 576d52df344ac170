package com.vector.update_app;

/**
 * Stand-in for AppUpdate's UpdateCallback (the library is not served by a registry): the steps of
 * {@link UpdateAppManager#checkNewApp}, which the app overrides.
 */
public abstract class UpdateCallback {

    /** Turns the server's reply into a bean; isUpdate() decides between hasNewApp and noNewApp. */
    protected abstract UpdateAppBean parseJson(String json);

    /**
     * Abstract in this stub; the library's default implementation shows its own update dialog.
     */
    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /** Before the request is sent. */
    public void onBefore() {
    }

    /** After the reply (or the failure) has been handled. */
    public void onAfter() {
    }

    /** No newer version, or the check failed; error says which. */
    protected void noNewApp(String error) {
    }
}

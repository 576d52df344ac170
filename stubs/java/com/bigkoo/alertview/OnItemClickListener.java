package com.bigkoo.alertview;

/**
 * Stand-in for AlertView's OnItemClickListener (the library is not served by a registry).
 */
public interface OnItemClickListener {

    /**
     * A button of alert was tapped: the destructive buttons count from 0, then the other buttons;
     * the cancel button is -1.
     */
    void onItemClick(Object alert, int position);
}

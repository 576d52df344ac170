package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (the library is not served by a registry): the
 * view laid over the row of titles that marks the selected one.
 */
public interface IPagerIndicator {

    /**
     * The selected title is now title (a child of the title row, which shares this indicator's
     * coordinates); animate is false when the tabs were just rebuilt.
     */
    void onPageSelected(View title, boolean animate);
}

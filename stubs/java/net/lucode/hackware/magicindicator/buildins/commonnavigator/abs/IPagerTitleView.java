package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (the library is not served by a registry): a tab
 * title view told when its tab becomes or stops being the selected one.
 */
public interface IPagerTitleView {

    /**
     * Takes no arguments, unlike the library's onSelected(index, totalCount); onEnter and onLeave
     * are absent.
     */
    void onSelected();

    void onDeselected();
}

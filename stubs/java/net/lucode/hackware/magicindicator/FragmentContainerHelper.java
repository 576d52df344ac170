package net.lucode.hackware.magicindicator;

/**
 * Stand-in for MagicIndicator's FragmentContainerHelper (the library is not served by a registry):
 * drives a tab strip that has no ViewPager. The callers switch their content themselves and tell
 * the strip which tab is now current.
 */
public class FragmentContainerHelper {
    private final MagicIndicator mMagicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    /** Marks tab index as selected: its title takes the selected colour and the indicator moves under it. */
    public void handlePageSelected(int index) {
        // Selects at once, with no scroll frames; the library's helper animates the change through
        // onPageScrolled calls.
        mMagicIndicator.onPageSelected(index);
    }
}

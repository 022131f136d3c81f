// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): no registry serves it; only
// the members this app calls. The mark under the titles: told the left and right edges
// (in the navigator's pixels) of where the pager stands, between two titles while it scrolls.
// Implemented by a View.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onPositionChanged(int position, float left, float right);
}

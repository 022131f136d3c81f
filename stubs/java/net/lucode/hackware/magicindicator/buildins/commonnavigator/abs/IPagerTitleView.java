// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): no registry serves it; only
// the members this app calls. A tab title: told when its page is or stops being the
// current one. Implemented by a View.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index);

    void onDeselected(int index);
}

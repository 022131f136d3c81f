// Stand-in for the old support library, which SmartRefreshLayout (refresh-layout-kernel) is compiled against and no
// registry serves: each class hands on to its androidx.core twin.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}

// Stand-in for the old support library, which SmartRefreshLayout (refresh-layout-kernel) is compiled against and no
// registry serves: each class hands on to its androidx.core twin.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}

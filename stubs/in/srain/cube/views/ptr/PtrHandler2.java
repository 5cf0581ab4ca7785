/*
 * Stand-in for in.srain.cube.views.ptr.PtrHandler2 (ultra-ptr, load-more fork): a PtrHandler that
 * also handles a pull up to load more.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}

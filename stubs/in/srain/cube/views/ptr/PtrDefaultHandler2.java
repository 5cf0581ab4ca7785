/*
 * Stand-in for in.srain.cube.views.ptr.PtrDefaultHandler2 (ultra-ptr, load-more fork): the usual
 * checks, refresh when the content is scrolled to its top, load more when it is scrolled to its
 * end; subclasses say what refresh and load-more do.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 implements PtrHandler2 {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content == null || !content.canScrollVertically(1);
    }
}

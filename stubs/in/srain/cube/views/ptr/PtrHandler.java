/*
 * Stand-in for in.srain.cube.views.ptr.PtrHandler (ultra-ptr, load-more fork): decides whether a
 * pull down may refresh and runs the refresh.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}

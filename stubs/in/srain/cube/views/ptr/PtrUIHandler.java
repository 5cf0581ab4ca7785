/*
 * Stand-in for in.srain.cube.views.ptr.PtrUIHandler (ultra-ptr, load-more fork): views told when
 * a refresh or load-more begins and completes (header and footer show themselves by it).
 */
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}

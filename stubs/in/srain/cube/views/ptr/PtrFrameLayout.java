/*
 * Stand-in for in.srain.cube.views.ptr.PtrFrameLayout (ultra-ptr, load-more fork): a container
 * that wraps its content child (laid out like a FrameLayout), with a header on top and a footer
 * at the bottom. There is no pull gesture here: autoRefresh() and autoLoadMore() do what a pull
 * down / pull up would do, asking the handler whether the content allows it (top / end reached)
 * and, within the mode, starting the refresh or load-more until refreshComplete().
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private Mode mode = Mode.REFRESH;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private View headerView;
    private View footerView;
    private boolean refreshing;
    private boolean loadingMore;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** True while a load-more (rather than a refresh) is running. */
    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** What a pull down does: starts a refresh if the mode and the handler allow it. */
    public void autoRefresh() {
        if (refreshing || ptrHandler == null || (mode != Mode.REFRESH && mode != Mode.BOTH)
                || !ptrHandler.checkCanDoRefresh(this, getContentView(), headerView)) {
            return;
        }
        refreshing = true;
        for (PtrUIHandler handler : new ArrayList<>(uiHandlers)) {
            handler.onUIRefreshBegin(this);
        }
        ptrHandler.onRefreshBegin(this);
    }

    /** What a pull up at the end does: starts a load-more if the mode and the handler allow it. */
    public void autoLoadMore() {
        if (refreshing || !(ptrHandler instanceof PtrHandler2)
                || (mode != Mode.LOAD_MORE && mode != Mode.BOTH)) {
            return;
        }
        PtrHandler2 handler2 = (PtrHandler2) ptrHandler;
        if (!handler2.checkCanDoLoadMore(this, getContentView(), footerView)) {
            return;
        }
        refreshing = true;
        loadingMore = true;
        for (PtrUIHandler handler : new ArrayList<>(uiHandlers)) {
            handler.onUIRefreshBegin(this);
        }
        handler2.onLoadMoreBegin(this);
    }

    /** Ends the running refresh or load-more. */
    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        for (PtrUIHandler handler : new ArrayList<>(uiHandlers)) {
            handler.onUIRefreshComplete(this);
        }
        refreshing = false;
        loadingMore = false;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }
}

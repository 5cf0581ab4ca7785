/*
 * Passes each scroll offset change on to at most one listener, with the view itself as the source.
 * The listener gets the change after ScrollView's own handling.
 */
package com.dormenix.agentapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll position change to its ScrollViewListener.
 */
public class MarsScrollView extends ScrollView {

    /**
     * A later set replaces the earlier listener, and null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener;

    public MarsScrollView(Context context) {
        super(context);
    }

    public MarsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the view has finished its own scroll handling before the listener
        // is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * x and y are the new scroll offsets in pixels, and oldx and oldy are the previous ones.
     */
    public interface ScrollViewListener {
        void onScrollChanged(MarsScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}

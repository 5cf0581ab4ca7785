package com.dormenix.agentapp.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that sits in a scroll view and takes the height of one page, the one last passed to
 * resetHeight (0 at first), instead of filling its parent. Pages are fragments of a
 * FragmentPagerAdapter that keeps its fragments, so a page's view is its fragment's view.
 */
public class MarsViewPager extends ViewPager {

    private int currentPosition;

    public MarsViewPager(Context context) {
        super(context);
    }

    public MarsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the page at position again and resizes the pager to its height.
     */
    public void resetHeight(int position) {
        currentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = getPageView(currentPosition);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View getPageView(int position) {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof FragmentPagerAdapter) || position >= adapter.getCount()) {
            return null;
        }
        Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(position);
        // Only a page that is attached to this pager has been laid out for it.
        View view = fragment == null ? null : fragment.getView();
        return view != null && view.getParent() == this ? view : null;
    }
}

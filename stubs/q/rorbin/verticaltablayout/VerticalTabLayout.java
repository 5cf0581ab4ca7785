/*
 * Stand-in for q.rorbin.verticaltablayout.VerticalTabLayout (VerticalTabLayout 1.2.x): a
 * scrollable vertical list of text tabs. With setupWithViewPager the tabs follow the pager
 * (titles from the pager adapter, rebuilt when its data changes; a tap selects the page, a page
 * change selects the tab); setTabAdapter gives the tabs from a TabAdapter instead.
 */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.QTabView;

public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TabAdapter tabAdapter;
    private int selectedPosition;

    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(pagerObserver);
        }
        selectedPosition = viewPager.getCurrentItem();
        populate();
    }

    public void setTabAdapter(TabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
        populate();
    }

    private void populate() {
        tabStrip.removeAllViews();
        int count = tabAdapter != null ? tabAdapter.getCount()
                : pagerAdapter != null ? pagerAdapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            QTabView tab = new QTabView(getContext());
            // This stub takes only each tab's title and background from the TabAdapter, while the
            // library's VerticalTabLayout also applies the icon and badge that getIcon and
            // getBadge return.
            if (tabAdapter != null) {
                tab.setTitle(tabAdapter.getTitle(i));
                int background = tabAdapter.getBackground(i);
                if (background != 0) {
                    tab.setBackgroundResource(background);
                }
            } else {
                CharSequence pageTitle = pagerAdapter.getPageTitle(i);
                tab.setTitle(new ITabView.TabTitle.Builder()
                        .setContent(pageTitle == null ? "" : pageTitle.toString())
                        .build());
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    if (viewPager != null && viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (count > 0) {
            selectTab(Math.min(Math.max(selectedPosition, 0), count - 1));
        }
    }

    private void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((ITabView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
    }
}

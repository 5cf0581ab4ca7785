/*
 * Stand-in for q.rorbin.verticaltablayout.adapter.TabAdapter (VerticalTabLayout 1.2.x): gives
 * VerticalTabLayout the number of tabs and each tab's badge, icon, title and background.
 */
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {

    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A drawable resource id for the tab's background, or 0 for none. */
    int getBackground(int position);
}

/*
 * Stand-in for q.rorbin.verticaltablayout.widget.ITabView (VerticalTabLayout 1.2.x): a tab of the
 * VerticalTabLayout, and the title / icon / badge descriptions a TabAdapter hands out.
 */
package q.rorbin.verticaltablayout.widget;

import android.graphics.Color;

public interface ITabView {

    ITabView setTitle(TabTitle title);

    void setChecked(boolean checked);

    /** A tab's text, its size in sp and its colours when selected and not selected. */
    class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;
        final int textSize;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            textSize = builder.textSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFF000000;
            private int colorNormal = Color.GRAY;
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                this.textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's icon; the app gives none (TabAdapter.getIcon returns null). */
    class TabIcon {
        private TabIcon() {
        }
    }

    /** A tab's badge; the app gives none (TabAdapter.getBadge returns null). */
    class TabBadge {
        private TabBadge() {
        }
    }
}

/*
 * Stand-in for q.rorbin.verticaltablayout.widget.QTabView (VerticalTabLayout 1.2.x): the text tab
 * VerticalTabLayout shows for each position, coloured by its selected state.
 */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub is a plain TextView that shows only the title, while the library's QTabView also shows
 * an icon and a badge.
 */
public class QTabView extends TextView implements ITabView {

    private TabTitle title = new TabTitle.Builder().build();
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(padding / 2, padding, padding / 2, padding);
        setTitle(title);
    }

    @Override
    public ITabView setTitle(TabTitle title) {
        if (title != null) {
            this.title = title;
        }
        setText(this.title.content);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, this.title.textSize);
        setTextColor(checked ? this.title.colorSelected : this.title.colorNormal);
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setTextColor(checked ? title.colorSelected : title.colorNormal);
    }
}

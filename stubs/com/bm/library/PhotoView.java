/*
 * Stand-in for com.bm.library.PhotoView: an ImageView whose zoom gestures are switched on by
 * enable(). No gestures here, so it shows the image as a plain ImageView.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Switches zooming on; there is no zoom here, so nothing changes. */
    public void enable() {
    }
}

/*
 * Serves one zoomable PhotoView for each URL in the activity's listOfUrls. Each view is added to
 * the pager's container when created and removed when destroyed. The view itself is the page key,
 * so isViewFromObject compares by identity.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.dormenix.agentapp.network.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {

    /**
     * Shared with the activity, whose URL list, top bar and full-screen switch are all used
     * directly.
     */
    private final BrowseImageActivity activity;

    ImagePagerAdapter(BrowseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.listOfUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        // Tapping the image toggles the top bar and full-screen mode
        photoView.setOnClickListener(view -> {
            // A visible bar becomes invisible and turns full-screen on, and an invisible bar
            // becomes visible and turns it off. Full-screen is derived from the bar's new
            // visibility.
            int v = View.INVISIBLE;
            if (activity.topRelativeLayout.getVisibility() == View.INVISIBLE) v = View.VISIBLE;
            activity.topRelativeLayout.setVisibility(v);
            activity.setFullScreen(activity.topRelativeLayout.getVisibility() == View.INVISIBLE);
        });
        // Enables the PhotoView's own gesture handling before the image is loaded.
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(photoView);

        // Loads without a placeholder so that nothing else is drawn in the page while the image
        // loads.
        ImageLoader.loadWithoutPlaceholder(activity, activity.listOfUrls.get(position), photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

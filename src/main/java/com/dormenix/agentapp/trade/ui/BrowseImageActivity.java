/*
 * Shows the image URLs passed in the intent under "images" as swipeable pages, starting at the
 * page given by "index", with a "current/total" counter. ImagePagerAdapter builds the pages from
 * listOfUrls. A tap on a page toggles topRelativeLayout and calls setFullScreen.
 */
package com.dormenix.agentapp.trade.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;

import java.util.ArrayList;
import java.util.List;

public class BrowseImageActivity extends AppCompatActivity {
    @BindView(R.id.viewPage)
    ViewPager viewPager;
    @BindView(R.id.titleTextView)
    TextView textView;
    @BindView(R.id.topRelativeLayout)
    View topRelativeLayout;

    /**
     * Filled once in onCreate before the adapter is attached; the adapter reads it directly for
     * its count and its URLs.
     */
    final List<String> listOfUrls = new ArrayList<>(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_image);
        ButterKnife.bind(this);

        // A missing "images" extra gives null, and addAll then throws, so callers must always
        // supply the list.
        ArrayList<String> strings = getIntent().getStringArrayListExtra("images");
        int index = getIntent().getIntExtra("index", 0);
        listOfUrls.addAll(strings);
        // The counter is 1-based, so index 2 of five images shows "3/5"; onPageSelected keeps it
        // in step.
        textView.setText(index + 1 + "/" + listOfUrls.size());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                textView.setText(i + 1 + "/" + listOfUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Converts 15 dp to pixels; at density 2.0 this gives a 30-pixel gap between pages.
        int margin = (int) (15f * getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(margin);

        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(index);
    }

    @OnClick(R.id.btn_back)
    public void back(View v) {
        finish();
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and keeps the window's other flags.
     */
    final void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }
}

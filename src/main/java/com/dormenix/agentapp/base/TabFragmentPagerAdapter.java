/*
 * Pager adapter for tabs titled by a list of strings, working in one of two modes chosen by the
 * constructor. With a fragment list, page n is simply the nth fragment. With a fragment class,
 * each requested page gets a fresh instance whose arguments carry its position under "index". The
 * title list drives the page count and page titles in both modes, and getTabView builds a custom
 * tab view with that title and an icon loaded by Glide.
 */
package com.dormenix.agentapp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormenix.agentapp.R;

import java.util.HashMap;
import java.util.List;

/**
 * T only types the cachedFragments map; getItem returns a plain Fragment.
 */
public class TabFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private Class<? extends Fragment> cls;
    private List<String> titles;
    private HashMap<String, T> cachedFragments = new HashMap<>();
    private List<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<String> titles, Class<? extends Fragment> fragmentClass) {
        super(fm);
        this.titles = titles;
        this.cls = fragmentClass;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions it holds no fragment for yet, so in
     * class mode a new instance is built only for such pages.
     */
    @Override
    public Fragment getItem(int position) {
        // List mode takes priority. getCount counts titles, so both lists must be the same length:
        // with 3 titles and 2 fragments, getItem(2) throws IndexOutOfBoundsException.
        if (fragments != null) {
            return fragments.get(position);
        }
        String key = titles.get(position);
        // Nothing is ever put into cachedFragments, so this lookup always misses and a new fragment
        // is built each time.
        Fragment f = cachedFragments.get(key);
        if (f == null) {
            try {
                // newInstance needs an accessible no-argument constructor on the class.
                f = cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // Example: titles "A", "B", "C" and position 2 give a new fragment with index 2, which
            // is how it can tell which tab it serves.
            bundle.putInt("index", position);
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(Context context, int position, String iconUrl) {
        // Inflated without a parent; the caller attaches the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.promotion_tab_view, null, false);
        TextView tv = (TextView) v.findViewById(R.id.tv_game_type);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_game_icon);

        Glide.with(context).load(iconUrl).into(iv);

        tv.setText(titles.get(position));
        return v;
    }
}

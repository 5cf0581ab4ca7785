/*
 * Builds the body of a DialogPlus dialog as a vertical stack of header container, list and footer
 * container, and forwards list taps and key events to the listeners DialogPlus supplies. getView
 * must run before addHeader, addFooter or setAdapter, since those use the containers and the list
 * that it creates. The background color is read once in getView, so setBackgroundResource only
 * takes effect when called first.
 */
package com.dormenix.agentapp.order.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.orhanobut.dialogplus.HolderAdapter;
import com.orhanobut.dialogplus.OnHolderListener;

/**
 * DialogPlus content holder for the pay method list. Unlike DialogPlus's ListHolder, the header
 * and footer sit above and below the list instead of being list rows, so an item click reports
 * the adapter position (0..2), which callers use to index their pay types.
 */
public class PayMethodListHolder implements HolderAdapter, AdapterView.OnItemClickListener {

    /**
     * Defaults to white; applied in getView, so later changes do not repaint an existing root
     * view.
     */
    private int backgroundResource = android.R.color.white;
    private LinearLayout rootView;
    private LinearLayout headerContainer;
    private LinearLayout footerContainer;
    private ListView listView;
    private View headerView;
    private View footerView;
    private OnHolderListener listener;
    private View.OnKeyListener keyListener;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Each call builds a fresh view tree and replaces the stored references.
        rootView = new LinearLayout(inflater.getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.setBackgroundResource(backgroundResource);

        headerContainer = new LinearLayout(inflater.getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(inflater.getContext());
        listView.setOnItemClickListener(this);
        // DialogPlus closes on back through the key listener it hands to the holder.
        listView.setOnKeyListener((view, keyCode, event) -> keyListener != null && keyListener.onKey(view, keyCode, event));
        rootView.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footerContainer = new LinearLayout(inflater.getContext());
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(footerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rootView;
    }

    @Override
    public void addHeader(View view) {
        // A null header is ignored and leaves any earlier header in place; a second header is
        // stacked below the first, while getHeader returns only the latest.
        if (view == null) return;
        headerContainer.addView(view);
        headerView = view;
    }

    @Override
    public void addFooter(View view) {
        if (view == null) return;
        footerContainer.addView(view);
        footerView = view;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // Must follow getView; before it listView is null.
        listView.setAdapter(adapter);
    }

    @Override
    public void setOnItemClickListener(OnHolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before a listener is set are dropped.
        if (listener == null) return;
        // position counts from the first adapter row because the header is outside the list; for
        // example tapping the third method gives 2 and that row's adapter item.
        listener.onItemClick(parent.getItemAtPosition(position), view, position);
    }

    @Override
    public void setBackgroundResource(int colorResource) {
        this.backgroundResource = colorResource;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public View getInflatedView() {
        // Null until getView has run.
        return rootView;
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public View getFooter() {
        return footerView;
    }
}

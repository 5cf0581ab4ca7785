package com.dormenix.agentapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 普通页面 Fragment 基类：子类在 onCreateView 中传入布局 id
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * The view is inflated, bound, set up and loaded once per fragment instance; later calls
     * reuse the cached rootView, detached from its previous parent.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            loadData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initView() {
    }

    protected void loadData() {
    }
}

/*
 * Shows a list of GameVip entries parsed from a JSON string, or an empty-state layout when there
 * is nothing to show. onCreateView inflates and binds the layout once, then returns the same
 * cached root on later calls. setData parses the string, builds a ServerVipAdapter with item type
 * 1 and attaches it. setData touches bound views, so it must run after onCreateView.
 */
package com.dormenix.agentapp.game.ui.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GameVip;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class Server2Fragment extends Fragment {

    private View rootView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private ServerVipAdapter mAdapter;
    private List<GameVip> gameVips = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root survives view recreation, so inflation and binding happen only on the first
        // call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_server2, container, false);
            ButterKnife.bind(this, rootView);
        }
        // A cached root may still hang on an earlier container, and Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void setData(String data) {
        if (!TextUtils.isEmpty(data)) {
            gameVips = ParseJsonUtils.parseJSONWithJSONObject(data, false);
            // Item type 1 makes the adapter inflate vip_item and skip the date rewriting used for
            // type 0.
            mAdapter = new ServerVipAdapter(getContext(), gameVips, Constants.GAME_VIP);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mAdapter);
            // A non-empty string that parses to zero entries still gets an adapter, but the title
            // is hidden and the no-data view is shown, the same as for empty input.
            if (gameVips.size() == 0) {
                llTitle.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            llTitle.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Fragment that holds a RecyclerView of game packs in the adapter's second style, filled by
 * callers through setGamePacks. Its root view is inflated and bound once and then reused each time
 * the fragment's view is recreated.
 */
package com.dormenix.agentapp.game.ui.gamepack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GamePack;
import com.dormenix.agentapp.main.Constants;

import java.util.ArrayList;
import java.util.List;

public class GamePackFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected View rootView;
    /**
     * The adapter holds this same instance, so it is never replaced, only cleared and refilled.
     */
    private List<GamePack> gamePacks = new ArrayList<>();
    private GamePackAdapter gamePackAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding only on the first call keeps the adapter and the list across view
        // recreations.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_game_pack, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        // The reused root may still be attached to the old container. A View can have only one
        // parent, so it is detached before being returned.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        gamePackAdapter = new GamePackAdapter(getContext(), this.gamePacks, Constants.ITEM_GAME_PACK_TYPE_1);
        recyclerView.setAdapter(gamePackAdapter);
    }

    /**
     * Returns the live list the adapter draws, not a copy.
     */
    public List<GamePack> getGamePacks() {
        return gamePacks;
    }

    /**
     * Must run after onCreateView, because gamePackAdapter is created only in initView. The new
     * contents are copied into the list the adapter already holds, and then the adapter is told to
     * redraw.
     */
    public void setGamePacks(List<GamePack> gamePacks) {
        this.gamePacks.clear();
        this.gamePacks.addAll(gamePacks);
        this.gamePackAdapter.notifyDataSetChanged();
    }
}

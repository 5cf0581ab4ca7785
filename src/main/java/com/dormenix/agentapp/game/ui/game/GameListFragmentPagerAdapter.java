/*
 * Supplies one GameListFragment page per GameTag, in list order, titled with the tag's name. Each
 * new fragment receives the tag's id under the "id" argument, which GameListFragment reads when it
 * loads.
 */
package com.dormenix.agentapp.game.ui.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dormenix.agentapp.game.model.GameTag;

import java.util.HashMap;
import java.util.List;

public class GameListFragmentPagerAdapter extends FragmentPagerAdapter {

    private HashMap<String, GameListFragment> fragmentsByTagId = new HashMap<>();
    /**
     * Held by reference; the page count, the titles and the tag for each position all come from
     * this list.
     */
    private List<GameTag> gameTags;

    public GameListFragmentPagerAdapter(FragmentManager fm, List<GameTag> gameTags) {
        super(fm);
        this.gameTags = gameTags;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes gameTags directly, so it must be below getCount().
        GameTag gameTag = gameTags.get(position);
        GameListFragment gameListFragment = fragmentsByTagId.get(gameTag.getId());
        if (gameListFragment == null) {
            gameListFragment = new GameListFragment();
            Bundle bundle = new Bundle();
            // This key must match the one GameListFragment.loadData reads.
            bundle.putString("id", gameTag.getId());
            gameListFragment.setArguments(bundle);
        }
        return gameListFragment;
    }

    @Override
    public int getCount() {
        return gameTags.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return gameTags.get(position).getName();
    }
}

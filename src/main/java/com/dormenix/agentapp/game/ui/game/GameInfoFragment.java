/*
 * Shows a game's rich-text intro and a horizontal strip of images; tapping an image opens
 * BrowseImageActivity at that image. The owner pushes data in through setIntro and setImages, and
 * both need the views and adapter that onCreateView sets up. The root view is inflated once and
 * reused each time the view is created again.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.trade.ui.BrowseImageActivity;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class GameInfoFragment extends Fragment implements OnItemClickListener {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.text_view_intro) TextView introTextView;

    private GameImageAdapter gameImageAdapter;
    private View rootView;
    private String intro;
    /**
     * Owned here and shared with the adapter; setImages refills it in place instead of replacing
     * it.
     */
    private List<String> images = new ArrayList<>(5);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating, binding and setup happen only on the first call; later calls return the same
        // root view and bindings.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_game_info, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }

        // A reused root may still be attached to its previous container, and a view can have only
        // one parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        gameImageAdapter = new GameImageAdapter(getContext(), images);
        recyclerView.setAdapter(gameImageAdapter);
        gameImageAdapter.setOnItemClickListener(this);
        recyclerView.setFocusable(false);
    }

    public void setIntro(String intro) {
        // Null or empty text is ignored, which leaves any intro already shown in place.
        if (TextUtils.isEmpty(intro)) {
            return;
        }
        this.intro = intro;
        // RichText parses the intro and renders it into introTextView.
        RichText.from(intro).into(introTextView);
    }

    /**
     * images must not be null because addAll reads it, and gameImageAdapter is null until
     * onCreateView has run.
     */
    public void setImages(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        gameImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), BrowseImageActivity.class);
        intent.putExtra("index", position);
        // A new ArrayList copy is sent along with the tapped index, so the browser gets the images
        // as they are at this moment.
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        startActivity(intent);
    }
}

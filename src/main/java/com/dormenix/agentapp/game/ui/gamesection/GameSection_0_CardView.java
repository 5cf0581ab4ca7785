/*
 * Renders one game section as a card with a title, an icon, a horizontal strip of games and an
 * "all" button. onFinishInflate caches the child views and wires the "all" button. setGameSection,
 * called by the adapter on each bind, stores the section that both click paths read. Tapping a
 * game opens Yqwb2GameActivity with that game's id, and the "all" button opens GameListActivity
 * with the section's id and title.
 */
package com.dormenix.agentapp.game.ui.gamesection;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.game.model.GameSection;
import com.dormenix.agentapp.game.ui.game.GameAdapter;
import com.dormenix.agentapp.game.ui.game.GameListActivity;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;

public class GameSection_0_CardView extends CardView implements OnItemClickListener {
    /**
     * Kept from whichever constructor ran and used to build the adapter, load images and start
     * activities.
     */
    private Context context;

    private GameSection gameSection;

    private ImageView iconImageView;
    private TextView titleTextView;
    private TextView allButton;
    private RecyclerView recyclerView;

    public GameSection_0_CardView(@NonNull Context context) {
        super(context);

        this.context = context;
    }

    public GameSection_0_CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public GameSection_0_CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    /**
     * Runs after the XML children have been inflated, which is why the findViewById lookups live
     * here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.iconImageView = findViewById(R.id.icon_image_view);
        this.titleTextView = findViewById(R.id.title_text_view);
        this.allButton = findViewById(R.id.all_button);
        this.recyclerView = findViewById(R.id.recycler_view);

        // The lambda reads the gameSection field at click time, so after the card is rebound it
        // opens the newest section, not the one current when the listener was set.
        this.allButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, GameListActivity.class);
            intent.putExtra("id", gameSection.getId());
            intent.putExtra("title", gameSection.getTitle());
            context.startActivity(intent);
        });
    }

    public void setGameSection(GameSection gameSection) {
        this.gameSection = gameSection;

        titleTextView.setText(gameSection.getTitle());
        // The section shows its first game's icon; with no games Glide falls back to the placeholder.
        ImageLoader.load(context, gameSection.getGames().isEmpty() ? null
                : gameSection.getGames().get(0).getIcon(), iconImageView);

        // A fresh layout manager and adapter are built on every call, replacing the old ones, so a
        // recycled card shows only the new section's games.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // ITEM_GAME_TYPE_1 is passed to GameAdapter here, while the vertical card passes
        // ITEM_GAME_TYPE_2.
        GameAdapter adapter = new GameAdapter(context, gameSection.getGames(),
                Constants.ITEM_GAME_TYPE_1);
        recyclerView.setAdapter(adapter);
        // Item clicks from the adapter come back to onItemClick below with the tapped position.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same list handed to GameAdapter, so it maps to the game that
        // was tapped.
        Game game = gameSection.getGames().get(position);
        Intent intent = new Intent(getContext(), Yqwb2GameActivity.class);
        intent.putExtra("id", game.getId());
        context.startActivity(intent);
    }

}

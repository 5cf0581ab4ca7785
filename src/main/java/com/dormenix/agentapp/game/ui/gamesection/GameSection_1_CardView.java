/*
 * Renders one game section as a card with a title, an icon, a vertical list of games and an "all"
 * button. It follows the same flow as the section-0 card: onFinishInflate caches the child views
 * and wires the "all" button, then setGameSection stores the section and rebuilds the list. The
 * list uses GameAdapter with ITEM_GAME_TYPE_2. Both the "all" button and item clicks read the
 * stored gameSection.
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

public class GameSection_1_CardView extends CardView implements OnItemClickListener {
    private Context context;

    private GameSection gameSection;

    /**
     * Package-private child views assigned in onFinishInflate; they are null until inflation has
     * finished.
     */
    ImageView icon;
    TextView title;
    TextView allButton;
    RecyclerView recyclerView;

    public GameSection_1_CardView(@NonNull Context context) {
        super(context);

        this.context = context;
    }

    public GameSection_1_CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public GameSection_1_CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    /**
     * Runs once the XML children exist; the id lookups match those in the section-0 card's layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.icon = findViewById(R.id.icon_image_view);
        this.title = findViewById(R.id.title_text_view);
        this.allButton = findViewById(R.id.all_button);
        this.recyclerView = findViewById(R.id.recycler_view);

        // The section is read when the button is clicked, not when the listener is set, so
        // rebinding changes the id and title that are sent.
        this.allButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, GameListActivity.class);
            intent.putExtra("id", gameSection.getId());
            intent.putExtra("title", gameSection.getTitle());
            context.startActivity(intent);
        });
    }

    public void setGameSection(GameSection gameSection) {
        this.gameSection = gameSection;

        title.setText(gameSection.getTitle());
        // The section shows its first game's icon; with no games Glide falls back to the placeholder.
        ImageLoader.load(context, gameSection.getGames().isEmpty() ? null
                : gameSection.getGames().get(0).getIcon(), icon);

        // A new vertical layout manager and adapter are created on each bind, discarding the
        // previous section's list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        GameAdapter adapter = new GameAdapter(context, gameSection.getGames(),
                Constants.ITEM_GAME_TYPE_2);
        recyclerView.setAdapter(adapter);
        // Registers this card as the listener, so taps on games arrive in onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is an index into the same games list the adapter displays.
        Game game = gameSection.getGames().get(position);
        Intent intent = new Intent(getContext(), Yqwb2GameActivity.class);
        intent.putExtra("id", game.getId());
        context.startActivity(intent);
    }
}

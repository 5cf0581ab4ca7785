/*
 * Feeds a RecyclerView with one fixed shortcut card at position 0, followed by one card per game
 * section. Position 0 binds the search card's buttons so each one launches an activity. Position 1
 * uses the GameSection_0_CardView layout and every later position uses GameSection_1_CardView,
 * each handed gameSections.get(position - 1). The adapter keeps the list reference it was given,
 * so its item count follows that list's size plus one. getSearchView returns the search button
 * only after position 0 has been bound at least once, and null before that.
 */
package com.dormenix.agentapp.game.ui.gamesection;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GameSection;
import com.dormenix.agentapp.game.ui.game.FindGameActivity;
import com.dormenix.agentapp.game.ui.game.OtherGameListActivity;
import com.dormenix.agentapp.game.ui.game.SearchGameActivity;
import com.dormenix.agentapp.gift.ui.GiftListActivity;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.user.service.UserService;

import java.util.List;

public class GameSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than 0 or 1 gets the section-1 holder.
     */
    private static final int CARD_SEARCH = 0;
    private static final int CARD_GAME_SECTION_0 = 1;
    private static final int CARD_GAME_SECTION_1 = 2;

    private LayoutInflater layoutInflater;
    private List<GameSection> gameSections;
    private Context context;
    /**
     * Set from the most recent bind of position 0; stays null until the search card has been
     * bound.
     */
    private View searchView;

    public GameSectionAdapter(Context context, List<GameSection> gameSections) {
        this.layoutInflater = LayoutInflater.from(context);
        this.gameSections = gameSections;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Nested ternary: type 0 inflates the search layout, 1 inflates the section-0 layout,
        // anything else inflates the section-1 layout; attachToRoot is false because RecyclerView
        // attaches the item view itself.
        return viewType == CARD_SEARCH ?
                new SearchHolder(layoutInflater.inflate(R.layout.card_view_search, parent, false))
                : viewType == CARD_GAME_SECTION_0 ?
                new GameSection_0_Holder(layoutInflater.inflate(R.layout.card_view_game_section_0,
                        parent, false))
                : new GameSection_1_Holder(layoutInflater.inflate(R.layout.card_view_game_section_1,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Listeners are assigned on every bind, replacing the previous ones, so rebinding the same
        // holder does not stack handlers.
        if (position == 0) {
            SearchHolder h = (SearchHolder) holder;
            searchView = h.btnSearch;
            h.btnSearch.setOnClickListener(v -> {
                Intent intent = new Intent(context, SearchGameActivity.class);
                context.startActivity(intent);
            });
            h.findGameView.setOnClickListener(v->{
                Intent intent = new Intent(context, FindGameActivity.class);
                context.startActivity(intent);
            });
            h.topUpView.setOnClickListener(v->{
                // When UserService reports that login is needed, the tap returns without starting
                // any activity.
                if (UserService.getInstance().isNeedLogin()) {
                    return;
                }
                Intent intent = new Intent(context, TopUpActivity.class);
                intent.putExtra("game_account", "");
                context.startActivity(intent);
            });
            h.giftView.setOnClickListener(v->{
               Intent intent = new Intent(context, GiftListActivity.class);
               // Gift and game-account taps open the same GiftListActivity and differ only in the
               // "index" extra: 0 here, 1 below.
               intent.putExtra("index", 0);
               context.startActivity(intent);
            });
            h.gameAccountView.setOnClickListener(v->{
                Intent intent = new Intent(context, GiftListActivity.class);
                intent.putExtra("index", 1);
                context.startActivity(intent);
            });
            h.otherEnterImageView.setOnClickListener(v->{
                Intent intent = new Intent(context, OtherGameListActivity.class);
                context.startActivity(intent);
            });
            // The extra entry is shown only when the current user isOld; GONE also removes its
            // space from the layout, and it is re-evaluated on each bind.
            int visible = UserService.getInstance().getUser().isOld() ? View.VISIBLE : View.GONE;
            h.otherEnterImageView.setVisibility(visible);
        } else if (position == 1) {
            // position 0 is the search card, so sections start at position 1
            ((GameSection_0_Holder)holder).cardView.setGameSection(this.gameSections.get(position - 1));
        } else {
            ((GameSection_1_Holder)holder).cardView.setGameSection(this.gameSections.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the search card, so an empty section list still yields one item, the search
        // card alone.
        return gameSections.size() + 1;
    }

    public View getSearchView() {
        return searchView;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the position checks in onBindViewHolder, which casts the holder to the
        // class chosen from this type; e.g. position 2 gives CARD_GAME_SECTION_1, so the holder is
        // cast to GameSection_1_Holder.
        if (position == 0) {
            return CARD_SEARCH;
        } else if (position == 1) {
            return CARD_GAME_SECTION_0;
        } else {
            return CARD_GAME_SECTION_1;
        }
    }

    class GameSection_0_Holder extends RecyclerView.ViewHolder {
        GameSection_0_CardView cardView;
        public GameSection_0_Holder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the root view of card_view_game_section_0 to be a
            // GameSection_0_CardView; any other root throws ClassCastException here.
            this.cardView = (GameSection_0_CardView) itemView;
        }
    }

    class GameSection_1_Holder extends RecyclerView.ViewHolder {
        GameSection_1_CardView cardView;
        public GameSection_1_Holder(@NonNull View itemView) {
            super(itemView);
            this.cardView = (GameSection_1_CardView) itemView;
        }
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        View btnSearch;
        View findGameView;
        View topUpView;
        View giftView;
        View gameAccountView;
        ImageView otherEnterImageView;
        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per holder, so each later bind reuses these cached
            // references.
            btnSearch = itemView.findViewById(R.id.btn_search);
            findGameView = itemView.findViewById(R.id.findGameView);
            topUpView = itemView.findViewById(R.id.topUpView);
            giftView = itemView.findViewById(R.id.giftView);
            gameAccountView = itemView.findViewById(R.id.gameAccountView);
            otherEnterImageView = itemView.findViewById(R.id.otherEnterImageView);
        }
    }
}

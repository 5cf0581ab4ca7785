/*
 * Shows game accounts in a RecyclerView, one inflated row per entry, filled with the icon, game
 * name, two discount strings, source name and username of each GameAccount. GameAccountHolder
 * looks up the row's child views once, and onBindViewHolder reuses them on every bind. The adapter
 * is the click listener of every row, so click handling runs through the RecyclerViewAdapter base
 * class.
 */
package com.dormenix.agentapp.game.ui.gameaccount;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.game.model.GameAccount;
import com.dormenix.agentapp.network.ImageLoader;

import java.util.List;

public class GameAccountAdapter extends RecyclerViewAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference, not copied. A caller that changes this list must notify the adapter
     * itself, because getItemCount and binding read it directly.
     */
    private List<GameAccount> gameAccounts;

    public GameAccountAdapter(Context context, List<GameAccount> gameAccounts) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.gameAccounts = gameAccounts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_game_account, parent, false);
        // Every row sends its clicks to this adapter, which is a View.OnClickListener through its
        // base class.
        itemView.setOnClickListener(this);
        return new GameAccountHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GameAccount gameAccount = this.gameAccounts.get(position);
        // The cast holds because onCreateViewHolder creates only GameAccountHolder instances.
        GameAccountHolder gameAccountHolder = (GameAccountHolder) holder;
        ImageLoader.load(context, gameAccount.getIcon(), gameAccountHolder.iconImageView);
        gameAccountHolder.nameTextView.setText(gameAccount.getGameName());
        gameAccountHolder.discountFTextView.setText(gameAccount.getDiscountFStr());
        gameAccountHolder.discountCTextView.setText(gameAccount.getDiscountCStr());
        gameAccountHolder.carrierTextView.setText(gameAccount.getSourceName());
        gameAccountHolder.gameAccountTextView.setText(gameAccount.getUsername());
        // The last row hides its divider; with 3 accounts only position 2 does. Both branches set
        // the visibility because a recycled holder keeps whatever its previous bind left.
        if (position == this.gameAccounts.size() - 1) {
            gameAccountHolder.divider.setVisibility(View.GONE);
        } else {
            gameAccountHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return gameAccounts.size();
    }

    /**
     * Looks up the row's child views once, so each bind only sets values on them.
     */
    class GameAccountHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView nameTextView;
        TextView discountFTextView;
        TextView discountCTextView;
        TextView carrierTextView;
        TextView gameAccountTextView;
        View divider;

        public GameAccountHolder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            discountFTextView = itemView.findViewById(R.id.top_up_f);
            discountCTextView = itemView.findViewById(R.id.top_up_c);
            carrierTextView = itemView.findViewById(R.id.carrier);
            gameAccountTextView = itemView.findViewById(R.id.text_view_game_account);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

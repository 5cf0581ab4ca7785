/*
 * Shows a list of Game objects in a RecyclerView using one row style, which the constructor's
 * itemType fixes for every row. Type 0 is a detailed row with up to five tags, size, discount,
 * promotion badge and divider. Type 1 is a compact icon-and-name tile with an optional discount.
 * Any other value gives a row with a player count, all tags, discount, badge and divider.
 * onCreateViewHolder and onBindViewHolder branch on the same itemType, so the cast in binding
 * always matches the holder that was created. Each row view gets this adapter as its click
 * listener.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.network.ImageLoader;

import java.util.List;

public class GameAdapter extends RecyclerViewAdapter {

  private Context context;
  private LayoutInflater layoutInflater;
  private List<Game> games;
  /**
   * Row style for every row: 0, 1, or any other value for the third style. The viewType
   * RecyclerView passes in is not used.
   */
  private int itemType=0;

  /**
   * The list is stored as passed, so getItemCount and binding read whatever it holds at that
   * moment.
   */
  public GameAdapter(Context context, List<Game> games, int itemType) {
    this.context = context;
    this.layoutInflater = LayoutInflater.from(context);
    this.games = games;
    this.itemType = itemType;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (itemType==0){
          View view= layoutInflater.inflate(R.layout.item_game_0, parent, false);
          // The adapter itself is the row click listener, so clicks are handled by the base
          // RecyclerViewAdapter.
          view.setOnClickListener(this);
          return new  Game_0_Holder(view);
      }else if (itemType==1){
          View view= layoutInflater.inflate(R.layout.item_game_1, parent, false);
          view.setOnClickListener(this);
          return new  Game_1_Holder(view);
      }else {
          View view= layoutInflater.inflate(R.layout.item_game_2, parent, false);
          view.setOnClickListener(this);
          return new  Game_2_Holder(view);
      }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    super.onBindViewHolder(viewHolder,position);

    Game game = games.get(position);
    if (itemType==0){
        Game_0_Holder holder= (Game_0_Holder) viewHolder;
        ImageLoader.load(context, game.getIcon(), holder.iconImageView);
        holder.nameTextView.setText(game.getName());

        StringBuilder builder = new StringBuilder();
        // count++ compares the old value, so tags 0 to 4 are appended and the sixth tag breaks the
        // loop. For tags a through f the text is "a b c d e ".
        int count = 0;
        for (String tag : game.getTags()) {
            if (count++ > 4) {
                break;
            }
            builder.append(tag).append(" ");
        }
        // A null or empty size shows as "0". With tags "a b " and size "35", the text becomes "a b
        // | 35M".
        String size = TextUtils.isEmpty(game.getSize()) ? "0" : game.getSize();
        holder.tagsAndSizeTextView.setText(builder + "| " + size + "M");
        holder.discountTextView.setText(game.getMinDiscountStr());
        // Rows are recycled, so the divider is set both ways: it is hidden on the last row and
        // shown again when the holder is reused elsewhere.
        if (position==games.size()-1){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The badge is hidden when there is no promotion icon URL and shown otherwise, resetting
        // any state left by a reused holder.
        if(TextUtils.isEmpty(game.getPromotionIcon())) {
            holder.promotionImageView.setVisibility(View.GONE);
        } else {
            holder.promotionImageView.setVisibility(View.VISIBLE);
            ImageLoader.load(context, game.getPromotionIcon(), holder.promotionImageView);
        }
    }else if (itemType==1){
        Game_1_Holder holder= (Game_1_Holder) viewHolder;
        ImageLoader.load(context, game.getIcon(), holder.imageView);
        holder.textView.setText(game.getName());
        // The literal "无折扣" or an empty string means no discount, and the label is hidden.
        if (game.getMinDiscountStr().equals("无折扣") || game.getMinDiscountStr().equals("")) {
            holder.tvDiscount.setVisibility(View.GONE);
        } else {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText(game.getMinDiscountStr());
        }
    }else {
        Game_2_Holder holder= (Game_2_Holder) viewHolder;
        ImageLoader.load(context, game.getIcon(), holder.iconImageView);
        holder.nameTextView.setText(game.getName());
        // Unlike type 0, this style lists every tag with no cap, and the size moves into the
        // player-count line.
        StringBuilder builder = new StringBuilder();
        for (String tag : game.getTags()) {
            builder.append(tag).append(" ");
        }
        String size = TextUtils.isEmpty(game.getSize()) ? "0" : game.getSize();
        // For example, 120 players and an empty size give "120人在玩 | 0M".
        holder.tvNum.setText(game.getPeople() + "人在玩 | " + size + "M");
        holder.tagsAndSizeTextView.setText(builder);

        //折扣
        if (game.getMinDiscountStr().equals("无折扣") || game.getMinDiscountStr().equals("")) {
            holder.discountTextView.setVisibility(View.GONE);
        } else {
            holder.discountTextView.setVisibility(View.VISIBLE);
            holder.discountTextView.setText(game.getMinDiscountStr());
        }
        //活动
        if (TextUtils.isEmpty(game.getPromotionIcon())) {
            holder.iconPromotion.setVisibility(View.GONE);
        } else {
            holder.iconPromotion.setVisibility(View.VISIBLE);
            ImageLoader.load(context, game.getPromotionIcon(), holder.iconPromotion);
        }
        if (position==games.size()-1){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }


  }

  @Override
  public int getItemCount() {
    // One row per game in the list passed to the constructor.
    return games.size();
  }

  /**
   * Holds the views of item_game_0, looked up once per holder, so binding does not search the
   * row's tree again.
   */
  class Game_0_Holder extends RecyclerView.ViewHolder {
      ImageView iconImageView;
      TextView nameTextView;
      TextView tagsAndSizeTextView;
      TextView discountTextView;
      ImageView promotionImageView;
      View divider;

      public Game_0_Holder(@NonNull View itemView) {
          super(itemView);
          iconImageView = itemView.findViewById(R.id.image_view_icon);
          nameTextView = itemView.findViewById(R.id.text_view_name);
          tagsAndSizeTextView = itemView.findViewById(R.id.tags_and_size_text_view);
          discountTextView = itemView.findViewById(R.id.discount_text_view);
          divider = itemView.findViewById(R.id.divider);
          promotionImageView=itemView.findViewById(R.id.promotionImageView);
      }
  }
    /**
     * Views of item_game_1: icon, name and discount label.
     */
    class Game_1_Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView tvDiscount;

        public Game_1_Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view_icon);
            textView = itemView.findViewById(R.id.text_view_name);
            tvDiscount = itemView.findViewById(R.id.text_view_discount);
        }
    }

    /**
     * Views of item_game_2. It shares ids with type 0 and adds text_view_num for the player count.
     */
    class Game_2_Holder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView nameTextView;
        TextView tagsAndSizeTextView;
        TextView tvNum;
        TextView discountTextView;
        View divider;
        ImageView iconPromotion;

        public Game_2_Holder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            tagsAndSizeTextView = itemView.findViewById(R.id.tags_and_size_text_view);
            discountTextView = itemView.findViewById(R.id.discount_text_view);
            divider = itemView.findViewById(R.id.divider);
            tvNum = itemView.findViewById(R.id.text_view_num);
            iconPromotion = itemView.findViewById(R.id.promotionImageView);

        }
    }

}

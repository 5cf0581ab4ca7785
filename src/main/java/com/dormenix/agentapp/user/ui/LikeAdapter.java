/*
 * Draws each liked game as a row and passes taps on the row and on its delete button to a
 * Listener, with the row's current position. It keeps a reference to the caller's list rather than
 * a copy, so rows show the activity's changes once it calls a notify method. How a row looks in
 * edit mode depends on each GameLike's edit and check flags. The count field is a checked-row
 * tally that the adapter stores but never changes by itself; callers keep it in step.
 */
package com.dormenix.agentapp.user.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GameLike;
import com.dormenix.agentapp.network.ImageLoader;

import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list itself; the item count and binding read it live.
     */
    private List<GameLike> list;
    private Listener listener;
    /**
     * Number of checked rows, changed only through the methods below. It is not recomputed from
     * the rows' flags, so it stays right only if every check change also updates it.
     */
    public int count = 0;

    public LikeAdapter(Context context, List<GameLike> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void resetCount() {
        count = 0;
    }

    /**
     * Used when select-all is ticked; with 15 rows loaded the count becomes 15.
     */
    public void fullCount() {
        count = list.size();
    }

    public int getCount() {
        return count;
    }

    public void minusCount() {
        count--;
    }

    public void addCount() {
        count++;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are attached once per holder, not per bind, and read getAdapterPosition at
        // click time, so a row moved by an earlier removal reports where it is now.
        View view = LayoutInflater.from(context).inflate(R.layout.user_like_item, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);
        myViewHolder.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be set before any row is clicked.
                listener.deleteOne(myViewHolder.getAdapterPosition());
            }
        });
        myViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(myViewHolder.getAdapterPosition());
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        GameLike gameLike = list.get(position);
        // The check mark is drawn only in edit mode; outside it the whole check area is hidden.
        boolean isEdit = gameLike.isEdit();
        if (isEdit) {
            holder.llCheck.setVisibility(View.VISIBLE);
            if (gameLike.isCheck()) {
                holder.checkBox.setBackgroundResource(R.drawable.checkbox_selected);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.checkbox_unselected);
            }
        } else {
            holder.llCheck.setVisibility(View.GONE);
        }

        holder.tvName.setText(gameLike.getGameName());

        // The label is hidden when the text equals the no-discount value; getGameDiscount must not
        // return null, or equals throws.
        int discountVisible = gameLike.getGameDiscount().equals("无折扣") ? View.GONE : View.VISIBLE;
        holder.tvDiscount.setVisibility(discountVisible);
        holder.tvDiscount.setText(gameLike.getGameDiscount());

        // With 120 players and a size of 35 this reads "120人在玩 |  35 M".
        String num = gameLike.getGamePeople() + "人在玩" + " |  " + gameLike.getGameSize() + " M";
        holder.tvNum.setText(num);

        // Tags made only of spaces count as empty and hide the label, because the text is trimmed
        // before the test.
        int tagsVisible = TextUtils.isEmpty(gameLike.getTags().trim()) ? View.GONE : View.VISIBLE;
        holder.tvTags.setVisibility(tagsVisible);
        holder.tvTags.setText(gameLike.getTags());

        ImageLoader.load(context, gameLike.getGameIcon(), holder.ivGameIcon);

        // Only visibility depends on whether a promotion icon value is present; the load call runs
        // either way.
        int promotionVisible = TextUtils.isEmpty(gameLike.getPromotionIcon()) ? View.GONE : View.VISIBLE;
        holder.ivPromotionIcon.setVisibility(promotionVisible);
        ImageLoader.load(context, gameLike.getPromotionIcon(), holder.ivPromotionIcon);

        // 最后一项不显示分割线
        int dividerVisible = position == list.size() - 1 ? View.GONE : View.VISIBLE;
        holder.divider.setVisibility(dividerVisible);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * A TextView whose background, set in onBindViewHolder, shows the checked or unchecked
         * image.
         */
        TextView checkBox;
        ImageView ivGameIcon;
        ImageView ivPromotionIcon;
        TextView tvName;
        TextView tvDiscount;
        TextView tvNum;
        TextView tvTags;
        View divider;
        Button btDelete;
        LinearLayout llCheck;
        RelativeLayout rlItem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            ivGameIcon = itemView.findViewById(R.id.image_view_icon);
            ivPromotionIcon = itemView.findViewById(R.id.promotionImageView);
            tvName = itemView.findViewById(R.id.text_view_name);
            tvDiscount = itemView.findViewById(R.id.discount_text_view);
            tvNum = itemView.findViewById(R.id.text_view_num);
            tvTags = itemView.findViewById(R.id.tags_and_size_text_view);
            divider = itemView.findViewById(R.id.v_divider);
            btDelete = itemView.findViewById(R.id.bt_delete);
            llCheck = itemView.findViewById(R.id.ll_check);
            rlItem = itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * 条目点击与删除回调
     */
    public interface Listener {
        /**
         * Both callbacks receive the holder's adapter position at the moment of the click.
         */
        void deleteOne(int position);

        void click(int position);
    }
}

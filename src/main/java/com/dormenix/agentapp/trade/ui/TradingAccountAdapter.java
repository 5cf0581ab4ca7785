/*
 * Feeds a RecyclerView one header row followed by one row per TradingAccount. Position 0 is the
 * header with sale, record, rule and sort controls; any other position p shows
 * tradingAccounts.get(p - 1), so the item count is the list size plus one. The header's bind code
 * reads the sort view and the TradeFragment, both supplied by setters, so they must be set before
 * position 0 is bound. Sale and record open their screens only when UserService reports no login
 * is needed. Every inflated item view, header included, has this adapter as its click listener.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.trade.model.TradingAccount;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.List;

public class TradingAccountAdapter extends RecyclerViewAdapter {
    /**
     * Stored by reference, not copied; later changes to the list appear on the next bind, shifted
     * by one for the header.
     */
    private List<TradingAccount> tradingAccounts;

    /**
     * Panel outside the list that the header's sort button shows or hides and positions.
     */
    private View sortView;

    /**
     * Receives the header's sort title view each time the header is bound.
     */
    private TradeFragment tradeFragment;

    private LayoutInflater layoutInflater;

    private Context context;

    public TradingAccountAdapter(Context context, List<TradingAccount> tradingAccounts) {
        this.context = context;
        this.tradingAccounts = tradingAccounts;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 is the header layout, anything else an account
        // row.
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.trade_item_trade_0, parent, false);
            // The adapter itself is registered as the click listener of every row.
            view.setOnClickListener(this);
            return new TradingAccount_0_Holder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.trade_item_trade_1, parent, false);
            view.setOnClickListener(this);
            return new TradingAccount_1_Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Position 0 is the only position of type 0, so the holder here is always a header holder
        // and the cast holds.
        if (position == 0) {
            TradingAccount_0_Holder tradingAccount_0_holder = (TradingAccount_0_Holder) holder;
            // Listeners are reassigned on each header bind, replacing the earlier ones rather than
            // adding more.
            tradingAccount_0_holder.saleButton.setOnClickListener(view -> {
                // The tag names the action; the screen opens only when isNeedLogin returns false.
                boolean needLogin = UserService.getInstance().isNeedLogin("sale");
                if (!needLogin) {
                    Intent intent = new Intent(context, AccountsCanBeSoldActivity.class);
                    context.startActivity(intent);
                }
            });
            tradingAccount_0_holder.recordButton.setOnClickListener(view -> {
                boolean needLogin = UserService.getInstance().isNeedLogin("record");
                if (!needLogin) {
                    Intent intent = new Intent(context, TradeOrdersActivity.class);
                    context.startActivity(intent);
                }
            });
            tradingAccount_0_holder.ruleButton.setOnClickListener(view -> {
                Intent intent = new Intent(context, TradeRuleActivity.class);
                context.startActivity(intent);
            });
            tradingAccount_0_holder.sortButton.setOnClickListener(view -> {
                // Any state other than GONE, including INVISIBLE, becomes GONE; GONE becomes
                // VISIBLE.
                int visibility = sortView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
                sortView.setVisibility(visibility);
                int[] location = new int[2];
                // location[1] is the button's top in window coordinates, and the panel's top
                // margin becomes the button's vertical middle, e.g. top 300 and height 80 give a
                // margin of 340.
                view.getLocationInWindow(location);
                ((ConstraintLayout.LayoutParams) sortView.getLayoutParams()).topMargin = location[1] + view.getHeight() / 2;
            });
            // Hands the header's sort title view to the fragment on every header bind.
            tradeFragment.setSortTitleTextView(tradingAccount_0_holder.sortTitleTextView);
        } else {
            // Offset by one for the header: position 1 shows the first account, position 2 the
            // second.
            TradingAccount tradingAccount = tradingAccounts.get(position - 1);
            TradingAccount_1_Holder tradingAccount_1_holder = (TradingAccount_1_Holder) holder;
            ImageLoader.load(context, tradingAccount.getIcon(), tradingAccount_1_holder.iconImageView);
            tradingAccount_1_holder.timeTextView.setText(DateUtils.formatShortTimestamp2(tradingAccount.getTime()));
            tradingAccount_1_holder.titleTextView.setText(tradingAccount.getTitle());
            tradingAccount_1_holder.gameNameTextView.setText(tradingAccount.getGameName());
            // The amount is formatted by StringUtil.doubleToStr100 and prefixed with the ￥ sign.
            tradingAccount_1_holder.amountTextView.setText("￥" + StringUtil.doubleToStr100(tradingAccount.getAmount()));
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still shows one row.
        return tradingAccounts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the very first position is the header type.
        return position == 0 ? 0 : 1;
    }

    public View getSortView() {
        return sortView;
    }

    /**
     * Must be set before the sort button is tapped, since its listener reads this field.
     */
    public void setSortView(View sortView) {
        this.sortView = sortView;
    }

    /**
     * Holder for an account row; the views are looked up once per inflated row.
     */
    class TradingAccount_1_Holder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView timeTextView, titleTextView, gameNameTextView, amountTextView;

        public TradingAccount_1_Holder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            // The game name goes into the view with id subAccountTextView.
            gameNameTextView = itemView.findViewById(R.id.subAccountTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
        }
    }

    /**
     * Header holder; sortButton is typed as a plain View because only its click, position and
     * height are used.
     */
    class TradingAccount_0_Holder extends RecyclerView.ViewHolder {
        Button saleButton, recordButton, ruleButton;
        View sortButton;
        TextView sortTitleTextView;

        public TradingAccount_0_Holder(@NonNull View itemView) {
            super(itemView);
            saleButton = itemView.findViewById(R.id.saleButton);
            recordButton = itemView.findViewById(R.id.recordButton);
            ruleButton = itemView.findViewById(R.id.ruleButton);
            sortButton = itemView.findViewById(R.id.sortButton);
            sortTitleTextView = itemView.findViewById(R.id.sortTitleTextView);
        }
    }

    public TradeFragment getTradeFragment() {
        return tradeFragment;
    }

    /**
     * Must be set before position 0 is bound, because header binding calls into it.
     */
    public void setTradeFragment(TradeFragment tradeFragment) {
        this.tradeFragment = tradeFragment;
    }
}

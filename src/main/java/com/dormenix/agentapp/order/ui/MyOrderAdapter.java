/*
 * Renders orders as item_order rows, filling the text and image views from each Order. Each row
 * offers a top-up button that opens TopUpActivity with that order's game, source and account
 * values. The orders list is held by reference, so the owning activity changes it in place and
 * calls notifyDataSetChanged to redraw.
 */
package com.dormenix.agentapp.order.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.order.model.Order;

import java.util.List;

public class MyOrderAdapter extends RecyclerViewAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Same list instance the caller passed in; replacing that list elsewhere would not reach this
     * adapter.
     */
    private List<Order> orders;

    public MyOrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_order, parent, false);
        // Registers the adapter itself as the row click listener, which compiles only because
        // RecyclerViewAdapter implements View.OnClickListener.
        view.setOnClickListener(this);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Order order = orders.get(position);
        OrderHolder orderHolder = (OrderHolder) holder;
        ImageLoader.load(context, order.getImg(), orderHolder.iconImageView);
        orderHolder.orderIdTextView.setText(order.getOrderId());
        orderHolder.statusTextView.setText(order.getStatusStr());
        orderHolder.nameTextView.setText(order.getGameName());
        orderHolder.carrierTextView.setText(order.getSourceName());
        orderHolder.gameAccountTextView.setText(order.getGameAccount());
        orderHolder.addTimeTextView.setText(order.getAddTimeStr());
        orderHolder.amountTextView.setText(order.getMoney());
        // A new listener is set on every bind because holders are reused. The lambda captures this
        // position's order, so a recycled row never launches with a previous order's data.
        orderHolder.topUpButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, TopUpActivity.class);
            // from marks that the request came from this list; the remaining extras pass the
            // order's game, source and account values by key.
            intent.putExtra("from", Constants.TOP_UP_FROM_MY_ORDER);
            intent.putExtra("game_name", order.getGameName());
            intent.putExtra("source_name", order.getSourceName());
            intent.putExtra("game_icon", order.getImg());
            intent.putExtra("game_source_id", order.getGameSourceId());
            intent.putExtra("game_account", order.getGameAccount());
            intent.putExtra("source_id", order.getSourceId());
            intent.putExtra("old", 1);
            context.startActivity(intent);
        });
        // Rows whose platform is 2 hide the whole top-up area, and every other value, including 0,
        // shows it. Visibility is set on each bind because recycled rows keep their previous
        // setting.
        int visibility = order.getPlatform() != 2 ? View.VISIBLE : View.GONE;
        orderHolder.topUpView.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only assigns values.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView orderIdTextView;
        TextView statusTextView;
        TextView nameTextView;
        TextView carrierTextView;
        TextView gameAccountTextView;
        TextView amountTextView;
        TextView addTimeTextView;
        Button topUpButton;
        View topUpView;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            orderIdTextView = itemView.findViewById(R.id.text_view_order_id);
            statusTextView = itemView.findViewById(R.id.text_view_order_status);
            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            carrierTextView = itemView.findViewById(R.id.text_view_carrier);
            gameAccountTextView = itemView.findViewById(R.id.text_view_game_account);
            addTimeTextView = itemView.findViewById(R.id.text_view_add_time);
            amountTextView = itemView.findViewById(R.id.text_view_amount);
            topUpButton = itemView.findViewById(R.id.btn_top_up);
            topUpView = itemView.findViewById(R.id.view_topup);
        }
    }
}

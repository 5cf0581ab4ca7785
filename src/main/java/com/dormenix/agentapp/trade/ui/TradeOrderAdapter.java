/*
 * Shows trade orders in one of two row layouts and lets the user cancel or edit sale orders. The
 * itemType fixed at construction picks the layout and holder for every row, rather than the
 * RecyclerView view type, so one adapter never mixes the two. Rows read directly from the
 * tradeOrders list that the owning screen fills before calling notify. Cancelling goes through a
 * confirmation dialog and a TradeService call off the main thread, then posts a TradeMessageEvent
 * with code 40000 on success. Editing opens EditTradeOrderActivity with the order's fields as
 * extras.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.event.TradeMessageEvent;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.trade.model.TradeOrder;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TradeOrderAdapter extends RecyclerViewAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * This is the caller's own list object and is stored as given, so the caller's changes show
     * here after a notify call.
     */
    private List<TradeOrder> tradeOrders;
    /**
     * 0 selects the purchase-order layout and holder; any other value selects the sale-order
     * layout with a status image and action buttons.
     */
    private int itemType;

    public TradeOrderAdapter(Context context, List<TradeOrder> tradeOrders, int itemType){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.tradeOrders = tradeOrders;
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        if(itemType == 0) {
            itemView = layoutInflater.inflate(R.layout.trade_item_order_0, viewGroup, false);
            viewHolder = new TradeOrder_0_Holder(itemView);
        }else{
            itemView = layoutInflater.inflate(R.layout.trade_item_order_1, viewGroup, false);
            viewHolder = new TradeOrder_1_Holder(itemView);
        }
        // The adapter itself is every row's click listener, so RecyclerViewAdapter must implement
        // View.OnClickListener.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);
        // position must be a valid index into tradeOrders; getItemCount reads the size of the same
        // list.
        TradeOrder tradeOrder = tradeOrders.get(position);
        if(itemType == 0){    // 购买订单
            TradeOrder_0_Holder holder = (TradeOrder_0_Holder)vh;
            holder.timeTextView.setText(DateUtils.formatShortTimestamp2(tradeOrder.getAddTime()));
            holder.subAccountTextView.setText("小号ID：" + tradeOrder.getUid());
            ImageLoader.load(context, tradeOrder.getImg(), holder.iconImageView);
            holder.titleTextView.setText(tradeOrder.getGameName());
            holder.serverTextView.setText(tradeOrder.getServer());
            String password = tradeOrder.getPassword();
            // TextUtils.isEmpty is true for both null and "", so either case shows 无 after the
            // label.
            if(TextUtils.isEmpty(password)) password = "无";
            holder.passwordTextView.setText("二级密码：" + password);
            holder.amountTextView.setText("￥" + StringUtil.doubleToStr100(tradeOrder.getPrice()));
        }else{      // 出售订单
            TradeOrder_1_Holder holder = (TradeOrder_1_Holder)vh;
            holder.timeTextView.setText(DateUtils.formatShortTimestamp2(tradeOrder.getAddTime()));
            holder.subAccountTextView.setText("小号ID：" + tradeOrder.getUid());
            ImageLoader.load(context, tradeOrder.getImg(), holder.iconImageView);
            holder.titleTextView.setText(tradeOrder.getGameName());
            holder.serverTextView.setText(tradeOrder.getServer());
            holder.amountTextView.setText("￥" + StringUtil.doubleToStr100(tradeOrder.getPrice()));
            // getStatus is used as an array index, so it must lie within TRADE_ORDER_STATUS_IMGS
            // or binding throws.
            holder.statusImageView.setImageResource(Constants.TRADE_ORDER_STATUS_IMGS[tradeOrder.getStatus()]);
            // Holders are recycled, so every visibility is reset first. Without this reset, a row
            // could keep the buttons it was given for an earlier order's status.
            holder.cancelButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.buttonLinearLayout.setVisibility(View.VISIBLE);
            holder.remarkTextView.setVisibility(View.VISIBLE);

            // Statuses 1, 2 and 7 show both buttons and 4 shows only cancel. Any other status
            // hides the divider, the button row and the remark. For status 5, for example, only
            // the status image and the order details remain.
            int status = tradeOrder.getStatus();
            if(status == 2 || status == 7){
                holder.editButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
            }else if(status == 4){
                holder.cancelButton.setVisibility(View.VISIBLE);
            }else if(status == 1){
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
            }else{
                holder.dividerView.setVisibility(View.GONE);
                holder.buttonLinearLayout.setVisibility(View.GONE);
                holder.remarkTextView.setVisibility(View.GONE);
            }
            // The remark is set even when hidden, so a recycled view never keeps an earlier
            // order's text.
            holder.remarkTextView.setText(tradeOrder.getRemark());

            // The listeners are replaced on every bind and capture this row's order, so a recycled
            // holder acts on the order it now shows.
            holder.cancelButton.setOnClickListener(v -> cancel(tradeOrder));
            holder.editButton.setOnClickListener(v -> edit(tradeOrder));
        }
    }

    @Override
    public int getItemCount() {
        return tradeOrders.size();
    }

    /**
     * Builds a confirmation dialog from dialog_confirm_1. Only a tap on confirmButton reaches
     * doCancel, and both buttons close the dialog.
     */
    private void cancel(TradeOrder tradeOrder){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_1, null);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView msgTextView = view.findViewById(R.id.msgTextView);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button confirmButton = view.findViewById(R.id.confirmButton);

        titleTextView.setText("确认取消本次交易？");
        msgTextView.setText("取消后，交易将直接关闭。");
        cancelButton.setText("取消");
        confirmButton.setText("确定");

        ViewHolder dialogHolder = new ViewHolder(view);
        DialogPlus.newDialog(context)
                .setContentHolder(dialogHolder)
                .setOnClickListener((dialog, view1) -> {
                    // A click on any view other than these two buttons leaves the dialog open.
                    if(view1.getId() == R.id.confirmButton) {
                        doCancel(tradeOrder);
                        dialog.dismiss();
                    }else if(view1.getId() == R.id.cancelButton){
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create()
                .show();
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, so the toasts
     * and the EventBus post happen on the UI thread. Success is signalled by onComplete; the
     * Result passed to onNext is ignored. This adapter does not change tradeOrders itself;
     * TradeOrdersFragment reloads the sale list when it receives the 40000 event.
     */
    private void doCancel(TradeOrder tradeOrder){
        TradeService.getInstance().cancel(tradeOrder.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>(){
                    @Override
                    public void onError(Throwable error){
                        // Only the error message is shown; the dialog has already closed and
                        // nothing is retried.
                        Toaster.show(context, error.getMessage());
                    }

                    @Override
                    public void onComplete(){
                        Toaster.show(context, "取消成功");
                        EventBus.getDefault().post(new TradeMessageEvent(TradeMessageEvent.RELOAD_ORDERS));
                    }

                    @Override
                    public void onSubscribe(Disposable d){}

                    @Override
                    public void onNext(Result result) {}
                });
    }

    /**
     * Passes the order's fields to EditTradeOrderActivity as extras under fixed string keys. uid
     * is sent under both "uid" and "sub_account", and the "price" extra is taken from getMoney.
     */
    private void edit(TradeOrder tradeOrder){
        Intent intent = new Intent(context, EditTradeOrderActivity.class);
        intent.putExtra("id", tradeOrder.getId());
        intent.putExtra("uid", tradeOrder.getUid());
        intent.putExtra("game_id", tradeOrder.getGameId());
        intent.putExtra("game_name", tradeOrder.getGameName());
        intent.putExtra("sub_account", tradeOrder.getUid());
        intent.putExtra("title", tradeOrder.getTitle());
        intent.putExtra("server", tradeOrder.getServer());
        intent.putExtra("password", tradeOrder.getPassword());
        intent.putExtra("price", tradeOrder.getMoney());
        intent.putExtra("description", tradeOrder.getDescription());
        // The images are copied into a new ArrayList because putStringArrayListExtra takes an
        // ArrayList. getImages must not return null, or the ArrayList constructor throws.
        intent.putStringArrayListExtra("images", new ArrayList<>(tradeOrder.getImages()));
        context.startActivity(intent);
    }

    /**
     * Holder for the sale layout; it looks up each child once so that binding does no view
     * searches.
     */
    class TradeOrder_1_Holder extends RecyclerView.ViewHolder{
        TextView timeTextView;
        TextView subAccountTextView;
        ImageView iconImageView;
        TextView titleTextView;
        TextView serverTextView;
        TextView amountTextView;
        ImageView statusImageView;
        View dividerView;
        TextView remarkTextView;
        Button cancelButton;
        Button editButton;
        /**
         * Typed as View because only its visibility is ever changed.
         */
        View buttonLinearLayout;

        public TradeOrder_1_Holder(@NonNull View itemView) {
            super(itemView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            subAccountTextView = itemView.findViewById(R.id.subAccountTextView);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            serverTextView = itemView.findViewById(R.id.serverTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
            statusImageView = itemView.findViewById(R.id.statusImageView);
            dividerView = itemView.findViewById(R.id.dividerView);
            remarkTextView = itemView.findViewById(R.id.remarkTextView);
            cancelButton = itemView.findViewById(R.id.cancelButton);
            editButton = itemView.findViewById(R.id.editButton);
            buttonLinearLayout = itemView.findViewById(R.id.buttonLinearLayout);
        }

    }

    /**
     * Holder for the purchase layout, which has a password line but no status image or action
     * buttons.
     */
    class TradeOrder_0_Holder extends RecyclerView.ViewHolder{
        TextView timeTextView;
        TextView subAccountTextView;
        ImageView iconImageView;
        TextView titleTextView;
        TextView serverTextView;
        TextView passwordTextView;
        TextView amountTextView;

        public TradeOrder_0_Holder(@NonNull View itemView) {
            super(itemView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            subAccountTextView = itemView.findViewById(R.id.subAccountTextView);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            serverTextView = itemView.findViewById(R.id.serverTextView);
            passwordTextView = itemView.findViewById(R.id.passwordTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
        }

    }

}

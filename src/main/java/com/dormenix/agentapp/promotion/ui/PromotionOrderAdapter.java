/*
 * Shows a list of PromotionOrder records in one of three row layouts. The layout is chosen once
 * per adapter by the itemType constructor argument, not per row. onCreateViewHolder inflates the
 * layout for that mode, and getItemCount caps order-mode lists at 100 rows. onBindViewHolder
 * formats the time, member number and amount from the same list the caller passed in, so the
 * caller sees list changes after it notifies the adapter. Every row in one adapter uses the same
 * holder class because the mode never changes after construction.
 */
package com.dormenix.agentapp.promotion.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.promotion.model.PromotionOrder;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.List;

/**
 * 推广数据 下线用户/订单 信息
 */

public class PromotionOrderAdapter extends RecyclerViewAdapter {

    /**
     * Held by reference, not copied, so the caller owns the list and any refill of it.
     */
    private List<PromotionOrder> list;
    private Context context;

    /**
     * Fixed for the adapter's lifetime and expected to be INVITATION_0, INVITATION_1 or PROMOTION;
     * any other value makes getItemCount return 0.
     */
    private int itemType;

    /** 一级推荐 下线用户 */
    private static final int INVITATION_0 = 0;

    /** 二级推荐 下线用户 */
    private static final int INVITATION_1 = 1;

    /** 推广信息 下线订单 */
    private static final int PROMOTION = 2;


    public PromotionOrderAdapter(Context context, List<PromotionOrder> list, int itemType) {
        this.context = context;
        this.itemType = itemType;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {

        // The holder class depends only on itemType, not on the int argument. Mode 0 gets
        // InviteViewHolder (time and number), and modes 1 and 2 get OrderViewHolder (time, number
        // and amount). onBindViewHolder casts to these same classes per mode, so the two switches must
        // stay in step.
        switch (itemType) {

            case INVITATION_0: {
                View view = LayoutInflater.from(context).inflate(R.layout.promotion_invite_item, parent, false);
                return new InviteViewHolder(view);
            }
            case INVITATION_1: {
                View view = LayoutInflater.from(context).inflate(R.layout.promotion_invite_item2, parent, false);
                return new OrderViewHolder(view);
            }
            case PROMOTION: {
                View view = LayoutInflater.from(context).inflate(R.layout.promotion_home_item, parent, false);
                return new OrderViewHolder(view);
            }

            default: {
                return null;
            }
        }

    }

    @Override
    public int getItemCount() {

        int dataCount = list.size();

        switch (itemType) {

            case INVITATION_0:
            case INVITATION_1: {
                return dataCount;
            }
            case PROMOTION: {
                // Order mode shows at most the first 100 entries: with 150 orders the count is
                // 100, so positions 100 to 149 are never bound.
                return dataCount > 100 ? 100 : dataCount;
            }

            default: {
                // With zero rows the RecyclerView never asks for a holder, so an unknown itemType
                // never reaches onCreateViewHolder.
                return 0;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {

        // pos is always below getItemCount, which never exceeds list.size(), so this get stays in
        // range.
        PromotionOrder bean = list.get(pos);

        //下面部分(手机等信息)
        String showTime = DateUtils.formatShortTimestamp2(bean.getAddTime());
        String memberName = StringUtil.formatNo(bean.getMemName());
        // Order mode formats the amount with doubleToStr and the invite modes with doubleToStr100.
        // It is computed for every mode, though mode 0 never shows it.
        String realMoney = "￥ " +
                (itemType == PROMOTION
                        ? StringUtil.doubleToStr(bean.getAmount())
                        : StringUtil.doubleToStr100(bean.getAmount()));

        switch (itemType) {

            /* 一级推荐 下线用户 */
            case INVITATION_0: {
                InviteViewHolder inviteHolder = (InviteViewHolder) holder;
                inviteHolder.tvTime.setText(showTime);
                inviteHolder.tvNo.setText(memberName);
            }
            break;

            /* 二级推荐 下线用户 */
            case INVITATION_1: {

                OrderViewHolder orderHolder = (OrderViewHolder) holder;
                orderHolder.tvTime.setText(showTime);
                orderHolder.tvNo.setText(memberName);
                orderHolder.tvAmount.setText(realMoney);
            }
            break;

            case PROMOTION: {

                OrderViewHolder orderHolder = (OrderViewHolder) holder;
                orderHolder.tvTime.setText(showTime);
                orderHolder.tvNo.setText(memberName);
                orderHolder.tvAmount.setText(realMoney);
            }
            break;

            default: {
            }
        }

        super.onBindViewHolder(holder, pos);
    }

    /** 推广信息 */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both promotion_invite_item2 and promotion_home_item are read through this holder, so
         * each layout needs tv_time, tv_no and tv_amount, or the setText calls in onBindViewHolder
         * hit a null field.
         */
        TextView tvTime, tvNo, tvAmount;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }
    }

    /** 邀请下线 */
    public class InviteViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime, tvNo;

        public InviteViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvNo = itemView.findViewById(R.id.tv_no);
        }
    }
}

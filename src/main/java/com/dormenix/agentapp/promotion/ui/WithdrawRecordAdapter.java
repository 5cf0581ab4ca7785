/*
 * Renders withdrawal records as list rows, one per element of the list it is given. The list is
 * held by reference: the owning activity changes it and calls the notify methods, and getItemCount
 * reads its current size. onBindViewHolder fills in the time, the account, the requested and
 * received amounts, and a status label. The status code sets that label's colour and whether the
 * finish time shows.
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
import com.dormenix.agentapp.promotion.model.WithdrawRecord;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list object itself, not a copy, so changes made by the caller show up here
     * after a notify call.
     */
    private List<WithdrawRecord> list;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    @NonNull
    public WithdrawRecordAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets proper layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.promotion_with_record_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawRecordAdapter.MyViewHolder holder, int position) {
        WithdrawRecord record = list.get(position);
        holder.tvTime.setText(DateUtils.formatShortTimestamp2(record.getAddTime()));
        holder.tvNo.setText("提现账号：" + record.getNo());
        // Amounts are divided by 100.0, so a stored 1234 becomes 12.34 before
        // StringUtil.doubleToStr formats it.
        holder.tvWithAmount.setText("提现金额：￥ " + StringUtil.doubleToStr(record.getWithAmount() / 100.0));
        holder.tvRealAmount.setText("￥ " + StringUtil.doubleToStr(record.getRealAmount() / 100.0));

        // Statuses 1 and 2 share the in-progress label, and only 3 shows the finish time. Any
        // other status leaves the text, colour and finish-time visibility as the recycled holder
        // last had them.
        switch (record.getStatus()) {
            case 1:
            case 2:
                holder.tvStatus.setText("提现中");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.yellow_0));
                holder.tvFinishTime.setVisibility(View.GONE);
                break;
            case 3:
                holder.tvStatus.setText("提现成功");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_3));
                holder.tvFinishTime.setVisibility(View.VISIBLE);
                holder.tvFinishTime.setText("到账时间：" + DateUtils.formatShortTimestamp2(record.getFinishTime()));
                break;
            case 4:
                holder.tvStatus.setText("提现失败");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvFinishTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row view once at creation so binding needs no further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvStatus;
        TextView tvNo;
        TextView tvWithAmount;
        TextView tvRealAmount;
        TextView tvWay;
        TextView tvFinishTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_record_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvWithAmount = itemView.findViewById(R.id.tv_amount);
            tvRealAmount = itemView.findViewById(R.id.tv_real_amount);
            tvWay = itemView.findViewById(R.id.tv_way);
            tvFinishTime = itemView.findViewById(R.id.tv_reach_time);
        }
    }
}

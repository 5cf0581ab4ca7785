/*
 * Binds coin ledger records to rows of item_in_ex_record in a RecyclerView. The list is held by
 * reference, not copied. The activity fills and clears it and then calls notifyDataSetChanged,
 * while getItemCount and onBindViewHolder read it directly. Each row's four TextViews are looked
 * up once in InExRecordHolder and filled from the record's *Str getters.
 */
package com.dormenix.agentapp.finance.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.finance.model.InExRecord;

import java.util.List;

public class InExRecordAdapter extends RecyclerViewAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<InExRecord> inExRecords;

    public InExRecordAdapter(Context context, List<InExRecord> inExRecords) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.inExRecords = inExRecords;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_in_ex_record, parent, false);
        // Registering the adapter itself as the listener requires RecyclerViewAdapter to implement
        // View.OnClickListener. Every row shares this one listener.
        itemView.setOnClickListener(this);

        InExRecordHolder viewHolder = new InExRecordHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // position must be below inExRecords.size(). This holds only while the list is changed
        // together with a notify call.
        InExRecord item = inExRecords.get(position);

        // The cast holds because onCreateViewHolder makes only InExRecordHolder, whatever viewType
        // is.
        InExRecordHolder itemHolder = (InExRecordHolder) holder;
        itemHolder.titleTextView.setText(item.getTypeStr());
        itemHolder.amountTextView.setText(item.getAmountStr());
        itemHolder.timeTextView.setText(item.getTimeStr());
        itemHolder.balanceTextView.setText(item.getBalanceStr());
    }

    @Override
    public int getItemCount() {
        return inExRecords.size();
    }

    /**
     * Caches a row's four TextViews so a recycled row is rebound without new findViewById lookups.
     */
    class InExRecordHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView amountTextView;
        TextView timeTextView;
        TextView balanceTextView;

        public InExRecordHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.text_view_title);
            amountTextView = itemView.findViewById(R.id.text_view_amount);
            timeTextView = itemView.findViewById(R.id.text_view_time);
            balanceTextView = itemView.findViewById(R.id.text_view_balance);
        }
    }

}

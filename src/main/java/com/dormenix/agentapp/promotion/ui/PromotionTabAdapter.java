/*
 * Renders a list of strings as cells: an empty string becomes a blank cell on a grey background,
 * and any other string is shown on the normal tab background. The list is held by reference, so
 * the owner refills it and calls notifyDataSetChanged to redraw.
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

import java.util.List;

public class PromotionTabAdapter extends RecyclerView.Adapter<PromotionTabAdapter.MyViewHolder> {

    private Context context;
    private List<String> list;


    public PromotionTabAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {

        View view = LayoutInflater.from(context).inflate(R.layout.promotion_tab_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {

        String portion = list.get(pos);

        // Both branches set the text and the background, because a recycled holder keeps whatever
        // its previous row gave it. An empty entry must therefore clear the old text as well as
        // switch the drawable.
        if (portion.length() == 0) {

            holder.tvPortion.setText("");
            holder.tvPortion.setBackground(context.getResources().getDrawable(R.drawable.promotion_tab_bg_grey));
        } else {

            holder.tvPortion.setText(portion);
            holder.tvPortion.setBackground(context.getResources().getDrawable(R.drawable.promotion_tab_bg));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvPortion;

        public MyViewHolder(@NonNull View view) {
            super(view);

            tvPortion = view.findViewById(R.id.tv_portion);
        }
    }
}

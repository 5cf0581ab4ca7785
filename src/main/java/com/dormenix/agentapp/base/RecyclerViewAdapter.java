/*
 * Adapter base that turns view clicks into position-based item clicks. onBindViewHolder stores the
 * position as the item view's tag, and onClick reads it back and forwards it to the registered
 * OnItemClickListener. Clicks arrive only from views on which a subclass sets this adapter as the
 * click listener.
 */
package com.dormenix.agentapp.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener onItemClickListener = null;

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // A view with no Integer tag, such as one whose holder skipped super.onBindViewHolder,
            // fails the cast or the unboxing here.
            onItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        // 设置每个view的tag为pos，用于onClick获取position
        viewHolder.itemView.setTag(pos);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Renders a list of GameVip entries, with itemType picking one of two layouts and display modes
 * for the whole adapter. Type 0 inflates server_item and rewrites a leading date in the price text
 * as 今日 or 明日 when it is today or tomorrow. It also colours the first row red. Any other type
 * inflates vip_item and shows the raw strings. The list is kept by reference, so callers must
 * notify the adapter after changing it.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GameVip;
import com.dormenix.agentapp.utils.DateUtils;

import java.util.List;

public class ServerVipAdapter extends RecyclerView.Adapter<ServerVipAdapter.MViewHolder> {
    private Context context;
    private List<GameVip> vips;
    /**
     * The initial 0 is always overwritten by the constructor.
     */
    private int itemType = 0;

    public ServerVipAdapter(Context context, List<GameVip> vips, int itemType) {
        this.context = context;
        this.vips = vips;
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // itemType is fixed per adapter, so the viewType argument i is ignored and every row uses
        // the same layout; both layouts must contain tv1 and tv2.
        if (itemType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.server_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.vip_item, viewGroup, false);
        }
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, int position) {
        GameVip vip = vips.get(position);
        String vipPrice = vip.getVipPrice();
        mViewHolder.tv1.setText(vipPrice);
        mViewHolder.tv2.setText(vip.getVipLevel());
        if (itemType == 0) {
            // In type 0 the price string carries a date and time, and the text set just above is
            // replaced. The value needs at least 10 characters before the space is appended, or
            // substring throws.
            changeTime(mViewHolder.tv1, vipPrice+" ");
            // Rows are recycled, so the else branch must reset the colour; without it a holder
            // reused from position 0 would stay red.
            if (position == 0) {
                mViewHolder.tv1.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                mViewHolder.tv1.setTextColor(context.getResources().getColor(R.color.text));
            }
        }
    }

    /**
     * The first 10 characters are checked against today and tomorrow. On a match, the rest from
     * index 10 is kept after the prefix, so date plus " 12:00 " becomes 今日 plus " 12:00 ".
     * Otherwise the whole string is shown, trailing space included.
     */
    private void changeTime(TextView textView, String time) {
        if (DateUtils.today(time.substring(0, 10))) {
            textView.setText("今日"+time.substring(10,time.length()));
        } else if (DateUtils.tomorrow(time.substring(0, 10))) {
            textView.setText("明日"+time.substring(10,time.length()));
        } else {
            textView.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return vips.size();
    }

    /**
     * Holds tv1 and tv2 so each rebind skips findViewById.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv2;

        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
        }
    }
}

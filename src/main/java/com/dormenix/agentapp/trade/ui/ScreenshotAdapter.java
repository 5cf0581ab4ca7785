/*
 * Shows a list of screenshot URLs in a RecyclerView, in one of two modes fixed at construction. In
 * mode 0 the list is editable: each image row gets a delete icon that removes its URL from the
 * list, and a trailing add tile is shown while fewer than nine URLs exist. Any other mode shows
 * the URLs read-only, one row each. The adapter works on the caller's own list object rather than
 * a copy. Removals made here are therefore seen by the caller, and additions made by the caller
 * need a notify call to appear.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.network.ImageLoader;

import java.util.List;

public class ScreenshotAdapter extends RecyclerViewAdapter {
    private Context context;
    private List<String> listOfUrls;
    private LayoutInflater layoutInflater;
    /**
     * 0 selects the editable layout with the add tile, and any other value selects the read-only
     * layout; the choice applies to every row, so viewType is not consulted.
     */
    private int itemType = 0;

    public ScreenshotAdapter(Context context, List<String> listOfUrls, int itemType) {
        this.context = context;
        this.listOfUrls = listOfUrls;
        layoutInflater = LayoutInflater.from(context);
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (itemType == 0) {
            view = layoutInflater.inflate(R.layout.trade_item_screenshot_0, parent, false);
            // The adapter itself is the row's click listener, so whole-row clicks go through the
            // base RecyclerViewAdapter's handling.
            view.setOnClickListener(this);
            return new Screenshot_0_Holder(view);
        } else {
            view = layoutInflater.inflate(R.layout.trade_item_screenshot_1, parent, false);
            view.setOnClickListener(this);
            return new Screenshot_1_Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (itemType == 0) {
            Screenshot_0_Holder myHolder = (Screenshot_0_Holder) holder;
            // Positions past the last URL are the add tile. With 3 URLs, positions 0 to 2 show
            // images with a delete icon, and position 3 shows the add icon with the delete icon
            // hidden.
            if (position < listOfUrls.size()) {
                String url = listOfUrls.get(position);
                ImageLoader.load(context, url, myHolder.screenshotImageView);
                myHolder.deleteImageView.setVisibility(View.VISIBLE);
                myHolder.deleteImageView.setOnClickListener(view -> {
                    // Removes straight from the shared list; notifyDataSetChanged then rebinds
                    // every row, so each remaining delete listener gets its new position.
                    listOfUrls.remove(position);
                    notifyDataSetChanged();
                });
            } else {
                myHolder.deleteImageView.setVisibility(View.GONE);
                myHolder.screenshotImageView.setImageResource(R.drawable.trade_icon_add_screenshot);
            }
        } else {
            Screenshot_1_Holder myHolder = (Screenshot_1_Holder) holder;
            // Read-only mode has no add tile, so every position maps to a URL.
            String url = listOfUrls.get(position);
            ImageLoader.loadWithoutPlaceholder(context, url, myHolder.screenshotImageView);
        }
    }

    @Override
    public int getItemCount() {
        if (itemType == 1) {
            return listOfUrls.size();
        }
        int count = listOfUrls.size();
        // The add tile is dropped once nine screenshots exist: 8 URLs give 9 rows including the
        // tile, and 9 URLs give 9 rows with no tile.
        if (count < 9) {
            return count + 1;
        }
        return count;
    }

    /**
     * Row holder for the editable mode: the image plus its delete icon.
     */
    class Screenshot_0_Holder extends RecyclerView.ViewHolder {
        ImageView screenshotImageView;
        ImageView deleteImageView;

        public Screenshot_0_Holder(@NonNull View itemView) {
            super(itemView);
            this.screenshotImageView = itemView.findViewById(R.id.screenshotImageView);
            this.deleteImageView = itemView.findViewById(R.id.deleteImageView);
        }
    }

    /**
     * Row holder for the read-only mode, which has only the image.
     */
    class Screenshot_1_Holder extends RecyclerView.ViewHolder {
        ImageView screenshotImageView;

        public Screenshot_1_Holder(@NonNull View itemView) {
            super(itemView);
            this.screenshotImageView = itemView.findViewById(R.id.screenshotImageView);
        }
    }
}

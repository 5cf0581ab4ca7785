/*
 * Shows a list of image URLs as RecyclerView rows, one ImageView per URL, each loaded through
 * ImageLoader without a placeholder. The list given to the constructor is held by reference, so
 * the owner changes it and then calls notifyDataSetChanged. Each new row view registers the base
 * adapter as its click listener.
 */
package com.dormenix.agentapp.game.ui.game;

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

public class GameImageAdapter extends RecyclerViewAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held rather than copied, so getItemCount and binding always read the caller's current list.
     */
    private List<String> images;

    public GameImageAdapter(Context context, List<String> images) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.images = images;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_image, parent, false);
        // Each row's tap goes to this adapter, through the click handling it inherits from
        // RecyclerViewAdapter.
        view.setOnClickListener(this);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String url = images.get(position);
        ImageHolder imageHolder = (ImageHolder) holder;
        ImageLoader.loadWithoutPlaceholder(context, url, imageHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up image_view once per row, so binding reuses the stored reference instead of
     * searching again.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}

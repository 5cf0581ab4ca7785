/*
 * A card view that shows a titled, iconed list of gift packs and opens an intro dialog when a row
 * is tapped. Its child views are looked up in onFinishInflate, so it must come from a layout that
 * contains icon_image_view, title_text_view and recycler_view. setGiftPacks must run after
 * inflation and before notifyDataSetChanged, because it creates the adapter that
 * notifyDataSetChanged forwards to. The view itself is the adapter's item-click listener.
 */
package com.dormenix.agentapp.gift.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.gift.model.GiftPack;

import java.util.List;

/**
 * Implements OnItemClickListener so the adapter it creates can report row taps back to this view.
 */
public class GiftCardView extends CardView implements OnItemClickListener {
    private RecyclerView recyclerView;
    private ImageView iconImageView;
    private TextView titleTextView;

    /**
     * The list reference handed in by setGiftPacks; the same reference is passed on to the
     * adapter.
     */
    private List<GiftPack> giftPacks;
    private GiftPackAdapter giftPackAdapter;

    /**
     * Kept from the constructor and used to build the layout manager and the adapter in
     * setGiftPacks.
     */
    private Context context;

    public GiftCardView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public GiftCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GiftCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call replaces the layout manager and the adapter. The adapter gets 0 as its type
     * argument, the same value the list screens use for gift packs. If this runs before
     * onFinishInflate, the view fields are still null and the first setText throws
     * NullPointerException.
     */
    public void setGiftPacks(List<GiftPack> giftPacks, String title, int iconId) {
        this.giftPacks = giftPacks;
        titleTextView.setText(title);
        iconImageView.setImageResource(iconId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        giftPackAdapter = new GiftPackAdapter(context, this.giftPacks, 0);
        recyclerView.setAdapter(giftPackAdapter);
        giftPackAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconImageView = findViewById(R.id.icon_image_view);
        titleTextView = findViewById(R.id.title_text_view);
        recyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * Throws NullPointerException if called before setGiftPacks has created the adapter.
     */
    public void notifyDataSetChanged() {
        giftPackAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        Logger.i("position = " +  position);
        // Shows the gift-pack intro layout centered on a transparent background.
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_intro_0, null)))
                .setOnClickListener((dialog1, v1) -> {

                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        dialog.show();

    }
}

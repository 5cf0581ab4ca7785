/*
 * Lists game packs in one of two row styles, chosen by the itemType passed at construction, and
 * wires per-row actions to GameService for the second style. The top-up and bind-account buttons
 * both go through topUp, which stops when login is needed. Otherwise getAccount fetches the
 * account name off the main thread and opens TopUpActivity with the pack's details. The download
 * button asks GameService for a URL and hands a Downloadable to DownloadManager. Both requests are
 * observed on the main thread, so their callbacks can touch views and start activities, and both
 * show a failure as a toast of the error message.
 */
package com.dormenix.agentapp.game.ui.gamepack;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.download.DownloadManager;
import com.dormenix.agentapp.download.Downloadable;
import com.dormenix.agentapp.download.DownloadableManagerActivity;
import com.dormenix.agentapp.game.model.GamePack;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GamePackAdapter extends RecyclerViewAdapter {

    private List<GamePack> gamePacks;
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same layout. onCreateViewHolder and
     * onBindViewHolder must branch on it the same way or the holder casts fail. 0 picks
     * item_game_pack_0 and any other value picks item_game_pack_1.
     */
    private int itemType;

    public GamePackAdapter(Context context, List<GamePack> gamePacks, int itemType) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.gamePacks = gamePacks;
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from itemType, not from the viewType argument.
        if (itemType == 0) {
            View itemView = layoutInflater.inflate(R.layout.item_game_pack_0, parent, false);
            itemView.setOnClickListener(this);
            return new GamePack_0_Holder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.item_game_pack_1, parent, false);
            itemView.setOnClickListener(this);
            return new GamePack_1_Holder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GamePack gamePack = this.gamePacks.get(position);

        if (itemType == 0) {
            GamePack_0_Holder gamePack_0_holder = (GamePack_0_Holder) holder;

            ImageLoader.load(context, gamePack.getIcon(), gamePack_0_holder.iconImageView);
            gamePack_0_holder.nameTextView.setText(gamePack.getGameName());
            gamePack_0_holder.discountFTextView.setText(gamePack.getDiscountFStr());
            gamePack_0_holder.discountCTextView.setText(gamePack.getDiscountCStr());
            gamePack_0_holder.carrierTextView.setText(gamePack.getSourceName());

            if (position == this.gamePacks.size() - 1) {
                gamePack_0_holder.divider.setVisibility(View.GONE);
            } else {
                gamePack_0_holder.divider.setVisibility(View.VISIBLE);
            }

        } else {
            GamePack_1_Holder gamePack_1_holder = (GamePack_1_Holder) holder;

            // This style shows the source's icon and name where the other style shows the game's.
            ImageLoader.load(context, gamePack.getSourceIcon(), gamePack_1_holder.iconImageView);
            gamePack_1_holder.nameTextView.setText(gamePack.getSourceName());
            gamePack_1_holder.discountFTextView.setText(gamePack.getDiscountFStr());
            gamePack_1_holder.discountCTextView.setText(gamePack.getDiscountCStr());

            // The listeners are set again on every bind and capture this position's pack, so a
            // recycled holder never acts on the pack it showed before.
            gamePack_1_holder.topUpButton.setOnClickListener(view -> topUp(gamePack, Constants.TOP_UP_FROM_TOP_UP));
            gamePack_1_holder.bindAccountButton.setOnClickListener(view -> topUp(gamePack, Constants.TOP_UP_FROM_BIND_GAME_ACCOUNT));
            gamePack_1_holder.downloadButton.setOnClickListener(view -> download(gamePack.getGameName(), gamePack.getId(), gamePack.getIcon(), view));

            // Same last-row rule as the other style: only the final position hides its divider.
            if (position == this.gamePacks.size() - 1) {
                gamePack_1_holder.divider.setVisibility(View.GONE);
            } else {
                gamePack_1_holder.divider.setVisibility(View.VISIBLE);
            }

            // A status of 2 shows the matching notice and disables the actions it blocks. An order
            // status or top-up status of 2 disables top-up, and a new status of 2 disables
            // download and bind-account. For example, order status 1 with top-up status 2 shows
            // only the no-top-up notice and leaves download enabled unless new status is 2. All
            // six values are set on every bind so recycled rows do not keep stale states.
            gamePack_1_holder.noOrderTextView.setVisibility(gamePack.getOrderStatus() == 2 ? View.VISIBLE : View.GONE);
            gamePack_1_holder.noNewTextView.setVisibility(gamePack.getNewStatus() == 2 ? View.VISIBLE : View.GONE);
            gamePack_1_holder.noTopUpTextView.setVisibility(gamePack.getTopUpStatus() == 2 ? View.VISIBLE : View.GONE);
            gamePack_1_holder.topUpButton.setEnabled(gamePack.getOrderStatus() != 2 && gamePack.getTopUpStatus() != 2);
            gamePack_1_holder.downloadButton.setEnabled(gamePack.getNewStatus() != 2);
            gamePack_1_holder.bindAccountButton.setEnabled(gamePack.getNewStatus() != 2);
        }
    }

    @Override
    public int getItemCount() {
        return gamePacks.size();
    }

    class GamePack_0_Holder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView nameTextView;
        TextView discountFTextView;
        TextView discountCTextView;
        TextView carrierTextView;
        View divider;

        public GamePack_0_Holder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            discountFTextView = itemView.findViewById(R.id.top_up_f);
            discountCTextView = itemView.findViewById(R.id.top_up_c);
            carrierTextView = itemView.findViewById(R.id.carrier);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    class GamePack_1_Holder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView nameTextView;
        TextView discountFTextView;
        TextView discountCTextView;
        TextView noOrderTextView;
        TextView noNewTextView;
        TextView noTopUpTextView;
        Button topUpButton;
        Button bindAccountButton;
        Button downloadButton;
        View divider;

        public GamePack_1_Holder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            discountFTextView = itemView.findViewById(R.id.top_up_f);
            discountCTextView = itemView.findViewById(R.id.top_up_c);
            noOrderTextView = itemView.findViewById(R.id.text_view_no_order);
            noNewTextView = itemView.findViewById(R.id.text_view_no_new);
            noTopUpTextView = itemView.findViewById(R.id.text_view_no_top_up);
            topUpButton = itemView.findViewById(R.id.btn_top_up);
            bindAccountButton = itemView.findViewById(R.id.btn_bind_acount);
            downloadButton = itemView.findViewById(R.id.btn_download);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Does nothing when UserService reports that login is needed. from is passed on to
     * TopUpActivity to record which button started the flow.
     */
    private void topUp(GamePack gamePack, int from) {
        if (UserService.getInstance().isNeedLogin()) {
            return;
        }
        getAccount(gamePack, from);
    }

    /**
     * Requests the account tied to this pack's id on the io scheduler and handles the reply on the
     * main thread.
     */
    private void getAccount(final GamePack gamePack, final int from) {
        GameService.getInstance().getGameAccount(gamePack.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String username) {
                        Intent intent = new Intent(context, TopUpActivity.class);
                        intent.putExtra("from", from);
                        intent.putExtra("game_name", gamePack.getGameName());
                        intent.putExtra("source_name", gamePack.getSourceName());
                        intent.putExtra("game_icon", gamePack.getIcon());
                        intent.putExtra("game_source_id", gamePack.getId());
                        intent.putExtra("source_id", gamePack.getSourceId());
                        // A null or empty reply falls back to the logged-in user's username from
                        // UserProfile.
                        intent.putExtra("game_account", TextUtils.isEmpty(username) ? UserProfile.getInstance().getUsername() : username);
                        intent.putExtra("old", 1);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No activity is started on failure; the user only sees the error message.
                        Toaster.show(context, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * sourceId receives the pack id from the download button. The Snackbar appears and the
     * download starts only after a URL arrives.
     */
    private void download(final String gameName, String sourceId, final String icon, final View view) {
        GameService.getInstance().getDownloadUrl(sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String url) {
                        Snackbar.make(view, "正在下载...", Snackbar.LENGTH_LONG)
                                .setAction("查看", v -> {
                                    Intent intent = new Intent(context, DownloadableManagerActivity.class);
                                    context.startActivity(intent);
                                })
                                .show();
                        // Names the file after the game and the current time in whole seconds. For
                        // example, 1234567 ms gives gameName_1234.
                        String fileName = gameName + "_" + System.currentTimeMillis() / 1000;
                        Downloadable downloadable = new Downloadable(fileName, url, icon);
                        DownloadManager.getInstance().start(downloadable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(context, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

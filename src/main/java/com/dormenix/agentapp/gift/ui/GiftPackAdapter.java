/*
 * Shows claimable gift packs in a RecyclerView and lets the user claim one from its row. The
 * constructor's itemType picks the row layout, holder class, claim request and result dialog.
 * RecyclerView's per-row view type plays no part, so one adapter shows a single kind of row.
 * Binding fills a row from a GiftPack and sets its button to claim by pack id. The claim runs on
 * the IO scheduler and returns to the main thread, where the returned string goes to showDialog
 * and an error becomes a toast of the exception message.
 */
package com.dormenix.agentapp.gift.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.gift.service.GiftService;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GiftPackAdapter extends RecyclerViewAdapter {

    /**
     * Used for image loading, toasts, dialog inflation and the clipboard service.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list, kept by reference; this adapter never calls a notify method, so whoever
     * changes the list must notify.
     */
    private List<GiftPack> giftPacks;
    /**
     * 0 selects the pack rows and pack-code claim; any other value selects the type-1 rows and
     * account claim. Only the constructor sets it.
     */
    private int itemType;

    public GiftPackAdapter(Context context, List<GiftPack> giftPacks, int itemType) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.giftPacks = giftPacks;
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The viewType argument is ignored; the layout depends only on itemType.
        if (itemType == 0) {
            View view = layoutInflater.inflate(R.layout.item_gift_0, viewGroup, false);
            // The whole row reports clicks to this adapter through its base class; the row's
            // button gets its own listener in onBindViewHolder.
            view.setOnClickListener(this);
            return new GiftPack_0_Holder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_gift_1, viewGroup, false);
            view.setOnClickListener(this);
            return new GiftPack_1_Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);

        GiftPack giftPack = giftPacks.get(i);
        if (itemType == 0){
            // The cast matches because onCreateViewHolder picked the holder class with the same
            // itemType test.
            GiftPack_0_Holder holder = (GiftPack_0_Holder) viewHolder;

            ImageLoader.load(context, giftPack.getIcon(), holder.iconImageView);

            holder.nameTextView.setText(giftPack.getTitle());

            holder.introTextView.setText(giftPack.getIntro());

            // The remaining amount is a percentage: a getRest() of 35 ends the text with "35%" and
            // sets the progress bar to 35.
            holder.restTextView.setText("剩余 " + giftPack.getRest() + "%");

            holder.progressBar.setProgress(giftPack.getRest());

            String id = giftPack.getId();
            // The id is copied to a local for the lambda, and the listener is replaced on every
            // bind, so a recycled row always claims the pack it now shows.
            holder.getButton.setOnClickListener(view -> getGiftPackCode(id));
        } else {
            GiftPack_1_Holder holder = (GiftPack_1_Holder) viewHolder;

            ImageLoader.load(context, giftPack.getIcon(), holder.iconImageView);

            holder.nameTextView.setText(giftPack.getTitle());

            holder.appTypeTextView.setText(giftPack.getAppTypeTitle());

            holder.restTextView.setText("剩余 " + giftPack.getRest() + "%");

            holder.amountTextView.setText(giftPack.getMoneyStr());

            holder.progressBar.setProgress(giftPack.getRest());

            String id = giftPack.getId();
            // This branch uses a different request, which answers the claimed account.
            holder.getButton.setOnClickListener(view -> getGiftAccountCode(id));
        }

    }

    @Override
    public int getItemCount() {
        return giftPacks.size();
    }

    /**
     * Views of a type-0 row: icon, name, intro, remaining text, progress bar and claim button,
     * looked up once when the row view is created so binding does no lookups.
     */
    class GiftPack_0_Holder extends RecyclerView.ViewHolder {

        ImageView iconImageView;

        TextView nameTextView;

        TextView introTextView;

        TextView restTextView;

        ProgressBar progressBar;

        Button getButton;

        public GiftPack_0_Holder(@NonNull View itemView) {
            super(itemView);

            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            introTextView = itemView.findViewById(R.id.text_view_intro);
            restTextView = itemView.findViewById(R.id.text_view_rest);
            progressBar = itemView.findViewById(R.id.progress_bar);
            getButton = itemView.findViewById(R.id.btn_look);
        }
    }

    class GiftPack_1_Holder extends RecyclerView.ViewHolder {

        ImageView iconImageView;

        TextView nameTextView;

        TextView appTypeTextView;

        TextView amountTextView;

        TextView restTextView;

        ProgressBar progressBar;

        Button getButton;

        public GiftPack_1_Holder(@NonNull View itemView) {
            super(itemView);

            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            appTypeTextView = itemView.findViewById(R.id.text_view_app_type);
            amountTextView = itemView.findViewById(R.id.text_view_amount);
            restTextView = itemView.findViewById(R.id.text_view_rest);
            progressBar = itemView.findViewById(R.id.progress_bar);
            getButton = itemView.findViewById(R.id.btn_look);
        }
    }

    /**
     * Claims the pack with this id and shows the returned code. It returns at once, with no
     * request or message, when UserService reports isNeedLogin.
     */
    private void getGiftPackCode(String id){

        if (UserService.getInstance().isNeedLogin()){
            return;
        }

        // The request runs on the IO scheduler and its result is observed on the main thread,
        // which the toast and dialog need.
        GiftService.getInstance().getGiftPackCodeById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        showDialog(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show only the exception's message; the row is left as it was.
                        Toaster.show(context, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The same login guard as getGiftPackCode applies here. The claimed account is shown in the
     * confirmation dialog.
     */
    private void getGiftAccountCode(String id){

        if (UserService.getInstance().isNeedLogin()){
            return;
        }

        // The account claim calls getGiftAccountCodeById2 but shares the threading, toast and
        // dialog handling of the pack claim.
        GiftService.getInstance().getGiftAccountCodeById2(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        showDialog(s);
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


    /**
     * Inflates the dialog for this adapter's itemType. Both layouts have text_view_code: the pack
     * code or the first-charge account.
     */
    private void showDialog(String code){
        // Both branches assign view, so the lookup below always has a view to search.
        View view = null;
        if (itemType == 0){
            view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_get_0, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.gift_dialog_first, null);
        }
        TextView codeTextView = view.findViewById(R.id.text_view_code);
        codeTextView.setText(code);

        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setOnClickListener(((dialog1, v) -> {

                    // One listener serves all clicks in the dialog and branches on the view id;
                    // btn_dismiss and bt_sure only close it, and a view with any other id does
                    // nothing.
                    if (v.getId() == R.id.btn_dismiss) {
                        dialog1.dismiss();
                    } else if (v.getId() == R.id.btn_copy) {
                        // btn_copy puts the code on the system clipboard as plain text labelled
                        // "code", then closes the dialog and confirms with a toast.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("code", code));

                        dialog1.dismiss();
                        Toaster.show(context, "复制成功");
                    } else if (v.getId() == R.id.bt_sure) {
                        dialog1.dismiss();
                    }
                }))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();

        dialog.show();
    }
}

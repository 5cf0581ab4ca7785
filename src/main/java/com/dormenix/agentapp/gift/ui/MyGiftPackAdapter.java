/*
 * Lists gifts the user already holds, in one of two row layouts picked by the itemType given to
 * the constructor. Type-0 rows show the pack and a button that opens a copyable dialog with the
 * codes string stored in the item, with no network request. Type-1 rows show the app type label,
 * the amount and the account code as button text. Whole-row clicks go to the base class's
 * listener, where the fragment registers itself.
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
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.utils.Toaster;

import java.util.List;

public class MyGiftPackAdapter extends RecyclerViewAdapter {

    /**
     * Indexed by getAppType(): 0 gives an empty label, 1 and 2 give the two platform labels, e.g.
     * 2 shows "iOS".
     */
    private static String APP_TYPE_TITLES[] =
            {
                    "",
                    "安卓",
                    "iOS"
            };

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The owner's list, kept by reference and never changed here.
     */
    private List<GiftPack> giftPacks;
    /**
     * 0 selects type-0 rows and the code dialog; any other value selects type-1 rows.
     */
    private int itemType;

    public MyGiftPackAdapter(Context context, List<GiftPack> giftPacks, int itemType) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.giftPacks = giftPacks;
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The layout depends only on itemType; the viewType argument is ignored, so the holder
        // cast in onBindViewHolder matches.
        if (itemType == 0) {
            View view = layoutInflater.inflate(R.layout.item_my_gift_0, viewGroup, false);
            // Whole-row clicks go to the base adapter's listener.
            view.setOnClickListener(this);
            return new GiftPack_0_Holder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_my_gift_1, viewGroup, false);
            view.setOnClickListener(this);
            return new GiftPack_1_Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);

        GiftPack giftPack = giftPacks.get(i);
        if (itemType == 0){
            GiftPack_0_Holder holder = (GiftPack_0_Holder) viewHolder;

            ImageLoader.load(context, giftPack.getIcon(), holder.iconImageView);

            holder.nameTextView.setText(giftPack.getTitle());

            holder.introTextView.setText(giftPack.getIntro());

            // Rows use getPeriodStr1, while MyGiftListFragment's type-0 detail dialog uses
            // getPeriodStr.
            holder.periodTextView.setText(giftPack.getPeriodStr1());

            // The codes string is read at bind time and captured by the lambda, so the dialog
            // shows what the item held when bound.
            String code = giftPack.getCodesStr();
            // 查看礼包码
            holder.lookButton.setOnClickListener(view -> getGiftPackCode(code));
        } else {
            GiftPack_1_Holder holder = (GiftPack_1_Holder) viewHolder;

            ImageLoader.load(context, giftPack.getIcon(), holder.iconImageView);

            holder.nameTextView.setText(giftPack.getTitle());

            holder.appTypeTextView.setText(APP_TYPE_TITLES[giftPack.getAppType()]);
            holder.amountTextView.setText(giftPack.getMoneyStr());

            // The button shows the claimed account and is made non-clickable, so type-1 rows have
            // no button action.
            holder.lookButton.setText(giftPack.getAccountCode());
            holder.lookButton.setClickable(false);

        }

    }

    @Override
    public int getItemCount() {
        return giftPacks.size();
    }

    /**
     * Views of a type-0 row, looked up once when the row view is created.
     */
    class GiftPack_0_Holder extends RecyclerView.ViewHolder {

        ImageView iconImageView;

        TextView nameTextView;

        TextView introTextView;

        TextView periodTextView;

        Button lookButton;

        public GiftPack_0_Holder(@NonNull View itemView) {
            super(itemView);

            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            introTextView = itemView.findViewById(R.id.text_view_intro);
            periodTextView = itemView.findViewById(R.id.text_view_period);
            lookButton = itemView.findViewById(R.id.btn_look);
        }
    }

    /**
     * Views of a type-1 row; it has no intro or period view, and its button only displays text.
     */
    class GiftPack_1_Holder extends RecyclerView.ViewHolder {

        ImageView iconImageView;

        TextView nameTextView;

        TextView appTypeTextView;

        TextView amountTextView;

        Button lookButton;

        public GiftPack_1_Holder(@NonNull View itemView) {
            super(itemView);

            iconImageView = itemView.findViewById(R.id.image_view_icon);
            nameTextView = itemView.findViewById(R.id.text_view_name);
            appTypeTextView = itemView.findViewById(R.id.text_view_app_type);
            amountTextView = itemView.findViewById(R.id.text_view_amount);
            lookButton = itemView.findViewById(R.id.btn_look);
        }
    }


    /**
     * Shows the given code in a dialog only when itemType is 0; for any other type it does
     * nothing, and only type-0 rows call it.
     */
    private void getGiftPackCode(String code){
        if (itemType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_get_0, null);

            TextView titleTextView = view.findViewById(R.id.text_view_title);
            TextView codeTextView = view.findViewById(R.id.text_view_code);

            // The title is set to fixed text here; GiftPackAdapter's showDialog leaves the
            // layout's own title.
            titleTextView.setText("礼包");
            codeTextView.setText(code);

            DialogPlus dialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(view))
                    .setOnClickListener(((dialog1, v) -> {

                        // Only btn_dismiss and btn_copy are handled; copying puts the code on the
                        // clipboard as plain text labelled "code", closes the dialog and confirms
                        // with a toast.
                        if (v.getId() == R.id.btn_dismiss) {
                            dialog1.dismiss();
                        } else if (v.getId() == R.id.btn_copy) {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("code", code));

                            dialog1.dismiss();
                            Toaster.show(context, "复制成功");
                        }
                    }))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(android.R.color.transparent)
                    .create();

            dialog.show();
        }
    }

}

/*
 * Fills a game detail list in one of three modes: gift-pack codes (0) and gift accounts (1), both
 * built from GiftPack, or trading records (2) built from TradingAccount. The constructor chosen
 * sets the mode and fills one list, while the other list stays empty. getItemCount, view creation
 * and binding all branch on that mode. A gift row's button checks login, fetches a code on an IO
 * thread and, back on the main thread, shows it in a DialogPlus dialog or shows the error as a
 * toast. showDialog reads itemType again to choose the dialog layout.
 */
package com.dormenix.agentapp.game.ui.game;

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
import com.dormenix.agentapp.trade.model.TradingAccount;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameDetailAdapter extends RecyclerViewAdapter {

  /**
   * itemType=0 为礼包码 ；  1为礼包账号 ; 2为交易记录
   */
  private int itemType = 0;
  /**
   * Used for inflating, image loading, toasts and the clipboard service.
   */
  private Context context;
  /**
   * The lists start empty, so the mode whose list was not passed reports zero rows. For example,
   * passing itemType 2 to the first constructor leaves tradingAccounts empty.
   */
  private List<GiftPack> giftPacks = new ArrayList<>();
    private List<TradingAccount> tradingAccounts=new ArrayList<>();


  /**
   * Meant for modes 0 and 1; the mode decides the intro text, the button's request and the dialog
   * layout.
   */
  public GameDetailAdapter(Context context, int itemType, List<GiftPack> giftPacks) {
    this.itemType = itemType;
    this.context = context;
    this.giftPacks = giftPacks;
  }

    /**
     * Trading records always use mode 2.
     */
    public GameDetailAdapter(Context context, List<TradingAccount> tradingAccounts){
        this.itemType=2;
        this.context=context;
        this.tradingAccounts=tradingAccounts;
    }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    switch (itemType) {
      // Both gift modes share item_gift_2. Only the intro text and the request made by the button
      // differ.
      case 0:
      case 1:
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_2, parent, false);
        view.setOnClickListener(this);
        return new GiftHolder(view);
        case 2:
            View dealView = LayoutInflater.from(context).inflate(R.layout.game_detail_deal, parent, false);
            dealView.setOnClickListener(this);
            return new DealHolder(dealView);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    super.onBindViewHolder(viewHolder,position);

    if (itemType==0 || itemType==1){
        GiftPack giftPack = giftPacks.get(position);
        GiftHolder holder=(GiftHolder)viewHolder;
        holder.nameTextView.setText(giftPack.getTitle());
        // Mode 0 shows the pack's intro. Mode 1 shows a platform and denomination line built from
        // getMoneyStr.
        holder.introTextView.setText(itemType == 0 ? giftPack.getIntro() : "安卓 面额：" + giftPack.getMoneyStr());
        // Rest is a percentage. For example, 40 gives "剩余 40%" and sets the bar's progress to 40.
        holder.restTextView.setText("剩余 " + giftPack.getRest() + "%");
        holder.progressBar.setProgress(giftPack.getRest());
        // The id is captured in a local for the lambda. Setting the listener on every bind makes a
        // recycled button request the pack it now shows.
        String id = giftPack.getId();
        if (this.itemType == 0) {
            holder.getButton.setOnClickListener(v -> getGiftPackCode(id));
        } else {
            holder.getButton.setOnClickListener(v -> getGiftAccountCode(id));
        }
    }else {
        TradingAccount account=tradingAccounts.get(position);
        DealHolder holder=(DealHolder)viewHolder;
        ImageLoader.load(context, account.getIcon(), holder.ivIcon);
        holder.tvIntro.setText(account.getTitle());
        // The record's timestamp is shown in the short format from DateUtils.
        holder.tvTime.setText(DateUtils.formatShortTimestamp2(account.getTime()));
        // The amount is in cents: 1999 is shown as ￥19.99.
        holder.tvNum.setText("￥"+StringUtil.doubleToStr100(account.getAmount()));
    }

  }

  @Override
  public int getItemCount() {
    // Counts the list that belongs to the current mode, matching the branch onBindViewHolder
    // takes.
    if (itemType == 2) {
      return tradingAccounts.size();
    } else {
      return giftPacks.size();
    }
  }

  /**
   * Views of item_gift_2. The claim button is the view with id btn_look.
   */
  public class GiftHolder extends RecyclerView.ViewHolder {

    TextView nameTextView;
    TextView introTextView;
    TextView restTextView;
    ProgressBar progressBar;
    Button getButton;

    public GiftHolder(@NonNull View itemView) {
      super(itemView);
      nameTextView = itemView.findViewById(R.id.text_view_name);
      introTextView = itemView.findViewById(R.id.text_view_intro);
      restTextView = itemView.findViewById(R.id.text_view_rest);
      progressBar = itemView.findViewById(R.id.progress_bar);
      getButton = itemView.findViewById(R.id.btn_look);
    }
  }

    /**
     * Views of game_detail_deal: icon, title, time and amount.
     */
    public class DealHolder extends RecyclerView.ViewHolder{
        ImageView ivIcon;
        TextView tvTime,tvNum,tvIntro;
        public DealHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon=itemView.findViewById(R.id.iv_icon);
            tvIntro=itemView.findViewById(R.id.tv_intro);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvNum=itemView.findViewById(R.id.tv_num);
        }
    }

  /**
   * Returns without a request when UserService reports that login is needed. Otherwise it fetches
   * the pack's code and shows it in a dialog.
   */
  private void getGiftPackCode(String id) {

    if (UserService.getInstance().isNeedLogin()) {
      return;
    }

    // The request runs on the IO scheduler, and results come back on the main thread because
    // showDialog and Toaster touch views.
    GiftService.getInstance().getGiftPackCodeById(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(String s) {
                // Each emitted code opens its own dialog.
                showDialog(s);
              }

              @Override
              public void onError(Throwable e) {
                // Failures appear only as a toast of the exception message.
                Toaster.show(context, e.getMessage());
              }

              @Override
              public void onComplete() {
              }
            });
  }

  /**
   * Same flow as getGiftPackCode, with the claimed first-charge account.
   */
  private void getGiftAccountCode(String id) {
    if (UserService.getInstance().isNeedLogin()) {
      return;
    }
    // Uses getGiftAccountCodeById2. Its result goes through the same showDialog path as codes.
    GiftService.getInstance()
            .getGiftAccountCodeById2(id)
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
   * Type 0 shows the code with copy and dismiss buttons; other types show the claimed account in
   * the confirmation layout.
   */
  private void showDialog(String s) {
    View dialogView;
    if (itemType == 0) {
      dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_get_0, null);
    } else {
      dialogView = LayoutInflater.from(context).inflate(R.layout.gift_dialog_first, null);
    }
    // Both dialog layouts must contain text_view_code, or the setText call fails.
    TextView textCodeView = dialogView.findViewById(R.id.text_view_code);
    textCodeView.setText(s);

    // One click listener serves every button by id. Dismiss and confirm only close the dialog.
    // Copy puts the text on the clipboard under the label "code", closes the dialog and shows a
    // success toast.
    DialogPlus.newDialog(context)
            .setContentHolder(new ViewHolder(dialogView))
            .setOnClickListener((dialog, view) -> {
              if (view.getId() == R.id.btn_dismiss) {
                dialog.dismiss();
              } else if (view.getId() == R.id.btn_copy) {
                // The clipboard comes from the system service through the adapter's context.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("code", s));
                dialog.dismiss();
                Toaster.show(context, "复制成功");
              } else if (view.getId() == R.id.bt_sure) {
                dialog.dismiss();
              }
            })
            .setGravity(Gravity.CENTER)
            .setContentBackgroundResource(android.R.color.transparent)
            .create().show();
  }

}

/*
 * Flattens a list of games, plus the sub-accounts of each expanded game, into one RecyclerView
 * list, and runs the flow for selling a sub-account. updateData builds the position map that
 * getItemCount, getItemViewType, onBindViewHolder and getObject all read, so it must run again
 * whenever the games or their expanded flags change. A tap on a sale button calls sell, which
 * either asks the user to bind a mobile number or opens an SMS-code dialog. getSmsCode and submit
 * work on that dialog's views through shared fields. A successful check dismisses the dialog, and
 * its dismiss listener then opens the sale notice through showDialog.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.RecyclerViewAdapter;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.trade.model.SubAccount;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.SetMobileActivity;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Scheduler;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AccountsCanBeSoldAdapter extends RecyclerViewAdapter {
    private List<Game> games;
    /**
     * Positions that hold a Game; membership in this list is what makes a row type 0.
     */
    private List<Integer> indexes = new ArrayList<>(10);
    /**
     * Maps each flat position to either a Game or a SubAccount.
     */
    private SparseArray<Object> objectSparseArray = new SparseArray<>(10);
    private LayoutInflater layoutInflater;
    /**
     * Total number of flat positions, rebuilt by updateData.
     */
    private int count;

    private Context context;
    /**
     * Views of the currently open SMS-code dialog; each sell call replaces them, and getSmsCode,
     * submit and the countdown all use them.
     */
    private EditText smsCodeEditText;
    private TextView btnGetSmsCode, titleTextView;
    private Scheduler scheduler;
    private SubAccount currSubAccount;
    private DialogPlus checkCodeDialog;
    /**
     * Set by submit from the check result and read by the dismiss listener to decide whether the
     * sale notice follows.
     */
    private boolean isSuccess;

    public AccountsCanBeSoldAdapter(Context context, List<Game> games) {
        this.context = context;
        this.games = games;
        layoutInflater = LayoutInflater.from(context);
        updateData();
    }

    /**
     * Rebuilds the map from scratch. For example, game A expanded with two sub-accounts followed
     * by game B collapsed gives A at 0, its accounts at 1 and 2, B at 3, count 4 and indexes [0,
     * 3].
     */
    public void updateData() {
        count = 0;
        indexes.clear();
        objectSparseArray.clear();

        for (Game g : games) {
            indexes.add(count);
            objectSparseArray.put(count++, g);
            // An expanded game with a null sub-account list is laid out like a collapsed one.
            if (g.isShowSubAccounts() && g.getSubAccounts() != null) {
                for (int i = 0; i < g.getSubAccounts().size(); i++) {
                    objectSparseArray.put(count + i, g.getSubAccounts().get(i)); // 游戏的位置+1开始
                }
                count += g.getSubAccounts().size();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes from getItemViewType for game positions; only game rows get the adapter
        // itself as click listener, so sub-account rows react only through their sale button.
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.trade_item_game, parent, false);
            view.setOnClickListener(this);
            return new GameHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.trade_sub_account_item, parent, false);
            return new SubAccountHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
        super.onBindViewHolder(holder, p);
        // Each lookup scans the list of game positions, the same test getItemViewType uses.
        if (indexes.contains(p)) {
            Game game = (Game) objectSparseArray.get(p);
            GameHolder h = (GameHolder) holder;
            ImageLoader.load(context, game.getIcon(), h.iconImageView);
            h.titleTextView.setText(game.getName());
            h.unfoldImageView.setTag("image_view");
            int rotation = 0;
            // The arrow is flipped 180 degrees while the game's sub-accounts are shown.
            if (game.isShowSubAccounts()) rotation = 180;
            h.unfoldImageView.setRotation(rotation);
        } else {
            SubAccountHolder h = (SubAccountHolder) holder;
            SubAccount account = (SubAccount) objectSparseArray.get(p);
            h.nameTextView.setText(account.getUid());
            // The recharged total is in fen, shown in yuan with the fen as on the listing.
            h.amountTextView.setText(StringUtil.doubleToStr100(account.getMoney()));
            // The listener is set again on every bind so that a recycled holder sells the account
            // it now shows.
            h.saleButton.setOnClickListener(v -> sell(account));

            // Status 1 is the only sellable value. Both branches set enabled state, background and
            // text colour, because a recycled holder may still carry the other style.
            if (account.getStatus() != 1) { // 不可出售
                h.saleButton.setEnabled(false);
                h.saleButton.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_6));
                h.saleButton.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                h.saleButton.setEnabled(true);
                h.saleButton.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_0));
                h.saleButton.setTextColor(context.getResources().getColor(R.color.text));
            }
        }
    }

    /**
     * Resetting isSuccess first keeps an earlier success from opening the sale notice when this
     * new dialog is dismissed.
     */
    private void sell(SubAccount s) {
        isSuccess = false;
        currSubAccount = s;

        // Without a bound number the user is only offered the mobile-binding screen, and no code
        // dialog opens.
        if (!UserService.getInstance().getUser().isMobileSetted()) { // 未绑定手机号
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_0, null);
            TextView tv = view.findViewById(R.id.titleTextView);
            Button cancel = view.findViewById(R.id.cancelButton);
            Button confirm = view.findViewById(R.id.confirmButton);
            tv.setText("出售账号之前需要先绑定手机");
            cancel.setText("取消");
            confirm.setText("绑定");
            DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(view))
                    .setOnClickListener((dialogPlus, v) -> {
                        if (v.getId() == R.id.confirmButton) {
                            Intent intent = new Intent(context, SetMobileActivity.class);
                            context.startActivity(intent);
                            dialogPlus.dismiss();
                        } else if (v.getId() == R.id.cancelButton) {
                            dialogPlus.dismiss();
                        }
                    })
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(android.R.color.transparent)
                    .create()
                    .show();
            return;
        }

        // The formatted number is used only in the title; getSmsCode and submit read the raw
        // number again.
        String mobile = UserService.getInstance().getUser().getMobile();
        mobile = StringUtil.formatNo(mobile);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_3, null);
        // These fields are overwritten on each call, so later callbacks always act on the most
        // recent dialog.
        smsCodeEditText = contentView.findViewById(R.id.edit_text_sms_code);
        btnGetSmsCode = contentView.findViewById(R.id.btn_get_sms_code);
        titleTextView = contentView.findViewById(R.id.titleTextView);
        Button confirmButton = contentView.findViewById(R.id.confirmButton);
        titleTextView.setText("手机验证：" + mobile);
        confirmButton.setText("提交");
        checkCodeDialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(contentView))
                .setOnClickListener((dialogPlus, v) -> {
                    if (v.getId() == R.id.confirmButton) {
                        submit();
                    } else if (v.getId() == R.id.btn_get_sms_code) {
                        getSmsCode();
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        if (isSuccess) {
                            showDialog();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        checkCodeDialog.show();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int p) {
        // Any position that is not a game position is treated as a sub-account row.
        return indexes.contains(p) ? 0 : 1;
    }

    /**
     * Returns the Game or SubAccount at that position, or null for a position that has no entry.
     */
    public Object getObject(int p) {
        return objectSparseArray.get(p);
    }

    class GameHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView titleTextView;
        ImageView unfoldImageView;

        public GameHolder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            unfoldImageView = itemView.findViewById(R.id.unfoldImageView);
        }
    }

    class SubAccountHolder extends RecyclerView.ViewHolder {
        TextView nameTextView, amountTextView;
        Button saleButton;

        public SubAccountHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
            saleButton = itemView.findViewById(R.id.saleButton);
        }
    }

    /**
     * Requests a code on an IO thread and handles the result on the main thread. A true result
     * starts the countdown and updates the title. A false result does nothing, and an error shows
     * its message.
     */
    public void getSmsCode() {
        String mobile = UserService.getInstance().getUser().getMobile();
        UserService.getInstance().getSmsCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            getCodeCountdown();
                            Toaster.show(context, "验证码已发送");
                            titleTextView.setText("已发送验证码到：" + StringUtil.formatNo(mobile));
                        }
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
     * The scheduler is created on first use and kept for later dialogs. The code button stays
     * disabled until the 60-second countdown finishes.
     */
    private void getCodeCountdown() {
        if (scheduler == null) scheduler = new Scheduler();
        scheduler.start(60, new Scheduler.OnScheduleListener() {
            @Override
            public void onStart() {
                btnGetSmsCode.setText("60秒后重试");
                btnGetSmsCode.setEnabled(false);
            }

            @Override
            public void onUpdate(int seconds) {
                btnGetSmsCode.setText(String.format("%d秒后重试", seconds));
            }

            @Override
            public void onFinish() {
                btnGetSmsCode.setText("获取验证码");
                btnGetSmsCode.setEnabled(true);
            }
        });
    }

    /**
     * The trimmed code must be at least 4 characters long, so " 123 " becomes "123" and is
     * rejected with a toast before any request is made.
     */
    public void submit() {
        String mobile = UserService.getInstance().getUser().getMobile();
        String code = smsCodeEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(code) && code.length() >= 4) {
            LoadingDialog.show(context);
            UserService.getInstance().checkSmsCode(mobile, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // A false result keeps the code dialog open for another try.
                            isSuccess = aBoolean;
                            LoadingDialog.hide();
                            if (!aBoolean) Toaster.show(context, "验证码错误，请重新输入");
                            if (aBoolean) {
                                // The countdown is stopped before the dismissal, and that
                                // dismissal then runs showDialog through the listener because
                                // isSuccess is now true.
                                if (scheduler != null) scheduler.stop();
                                checkCodeDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The loading indicator is hidden on errors too, and isSuccess keeps
                            // its false value from sell.
                            LoadingDialog.hide();
                            Toaster.show(context, e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            Toaster.show(context, "请输入 4 位验证码");
        }
    }

    /**
     * Builds a label from the uid and, when the name is non-empty, the name in full-width
     * brackets, so uid "u1" with name "abc" becomes "u1（abc）". Confirming passes the label
     * together with the uid, game id and game name to SaleSubAccountActivity.
     */
    public void showDialog() {
        checkCodeDialog.dismiss();

        String uid = currSubAccount.getUid();
        String name = currSubAccount.getName();
        if (!TextUtils.isEmpty(name)) {
            name = "（" + name + "）";
            uid += name;
        }
        final String subAccount = uid;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_0, null);
        TextView tv = view.findViewById(R.id.titleTextView);
        Button cancel = view.findViewById(R.id.cancelButton);
        Button confirm = view.findViewById(R.id.confirmButton);
        tv.setText("出售前请仔细阅读交易说明，因未阅读交易说明产生的纠纷，由用户自行承担！");
        cancel.setText("取消");
        confirm.setText("已阅读");

        DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setOnClickListener((dialogPlus, v) -> {
                    if (v.getId() == R.id.confirmButton) {
                        Intent intent = new Intent(context, SaleSubAccountActivity.class);
                        intent.putExtra("uid", currSubAccount.getUid());
                        intent.putExtra("game_id", currSubAccount.getGameId());
                        intent.putExtra("game_name", currSubAccount.getGameName());
                        intent.putExtra("sub_account", subAccount);
                        context.startActivity(intent);
                        dialogPlus.dismiss();
                    } else if (v.getId() == R.id.cancelButton) {
                        dialogPlus.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create()
                .show();
    }
}

/*
 * Drives the promotion screen: the list of promotion orders, the total and withdrawable reward
 * amounts, and buttons that open the withdrawal, invitation, sharing, rule and help screens.
 * initView and loadData override BaseFragment hooks: initView wires the shared order list into the
 * adapter, and loadData shows the first-use rule dialog once. Each onResume fetches the order list
 * again and, for a logged-in user, the amounts. Both requests run on an I/O thread, report on the
 * main thread, and are held in one CompositeDisposable that onDestroy disposes. Actions that need
 * an account send a logged-out user to LoginActivity instead.
 */
package com.dormenix.agentapp.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseFragment;
import com.dormenix.agentapp.promotion.model.PromotionAmount;
import com.dormenix.agentapp.promotion.model.PromotionOrder;
import com.dormenix.agentapp.promotion.service.PromotionService;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.web.QidianActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends BaseFragment {

    @BindView(R.id.tv_all_amount)
    TextView tvAllAmount;
    @BindView(R.id.tv_real_amount)
    TextView tvRealAmount;
    @BindView(R.id.rv_invite_record)
    RecyclerView rv;

    private static final int LOGIN = 1;
    /**
     * The same list object is given to the adapter, so responses must edit it in place rather than
     * assign a new list.
     */
    private List<PromotionOrder> list;
    private PromotionOrderAdapter mAdapter;
    /**
     * Withdrawable amount after scaling by 0.01; only showAmount sets it and only withdraw reads
     * it.
     */
    private double amount=0;
    /**
     * Collects each request's Disposable so onDestroy can cancel requests still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_promotion);
    }

    @Override
    protected void initView() {
        super.initView();
        // The initial capacity of 5 only sizes the backing array; the list grows as responses add
        // entries.
        list = new ArrayList<>(5);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        mAdapter = new PromotionOrderAdapter(getContext(), list, 2);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first-use flag is turned off and saved right after the dialog opens, so the dialog
        // appears once.
        if (UserProfile.getInstance().getFirst()){
            new FirstRuleDialog(getContext(), R.style.dialog).show();
            UserProfile.getInstance().setFirst(false).save();
        }
    }

    /**
     * 推广订单
     */
    private void promotionList() {
        // Cleared when each response arrives, so overlapping resumes do not duplicate entries and
        // the adapter is told of the change at once.
        PromotionService.getInstance().getListPromotion(2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PromotionOrder>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that a response arriving after onDestroy is dropped
                        // instead of touching released views.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<PromotionOrder> listOrder) {
                        list.clear();
                        list.addAll(listOrder);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showAmount(){
        PromotionService.getInstance().getPromotionAmount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PromotionAmount>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(PromotionAmount promotionAmount) {
                        // Amounts arrive as numeric strings and are scaled by 0.01 for display;
                        // for example "12345" becomes 123.45, while a null or empty value shows
                        // "0".
                        String sTotal=promotionAmount.getTotal();
                        String sWithAmount=promotionAmount.getWithAmount();
                        tvAllAmount.setText(TextUtils.isEmpty(sTotal)?"0":
                                StringUtil.doubleToStr(Double.parseDouble(sTotal)*0.01));
                        tvRealAmount.setText("可提现 "+(TextUtils.isEmpty(sWithAmount)?"0":
                                StringUtil.doubleToStr(Double.parseDouble(sWithAmount)*0.01)));
                        // The same scaled value is stored for the withdrawal check; an empty value
                        // stores 0, so withdraw then refuses.
                        amount =TextUtils.isEmpty(sWithAmount)?0:(Double.parseDouble(sWithAmount)*0.01);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(getContext(),e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_steps)
    public void showSteps(View v) {
        new InvitationStepDialog(getContext(), R.style.dialog).show();
    }

    @OnClick(R.id.ll_withdraw)
    public void withdraw(View v) {
        if (UserService.getInstance().isLogined()){
            // 100 after scaling means a raw withdrawable value of at least 10000; lower values
            // only show a toast.
            if (amount<100){
                Toaster.show(getContext(),"满100才能申请提现");
            }else {
                Intent intent=new Intent(getContext(), WithdrawActivity.class);
                // The scaled amount travels as a double extra under the key "amount".
                intent.putExtra("amount", amount);
                startActivity(intent);
            }
        }else {
            handleIntent(LoginActivity.class);
        }
    }

    @OnClick(R.id.ll_withdraw_record)
    public void withdrawRecord(View v) {
        // A logged-out user is sent to login instead of the record screen; the same gate guards
        // invitations, sharing and withdrawal.
        handleIntent(UserService.getInstance().isLogined() ? WithdrawRecordActivity.class : LoginActivity.class);
    }

    @OnClick(R.id.ll_invitation)
    public void myInvitation(View v) {
        handleIntent(UserService.getInstance().isLogined() ? MyInvitationActivity.class : LoginActivity.class);
    }

    @OnClick(R.id.tv_invite)
    public void share(View v) {
        if (UserService.getInstance().isLogined()){
            new ShareFriendDialog(getContext(), R.style.dialog).show();
        }else {
            handleIntent(LoginActivity.class);
        }
    }

    @OnClick(R.id.tv_rule)
    public void rule(View v) {
        // The rule screen is open to everyone, so there is no login check.
        handleIntent(InviteRuleActivity.class);
    }

    @OnClick(R.id.btn_get_help)
    public void getHelp(View v) {
        startActivity(new Intent(getContext(), QidianActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the order and amount requests still pending when the fragment is destroyed.
        disposables.dispose();
    }

    private void handleIntent(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order list is fetched on every resume, logged in or not, while the amounts need a
        // login; a logged-out user sees question-mark placeholders.
        promotionList();
        if (!UserService.getInstance().isLogined()) {
            tvAllAmount.setText("?");
            tvRealAmount.setText("可提现:  ?");
        }else {
            showAmount();
        }
    }
}

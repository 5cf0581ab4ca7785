/*
 * Shows the signed-in user's name and balance, or a sign-in placeholder with a zero balance, and
 * routes taps on the menu rows to other screens. The display is refreshed from UserService on
 * three paths: every onResume through loadData, UserMessageEvent posts received on the main
 * thread, and a profile result carrying a bind-mobile or rename success code. The EventBus
 * subscription runs from onCreate to onDestroy. Five of the nine rows do nothing further when
 * UserService reports that a login is needed.
 */
package com.dormenix.agentapp.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseFragment;
import com.dormenix.agentapp.download.DownloadableManagerActivity;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.finance.ui.MyWanCoinActivity;
import com.dormenix.agentapp.gift.ui.MyGiftListActivity;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.order.ui.MyOrderListActivity;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_profile)
    View btnProfile;
    @BindView(R.id.text_view_mobile)
    TextView mobileTextView;
    @BindView(R.id.text_view_balance)
    TextView balanceTextView;
    @BindView(R.id.btn_coin)
    View btnCoin;
    @BindView(R.id.btn_order)
    View btnOrder;
    @BindView(R.id.btn_gift)
    View btnGift;
    @BindView(R.id.btn_download)
    View btnDownload;
    @BindView(R.id.btn_feedback)
    View btnFeedback;
    @BindView(R.id.btn_help)
    View btnHelp;
    @BindView(R.id.btn_about_us)
    View btnAboutUs;
    @BindView(R.id.btn_like)
    LinearLayout btnLike;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; EventBus rejects a second registration of
        // the same instance, so this must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_mine);
    }

    @Override
    protected void initView() {
        // All nine rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        btnProfile.setOnClickListener(this);
        btnCoin.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnAboutUs.setOnClickListener(this);
        btnLike.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also covers coming back from screens that change the account.
        loadData();
    }

    @Override
    protected void loadData() {
        // When logged in, mobileTextView shows the stored user's username and balanceTextView
        // shows its balance string; otherwise they show "登录" and "0".
        if (UserService.getInstance().isLogined()) {
            User user = UserService.getInstance().getUser();
            mobileTextView.setText(user.getUsername());
            balanceTextView.setText(user.getBalanceStr());
        } else {
            mobileTextView.setText("登录");
            balanceTextView.setText("0");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMessageEvent event) {
        // LOGIN_SUCCESS is posted after a login succeeds; LOGOUT resets the display to the
        // logged-out state. Other codes are ignored.
        if (event.getCode() == UserMessageEvent.LOGIN_SUCCESS) {
            // Unlike loadData, this calls getUser without an isLogined check, so it relies on the
            // login having stored the user before LOGIN_SUCCESS is posted.
            User user = UserService.getInstance().getUser();
            mobileTextView.setText(user.getUsername());
            balanceTextView.setText(user.getBalanceStr());
        } else if (event.getCode() == UserMessageEvent.LOGOUT) {
            mobileTextView.setText("登录");
            balanceTextView.setText("0");
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops the bus from delivering events to this fragment once it
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_profile:
                // Guarded rows return at once when isNeedLogin() is true; download, feedback, help
                // and about-us open without that check.
                if (UserService.getInstance().isNeedLogin()) return;
                // The request code has to match the check in onActivityResult.
                startActivityForResult(new Intent(getContext(), ProfileActivity.class),
                        Constants.REQUEST_CODE_MODIFY_USER_INFO);
                break;
            case R.id.btn_coin:
                if (UserService.getInstance().isNeedLogin()) return;
                startActivity(MyWanCoinActivity.class);
                break;
            case R.id.btn_order:
                if (UserService.getInstance().isNeedLogin()) return;
                startActivity(MyOrderListActivity.class);
                break;
            case R.id.btn_gift:
                if (UserService.getInstance().isNeedLogin()) return;
                startActivity(MyGiftListActivity.class);
                break;
            case R.id.btn_download:
                startActivity(DownloadableManagerActivity.class);
                break;
            case R.id.btn_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.btn_help:
                startActivity(HelpActivity.class);
                break;
            case R.id.btn_about_us:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.btn_like:
                if (UserService.getInstance().isNeedLogin()) return;
                startActivity(LikeActivity.class);
                break;
        }
    }

    /**
     * Shorthand that wraps the class in an explicit Intent built from this fragment's context.
     */
    public void startActivity(Class<?> activity) {
        startActivity(new Intent(getContext(), activity));
    }

    /**
     * super is not called, and only the bind-mobile and modify-username success codes from the
     * profile screen trigger a refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A profile result with any other result code skips this reload, though onResume still
        // calls loadData when the host comes back.
        if (requestCode == Constants.REQUEST_CODE_MODIFY_USER_INFO
                && (resultCode == Constants.RESULT_CODE_BIND_MOBILE_SUCCESS
                || resultCode == Constants.RESULT_CODE_MODIFY_USERNAME_SUCCESS)) {
            loadData();
        }
    }
}

/*
 * Hosts the four main tabs and reacts to app-wide user events. onCreate builds the tab host,
 * registers for EventBus events, asks for storage permission, and starts the profile, contact and
 * update checks. Tab switching is deferred: an event can mark a pending trade switch, onNewIntent
 * turns that into showTab, and onStart applies it once. A storage permission grant leads to
 * creating the download folder.
 */
package com.dormenix.agentapp.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.download.DownloadManager;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.promotion.ui.PromotionFragment;
import com.dormenix.agentapp.trade.ui.TradeFragment;
import com.dormenix.agentapp.update.UpdateChecker;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.user.ui.LoginByUsernameActivity;
import com.dormenix.agentapp.user.ui.MineFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {


    @BindView(R.id.tab_host)
    FragmentTabHost fragmentTabHost;

    /**
     * Parallel to titles: index i gives tab i its icon and label, valid for 0 to 3.
     */
    int[] drawables = new int[]{R.drawable.tab_home, R.drawable.tab_trade, R.drawable.tab_promotion, R.drawable.tab_mine};
    String[] titles = new String[]{"首页", "交易", "推手", "我的"};

    /**
     * Tab index to select at the next onStart; -1 means no switch is pending.
     */
    int showTab = -1;
    /**
     * Set by event MAIN_TRANSACTION so the next new intent switches to the trade tab.
     */
    boolean isTransaction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding must happen before fragmentTabHost is used below.
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // setup links the host to the fragment manager and the content container, and it has to
        // come before addTab.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Each tab gets a bundle whose type matches its index; for example, the trade tab gets
        // type 1.
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("home").setIndicator(getIndicatorView(0)), HomeFragment.class, getBundle(0));
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("trade").setIndicator(getIndicatorView(1)), TradeFragment.class, getBundle(1));
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("promotion").setIndicator(getIndicatorView(2)), PromotionFragment.class, getBundle(2));
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec("mine").setIndicator(getIndicatorView(3)), MineFragment.class, getBundle(3));

        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // activity's whole life.
        EventBus.getDefault().register(this);

        // add keeps only permissions that are not yet granted. If storage is already granted,
        // request returns false and onRequestPermissionsResult is not called for it.
        RuntimePermissions permissions = new RuntimePermissions(this);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(this, RuntimePermissions.REQUEST_DEFAULT);

        // All four callbacks are empty, so neither the profile nor a failure is handled here.
        UserService.getInstance()
                .getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        UserService.getInstance().getCsContact();

        UpdateChecker checker = new UpdateChecker(this);
        checker.check();
    }


    /**
     * Inflates one tab indicator with the icon and title for the given position. A position
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public View getIndicatorView(int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ImageView imageView = view.findViewById(R.id.image_view);
        TextView textView = view.findViewById(R.id.text_view);
        imageView.setImageResource(drawables[position]);
        textView.setText(titles[position]);

        return view;
    }

    public Bundle getBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Every new intent picks a tab: trade (1) if the flag is set, otherwise home (0). Clearing
        // the flag means only one intent switches to trade.
        super.onNewIntent(intent);

        if (isTransaction) {
            isTransaction = false;
            showTab = 1;
        } else {
            showTab = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMessageEvent event) {
        switch (event.getCode()) {
            // SHOW_LOGIN_BY_MOBILE and SHOW_LOGIN_BY_USERNAME open phone-style and username login,
            // passing the event message along.
            case UserMessageEvent.SHOW_LOGIN_BY_MOBILE:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("event_msg", event.getMessage());
                startActivity(intent);
                break;

            case UserMessageEvent.SHOW_LOGIN_BY_USERNAME:
                intent = new Intent(this, LoginByUsernameActivity.class);
                intent.putExtra("event_msg", event.getMessage());
                startActivity(intent);
                break;

            case UserMessageEvent.MAIN_TRANSACTION:
                isTransaction = true;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Applies a pending choice from onNewIntent once and then resets it, so ordinary restarts
        // keep the current tab.
        if (showTab > -1) {
            fragmentTabHost.setCurrentTab(showTab);
            showTab = -1;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The grant array runs parallel to permissions. The loop stops at the first granted
            // storage entry, so the folder is created at most once per result.
            case RuntimePermissions.REQUEST_DEFAULT:
                for (int i=0; i<permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        DownloadManager.getInstance().createDownloadPath();
                        break;
                    }
                }

                break;
            // A single-permission request, so only index 0 is checked. An empty array, as with an
            // interrupted request, is treated as denied.
            case RuntimePermissions.REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DownloadManager.getInstance().createDownloadPath();
                }

                break;
            case RuntimePermissions.REQUEST_READ_PHONE_STATE:

                break;
            default:
                break;
        }
    }
}

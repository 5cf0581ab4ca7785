package com.dormenix.agentapp.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.main.MainActivity;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the account tests share: typing, clicking, started screens, the user events, the main screen. */
abstract class UserTestBase extends AppTest {
    /** The user events posted while a test runs. */
    public static class Events {
        final List<UserMessageEvent> got = new ArrayList<>();

        @Subscribe
        public void on(UserMessageEvent event) {
            got.add(event);
        }

        boolean has(int code, String msg) {
            for (UserMessageEvent e : got) {
                if (e.getCode() == code && (msg == null ? e.getMessage() == null : msg.equals(e.getMessage()))) return true;
            }
            return false;
        }
    }

    final Events events = new Events();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    /** Unregisters the events and destroys the screens, so no screen of this test hears later tests' events. */
    @After
    public void close() {
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T start(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main screen on the given tab (0 home .. 3 mine). */
    MainActivity main(int tab) {
        MainActivity main = start(MainActivity.class);
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTab(tab);
        settle();
        return main;
    }

    static View fragmentView(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and runs what the click posted (ButterKnife re-enables clicks that way). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with that text. */
    static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(toast()));
    }

    /** The last screen started so far (earlier ones are dropped). */
    static Intent lastStarted() {
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the earlier ones
        }
        return last;
    }

    static String startedClass() {
        Intent i = lastStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A mobile number no member has yet. */
    static String newMobile() {
        return String.format("139%08d", Integer.parseInt(server().state.newId()));
    }

    /** Clicks the screen's code button and answers the code the server sent to the mobile. */
    static String requestCode(Activity a, String mobile) {
        ShadowToast.reset();
        click(a, R.id.btn_get_sms_code);
        idleUntilToast("验证码已发送");
        synchronized (server().state) {
            return server().state.smsCodes.get(mobile);
        }
    }

    /** Lays the list out tall enough for all its rows. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

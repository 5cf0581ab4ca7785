package com.dormenix.agentapp.trade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Member;

/** What the trade tests share: records of their own on the stand-in server, and finding views. */
abstract class TradeSupport extends AppTest {

    /** The activities of this test, whose windows pass() draws. */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * View animations run as on a device: only while their view is drawn on a window (pass()
     * draws them). Robolectric's own runner also ends them on views already removed, where
     * AccountsCanBeSoldAdapter's second dismiss of its code dialog (from the dialog's own dismiss
     * listener) would then open notices for ever.
     */
    @Before
    public void drawnViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
        activities.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                activities.add(a);
            }

            public void onActivityDestroyed(Activity a) {
                activities.remove(a);
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    @After
    public void robolectricViewAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }


    /** A member with a mobile of its own (11 digits). */
    static Member memberWithMobile() {
        Member m = newMember("pw123456");
        m.mobile = String.format("139%08d", Integer.parseInt(m.id));
        return m;
    }

    static JsonObject subAccount(Member m, String gameId) {
        JsonObject a = addRow("sub_accounts", "member_id", m.id, "game_id", gameId, "name", "小号", "money", 6800,
                "add_time", System.currentTimeMillis() / 1000);
        a.addProperty("uid", "xh" + a.get("id").getAsString());
        return a;
    }

    /** A listing of a new sub-account of the seller in 剑破九霄 (101), with two screenshots. */
    static JsonObject listing(Member seller, String title, long price, int status, long addTime) {
        JsonObject a = subAccount(seller, "101");
        JsonObject l = addRow("listings", "member_id", seller.id, "game_id", "101", "uid", a.get("uid").getAsString(),
                "title", title, "server", "S9 测试服", "price", price, "money", 32800, "secondary_password", "6688",
                "description", "描述" + title, "status", status, "remark", "", "add_time", addTime,
                "lock_member", "", "lock_until", 0);
        JsonArray images = new JsonArray();
        images.add(server().fileUrl("shot1.png"));
        images.add(server().fileUrl("shot2.png"));
        l.add("images", images);
        return l;
    }

    static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The trade tab of the main screen, its first page loaded. */
    static MainActivity tradeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(R.id.tab_host)).setCurrentTab(1);
        settle();
        return activity;
    }

    /** Logs in on the login screen the gate opened (mobile and SMS code), as a user does. */
    static void loginOnScreen(Intent loginIntent, Member m) {
        if (!LoginActivity.class.getName().equals(loginIntent.getComponent().getClassName())) {
            throw new AssertionError(loginIntent);
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((TextView) login.findViewById(R.id.edit_text_mobile)).setText(m.mobile);
        login.findViewById(R.id.btn_get_sms_code).performClick();
        idleUntil(() -> server().state.smsCodes.containsKey(m.mobile));
        ((TextView) login.findViewById(R.id.edit_text_sms_code)).setText(server().state.smsCodes.get(m.mobile));
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
    }

    /** Lays the list out tall enough for all its rows and answers the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view with that id shown last on the activity's window (dialogs come after the screen). */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : (T) found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Clicks the view of that id shown last, then lets dialog animations and posted work run. */
    static void click(Activity activity, int id) {
        View view = shown(activity, id);
        if (view == null) throw new AssertionError("no view shown with id " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        pass();
    }

    /** Waits as idleUntil does, letting the clock run too (dialogs open after others closed). */
    static void waitFor(Callable<Boolean> condition) {
        idleUntil(() -> {
            pass();
            return condition.call();
        });
    }

    /** Lets the clock run a second on the main looper (dialog animations end, dismiss listeners run). */
    static void pass() {
        for (int i = 0; i < 20; i++) {
            for (Activity a : new ArrayList<>(activities)) draw(a.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** What a frame does to the view animations of a window. */
    private static void draw(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            if (!animation.isInitialized()) animation.initialize(view.getWidth(), view.getHeight(), 0, 0);
            animation.getTransformation(SystemClock.uptimeMillis(), new Transformation());
            if (animation.hasEnded()) view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) draw(((ViewGroup) view).getChildAt(i));
        }
    }
}

package com.dormenix.agentapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import stubserver.Member;
import stubserver.State;
import stubserver.StubServer;

/**
 * What the tests and the start share: one stand-in server on a free loopback port, started before
 * the first Application is created, the setting that points the app at it, and waiting for the
 * main looper and the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StubServer server;

    /** Runs in the sandbox before any test's Application is created. */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * ButterKnife ignores clicks until a task it posts re-enables them; a test that ends before
     * that task runs would leave clicks off for the next tests in this sandbox.
     */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Starts the stand-in server once and points OneHttpClient at it (before the app starts). */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("agentapp.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** A new member of the stand-in server with a unique username and the given password. */
    public static Member newMember(String password) {
        synchronized (server().state) {
            Member member = server().state.newMember();
            member.username = "tester" + member.id;
            member.password = password;
            return member;
        }
    }

    /** Logs the member in through the app's own UserService, as the login screens do. */
    public static User login(Member member) {
        return UserService.getInstance().loginByUsername(member.username, member.password)
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** Adds a record of kind to the server's state, as its actions add them; a String[] value becomes a JSON array. */
    public static JsonObject addRow(String kind, Object... kv) {
        State st = server().state;
        synchronized (st) {
            if (!st.data.has(kind)) st.data.add(kind, new JsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("id", st.newId());
            for (int i = 0; i < kv.length; i += 2) {
                Object v = kv[i + 1];
                if (v instanceof String[]) {
                    JsonArray a = new JsonArray();
                    for (String s : (String[]) v) a.add(s);
                    o.add((String) kv[i], a);
                } else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
                else o.addProperty((String) kv[i], String.valueOf(v));
            }
            st.data.getAsJsonArray(kind).add(o);
            return o;
        }
    }

    /** Has the server answer the next call of action as a failed request (ret 1, msg), and the calls after it as before. */
    public static void failNext(String action, String msg) {
        StubServer.Action real = server().actions.get(action);
        server().actions.put(action, req -> {
            server().actions.put(action, real);
            throw new StubServer.Fail(msg);
        });
    }

    /** Has the server fail the next load-more of action, waits for its toast, then loads more again as a user retries. */
    public static void loadMoreAgainAfterAFailure(SmartRefreshLayout ptr, String action) {
        failNext(action, "网络错误");
        ptr.autoLoadMore();
        idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        ptr.autoLoadMore();
    }

    /** Runs the main looper until the condition holds, while background calls finish. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /** Lets queued network calls and their main-thread answers run for a moment. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews a person sees on the activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

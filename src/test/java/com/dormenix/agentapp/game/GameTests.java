package com.dormenix.agentapp.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.download.Downloadable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the game area's tests share: starting screens, clicking, reading texts. */
public abstract class GameTests extends AppTest {

    /** Clicks the view and runs what the click posted (ButterKnife lets the next click through then). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews in the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and answers the activity it starts (waiting for the network first). */
    static Intent next(Activity activity, View view) {
        click(view);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent clickRow(Activity activity, RecyclerView list, int position) {
        return next(activity, list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The task the last DownloadManager.start handed to the download service. */
    static Downloadable startedDownload() {
        Downloadable[] started = new Downloadable[1];
        idleUntil(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                if (i.getIntExtra("download_action", 0) == 10000) {
                    started[0] = (Downloadable) i.getSerializableExtra("downloadable");
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Adds a record of that kind to the stand-in server's state, with a new id. */
    static JsonObject record(String kind, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", server().state.newId());
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonArray) o.add((String) kv[i], (JsonArray) kv[i + 1]);
            else if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        synchronized (server().state) {
            server().state.array(kind).add(o);
        }
        return o;
    }
}

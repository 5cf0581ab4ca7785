package com.dormenix.agentapp.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.storage.UserProfile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Member;

/** What the order and payment tests share: a paying member, the top-up screen's intents, server records. */
abstract class PaySupport extends AppTest {
    static final String PAY_PASSWORD = "123456";
    private static final int[] KEYS = {R.id.btn_key_0, R.id.btn_key_1, R.id.btn_key_2, R.id.btn_key_3,
            R.id.btn_key_4, R.id.btn_key_5, R.id.btn_key_6, R.id.btn_key_7, R.id.btn_key_8, R.id.btn_key_9};

    /** Clicks the view and runs what the click posted (ButterKnife's re-enabling among it). */
    static void click(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on so that layout passes and short delays happen. */
    static void frames() {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A fresh member with payment password PAY_PASSWORD and that wan-coin balance (fen), logged in. */
    static Member payer(long balance) {
        Member m = newMember("pw1234");
        m.payPassword = PAY_PASSWORD;
        m.balance = balance;
        login(m);
        return m;
    }

    /** Stores the pay method (0 Alipay, 1 WeChat, 2 wan coin) as the pay method dialog does. */
    static void payMethod(int method) {
        UserProfile.getInstance().setPayMethod(method).save();
    }

    /** TopUpActivity as the game detail's pack rows open it: game given, account filled in. */
    static Intent topUp(int from, String packId, String account) {
        JsonObject pack = row("game_packs", "id", packId).get(0);
        JsonObject game = row("games", "id", pack.get("game_id").getAsString()).get(0);
        return new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class)
                .putExtra("from", from)
                .putExtra("game_name", game.get("name").getAsString())
                .putExtra("source_name", "一起玩吧")
                .putExtra("game_source_id", packId)
                .putExtra("source_id", pack.get("source_id").getAsString())
                .putExtra("game_account", account)
                .putExtra("old", 1);
    }

    /** Presses the payment password keys of the dialog on the activity. */
    static void typePassword(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            click(activity.getWindow().getDecorView().findViewById(KEYS[c - '0']));
        }
    }

    static View find(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** The server's records of that kind whose field has that value. */
    static List<JsonObject> row(String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server().state) {
            for (JsonElement e : server().state.array(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && o.get(field).getAsString().equals(value)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Adds a record to the server's state, as the server's own actions would. */
    static JsonObject add(String kind, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", server().state.newId());
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) {
                o.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else {
                o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        synchronized (server().state) {
            if (!server().state.data.has(kind)) {
                server().state.data.add(kind, new com.google.gson.JsonArray());
            }
            server().state.array(kind).add(o);
        }
        return o;
    }
}

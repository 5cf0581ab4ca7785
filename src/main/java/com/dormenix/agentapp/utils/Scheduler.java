/*
 * Runs a once-per-second countdown on the main thread, reporting each remaining count to a
 * listener and then finishing: start(3) gives onUpdate(2), onUpdate(1), onUpdate(0), then onFinish
 * on the fourth tick.
 */
package com.dormenix.agentapp.utils;

import android.os.Handler;
import android.os.Looper;

public class Scheduler {
    private int dt;
    private OnScheduleListener listener;
    private Runnable runnable;
    private Handler handler;
    public void start(int sec, OnScheduleListener listener) {
        // Cancels a countdown already running so two never tick at once.
        if (this.handler != null) this.handler.removeCallbacks(this.runnable);
        this.dt = sec;
        this.listener = listener;
        listener.onStart();
        this.handler = new Handler(Looper.getMainLooper());
        this.runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting before update lets update's removeCallbacks cancel that repost when
                // the count ends.
                handler.postDelayed(this, 1000);
                update();
            }
        };
        handler.postDelayed(this.runnable, 1000);
    }
    public void stop() {
        this.handler.removeCallbacks(this.runnable);
        this.listener.onFinish();
    }
    private void update() {
        --this.dt;
        if (this.dt < 0) {
            this.handler.removeCallbacks(this.runnable);
            this.listener.onFinish();
        } else {
            this.listener.onUpdate(this.dt);
        }
    }

    public interface OnScheduleListener {
        void onStart();
        void onUpdate(int dt);
        void onFinish();
    }
}

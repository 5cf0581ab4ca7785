/*
 * Non-cancellable, non-focusable dialog that shows a promotion text near the top-right corner and
 * closes itself after five seconds. onCreate sets up the window and the text. It then calls
 * time(), which starts a one-shot RxJava timer whose value arrives on the main thread and
 * dismisses the dialog; onStop disposes that timer.
 */
package com.dormenix.agentapp.game.ui.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dormenix.agentapp.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GamePromotionDialog extends Dialog {
    private TextView tvPromotion;
    private String text;
    /**
     * Subscription of the auto-close timer; disposed in onStop.
     */
    private Disposable disposable;

    public GamePromotionDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.text = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_dialog_show_promotion);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog never takes input focus, so key input stays with the window behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        lp.x = 50;
        lp.y = 100;
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(lp);
        // Neither the back key nor an outside touch closes it; only the timer or a caller's
        // dismiss() does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvPromotion = findViewById(R.id.tv_promotion);
        tvPromotion.setText(text);
        time();
    }

    private void time() {
        // Emits once after 5000 ms; the value is delivered on the main thread because dismiss()
        // touches the window.
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so onStop can cancel the timer if the dialog closes first.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Dismissing leads to onStop, which disposes this already-fired timer.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Runs when the dialog is dismissed, by the timer or by the host. */
    @Override
    protected void onStop() {
        if (disposable != null) disposable.dispose();
        super.onStop();
    }
}

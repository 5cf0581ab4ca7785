package com.dormenix.agentapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.dormenix.agentapp.R;

/**
 * Root of dialog_input_payment_password: the amount, six boxes for the payment password and a
 * digit keypad. It is shown in a DialogPlus whose click listener is onClick, since DialogPlus
 * takes over the clicks of every view with an id. The sixth digit hands the password to the
 * listener and switches to the paying state; shiftView(true) brings back an empty input.
 */
public class InputPaymentPasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    private static final int[] BOX_IDS = {
            R.id.text_view_password_0, R.id.text_view_password_1, R.id.text_view_password_2,
            R.id.text_view_password_3, R.id.text_view_password_4, R.id.text_view_password_5
    };

    private static final int[] KEY_IDS = {
            R.id.btn_key_0, R.id.btn_key_1, R.id.btn_key_2, R.id.btn_key_3, R.id.btn_key_4,
            R.id.btn_key_5, R.id.btn_key_6, R.id.btn_key_7, R.id.btn_key_8, R.id.btn_key_9
    };

    private StringBuilder password = new StringBuilder();

    private InputPaymentPasswordListener inputPaymentPasswordListener;

    private TextView amountTextView;
    private TextView[] boxTextViews = new TextView[PASSWORD_LENGTH];
    private View keyboardView;
    private View payingView;

    public InputPaymentPasswordView(Context context) {
        super(context);
    }

    public InputPaymentPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        amountTextView = findViewById(R.id.text_view_amount);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxTextViews[i] = findViewById(BOX_IDS[i]);
        }
        keyboardView = findViewById(R.id.layout_keyboard);
        payingView = findViewById(R.id.layout_paying);
        shiftView(true);
    }

    public void setAmount(String amount) {
        amountTextView.setText("￥" + amount);
    }

    public void setInputPaymentPasswordListener(InputPaymentPasswordListener inputPaymentPasswordListener) {
        this.inputPaymentPasswordListener = inputPaymentPasswordListener;
    }

    /**
     * The DialogPlus click listener of the dialog holding this view.
     */
    public void onClick(DialogPlus dialog, View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            dialog.dismiss();
        } else if (id == R.id.btn_key_delete) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                showPassword();
            }
        } else {
            for (int digit = 0; digit < KEY_IDS.length; digit++) {
                if (id == KEY_IDS[digit]) {
                    input(digit);
                    break;
                }
            }
        }
    }

    /**
     * true: an empty password and the keypad, for (another) input; false: the paying state, in
     * which the keypad is hidden.
     */
    public void shiftView(boolean input) {
        if (input) {
            password.setLength(0);
            showPassword();
        }
        keyboardView.setVisibility(input ? VISIBLE : GONE);
        payingView.setVisibility(input ? GONE : VISIBLE);
    }

    private void input(int digit) {
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(digit);
        showPassword();
        if (password.length() == PASSWORD_LENGTH) {
            shiftView(false);
            if (inputPaymentPasswordListener != null) {
                inputPaymentPasswordListener.onInputPaymentPassword(password.toString());
            }
        }
    }

    private void showPassword() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxTextViews[i].setText(i < password.length() ? "●" : "");
        }
    }

    public interface InputPaymentPasswordListener {
        void onInputPaymentPassword(String paymentPassword);
    }
}

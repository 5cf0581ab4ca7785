/*
 * Shows the outcome of a payment from two intent extras and sends the user onward. onCreate reads
 * "result" to pick the icon and title, and hides both navigation buttons on failure. It also
 * stores "type" so that goOrders can later choose which order list to open. Clicks reach the
 * handlers through ButterKnife, which is bound right after the layout is set.
 */
package com.dormenix.agentapp.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.trade.ui.TradeOrdersActivity;

public class PayResultActivity extends AppCompatActivity {
    @BindView(R.id.image_view_icon)
    ImageView iconImageView;
    @BindView(R.id.text_view_title)
    TextView titleTextView;
    @BindView(R.id.btn_go_home)
    Button goHomeButton;
    @BindView(R.id.btn_go_orders)
    Button goOrdersButton;

    /**
     * 0 opens MyOrderListActivity, and any other value opens TradeOrdersActivity; 0 is also the
     * value when the extra is absent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout; the fields stay null until then.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // A missing extra counts as failure, so an intent without "result" shows the failure icon
        // and title and no navigation buttons.
        boolean result = intent.getBooleanExtra("result", false);
        int icon = result ? R.drawable.icon_pay_result_success : R.drawable.icon_pay_result_failure;
        String title = result ? "支付成功" : "支付失败";
        iconImageView.setImageResource(icon);
        titleTextView.setText(title);
        // On failure only the back button stays usable, so the user can only return to the
        // previous screen.
        if (!result) {
            goHomeButton.setVisibility(View.GONE);
            goOrdersButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_go_home)
    public void goHome(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("action", Constants.ACTION_GO_HOME);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
        // stacking a new one; the "action" extra carries the go-home request to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.btn_go_orders)
    public void goOrders(View view) {
        if (type == 0) {
            startActivity(new Intent(this, MyOrderListActivity.class));
        } else {
            startActivity(new Intent(this, TradeOrdersActivity.class));
        }
        // Finishing removes this result screen from the back stack once an order list is opened,
        // so back does not return here.
        finish();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }
}

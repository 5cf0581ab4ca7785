package com.dormenix.agentapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.trade.ui.TradeFragment;

/**
 * Drop-down list of the sort orders of the trade list. A choice is passed to the trade fragment
 * as the sort code sent with sell_list (0 newest first, 1 price low to high, 2 price high to low)
 * and its text, and the list hides itself.
 */
public class SortView extends FrameLayout {

    private static final int[] SORT_IDS = {R.id.text_view_sort_0, R.id.text_view_sort_1, R.id.text_view_sort_2};

    private TradeFragment tradeFragment;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_sort, this, true);
        for (int sort = 0; sort < SORT_IDS.length; sort++) {
            final int sortCode = sort;
            TextView textView = findViewById(SORT_IDS[sort]);
            textView.setOnClickListener(view -> {
                setVisibility(GONE);
                tradeFragment.sortBy(sortCode, textView.getText().toString());
            });
        }
    }

    public void setTradeFragment(TradeFragment tradeFragment) {
        this.tradeFragment = tradeFragment;
    }
}

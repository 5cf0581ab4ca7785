/*
 * A searchable, paged list of either gift packs or first-charge accounts, chosen by the "index"
 * intent extra. initView reads that extra, then sets up the search watcher and the adapter over
 * the giftPacks list. loadData calls GiftService with the current page, search text and itemType
 * and applies the results on the main thread. The same giftPacks list feeds the adapter and the
 * position lookup in onItemClick, so all changes to it happen in onNext and are followed by
 * notifyDataSetChanged. Every request subscription is collected so onDestroy can cancel requests
 * still running.
 */
package com.dormenix.agentapp.gift.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewActivity;
import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.gift.service.GiftService;
import com.dormenix.agentapp.utils.SystemUtils;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GiftListActivity extends BaseRecyclerViewActivity {
    /**
     * This field and the two below are filled by GiftListActivity_ViewBinding.
     */
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.edit_text_search)
    EditText searchEditText;

    @BindView(R.id.view_no_data)
    View noDataView;

    /**
     * 页码
     */
    private int page = 1;

    /**
     * 每页的数据条数
     */
    private int limit = 10;

    /**
     * 礼包信息列表
     */
    private List<GiftPack> giftPacks = new ArrayList<>(10);
    /**
     * Created in initView over giftPacks. That list is cleared and refilled in place and never
     * replaced, so the adapter keeps reading the current rows.
     */
    private GiftPackAdapter giftPackAdapter;

    /**
     * 0:礼包; 1:首充号
     */
    private int itemType;

    /**
     * The last search text seen by the watcher. It is null until the first text change, so loads
     * before then send no search keys.
     */
    private String name;

    /**
     * Holds every subscription from loadData so onDestroy can dispose of them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
    }

    @Override
    protected void initView() {
        super.initView();

        noDataView.setVisibility(View.GONE);

        // A missing extra defaults to 0, the gift-pack list. Any non-zero value switches the
        // title, the service endpoints and the row parsing to first-charge accounts.
        itemType = getIntent().getIntExtra("index", 0);
        titleTextView.setText(itemType == 0 ? "礼包" : "首充号");

        String[][] names = {{"手慢无", "最新礼包"}, {"他们都在抢", "最新首充号"}};
        int[][] iconIds = {{R.drawable.icon_gift_pack_0, R.drawable.icon_gift_pack_1},
                {R.drawable.icon_gift_game_account_0, R.drawable.icon_gift_game_account_1}};

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The equality check skips a reload when the event carries the text already
                // stored. For example, typing "a" first differs from null, so name becomes "a" and
                // a refresh runs.
                String name = String.valueOf(s);
                if (name.equals(GiftListActivity.this.name)) {
                    return;
                }
                GiftListActivity.this.name = name;
                // Every change in the text starts a refresh at once, with no delay. The keyword
                // check in onNext throws away replies that come back for older texts.
                loadData(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same itemType used for the requests, so rows are drawn in the form
        // they were parsed in.
        giftPackAdapter = new GiftPackAdapter(this, giftPacks, itemType);
        recyclerView.setAdapter(giftPackAdapter);
        giftPackAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(boolean refresh) {
        // A refresh resets to page 1; otherwise the next page is requested. A failed load-more
        // moves the page counter back, so the next try asks for the same page.
        page = refresh ? 1 : page + 1;
        // A snapshot of the search text at request time; onNext compares it with the live name
        // field.
        String keyword = name;

        GiftService.getInstance()
                .getGiftPackList(name, page, limit, itemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GiftPack>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can cancel this request if it is still
                        // running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<GiftPack> value) {
                        // A reply for a search text that has since changed is dropped, so with
                        // fast typing an older search cannot replace a newer one's results.
                        if (!TextUtils.equals(keyword, name)) {
                            return;
                        }
                        if (refresh) {
                            // The old rows are cleared only when an accepted reply arrives, so
                            // they stay visible while a refresh is in flight and remain if it
                            // fails.
                            giftPacks.clear();
                        }
                        giftPacks.addAll(value);
                        giftPackAdapter.notifyDataSetChanged();
                        // The empty-state view shows only for a refresh that returns no rows. For
                        // example, a search on page 1 that returns [] shows it, while an empty
                        // load-more page hides it.
                        int visibility = (refresh && value.size() == 0) ?
                                View.VISIBLE : View.GONE;
                        noDataView.setVisibility(visibility);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!refresh) page--;
                        // Every failure shows its message as a toast; the keyword check is not
                        // applied here, so an error from an older search is still shown.
                        Toaster.show(GiftListActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the shared list; it lines up with the screen because every change to
        // the list is followed by notifyDataSetChanged.
        GiftPack giftPack = giftPacks.get(position);
        View itemView;

        // Gift packs fill intro and period text; first-charge accounts fill amount, period and
        // valid-day text from another layout.
        if (itemType == 0) {
            itemView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_gift_intro_0, null);
            TextView introTextView = itemView.findViewById(R.id.text_view_intro);
            TextView periodTextView = itemView.findViewById(R.id.text_view_period);

            introTextView.setText(giftPack.getIntro());
            periodTextView.setText(giftPack.getPeriodStr());
        } else {
            itemView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_gift_intro_1, null);

            TextView amountTextView = itemView.findViewById(R.id.text_view_amount);
            TextView periodTextView = itemView.findViewById(R.id.text_view_period);
            TextView limitationTextView = itemView.findViewById(R.id.text_view_limitation);
            amountTextView.setText(giftPack.getMoneyStr());
            periodTextView.setText(giftPack.getPeriodStr());
            limitationTextView.setText(giftPack.getValidDayStr());
        }

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(itemView))
                .setOnClickListener((dialog1, v) -> {
                    // Only btn_dismiss closes the dialog; clicks on any other view are ignored.
                    switch (v.getId()) {
                        case R.id.btn_dismiss:
                            dialog1.dismiss();
                            break;
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels requests still running, so no late reply reaches onNext or onError
        // after the activity is gone.
        disposables.dispose();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        // Hides the keyboard first, since the search field may still hold focus when the screen
        // closes.
        SystemUtils.hideSoftInput(this);
        finish();
    }
}

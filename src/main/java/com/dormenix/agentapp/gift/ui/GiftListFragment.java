/*
 * A searchable, paged list of gift packs or first-charge accounts, shown as a fragment and chosen
 * by the "index" argument. initView reads that argument, sets up a watcher that starts a refresh
 * on each new search text, and attaches an adapter over the giftPacks list. loadData fetches a
 * page through GiftService on an io thread and applies it on the main thread, ignoring replies
 * whose search text is out of date. onItemClick reads the same list to build a detail dialog, and
 * onDestroy disposes of every request subscription.
 */
package com.dormenix.agentapp.gift.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment;
import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.gift.service.GiftService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseRecyclerViewFragment {
    /**
     * This field and noDataView are filled by GiftListFragment_ViewBinding.
     */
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
     * Created in initView over giftPacks. That list is only cleared and refilled in place, so the
     * adapter always reads the current rows.
     */
    private GiftPackAdapter giftPackAdapter;

    /**
     * 0:礼包; 1:首充号
     */
    private int itemType;

    /**
     * The last search text seen by the watcher; it is null until the first change, so earlier
     * loads send no search keys.
     */
    private String name;

    /**
     * Collects each request subscription so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState,
                R.layout.fragment_gift_list);
    }

    @Override
    protected void initView() {
        super.initView();

        noDataView.setVisibility(View.GONE);

        // Bundle.getInt returns 0 for a missing key, which selects gift packs. getArguments() must
        // be non-null here, or this line throws NullPointerException.
        itemType = getArguments().getInt("index");

        String[][] names = {{"手慢无", "最新礼包"}, {"他们都在抢", "最新首充号"}};
        int[][] iconIds = {{R.drawable.icon_gift_pack_0, R.drawable.icon_gift_pack_1},
                {R.drawable.icon_gift_game_account_0, R.drawable.icon_gift_game_account_1}};

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A repeated event with unchanged text returns early and starts no duplicate
                // refresh.
                String name = String.valueOf(s);
                if (name.equals(GiftListFragment.this.name)) {
                    return;
                }
                GiftListFragment.this.name = name;
                // Refreshes at once on every new text; onNext drops the replies for older texts.
                loadData(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same itemType the requests use, so rows are drawn in the form they
        // were parsed in.
        giftPackAdapter = new GiftPackAdapter(getContext(), giftPacks, itemType);
        recyclerView.setAdapter(giftPackAdapter);
        giftPackAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(boolean refresh) {
        // The page counter moves forward before the request and is rolled back if a load-more
        // fails.
        page = refresh ? 1 : page + 1;
        // The search text captured at request time, compared with the live field when the reply
        // arrives.
        String keyword = name;

        GiftService.getInstance()
                .getGiftPackList(name, page, limit, itemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GiftPack>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<GiftPack> value) {
                        // A reply for a search text that has since changed is dropped, so a slow
                        // response to an older search cannot overwrite a newer one.
                        if (!TextUtils.equals(keyword, name)) {
                            return;
                        }
                        if (refresh) {
                            // Clearing waits for an accepted reply, so old rows stay on screen
                            // during a refresh and after a failed one.
                            giftPacks.clear();
                        }
                        giftPacks.addAll(value);
                        giftPackAdapter.notifyDataSetChanged();
                        // Shown only when a refresh comes back empty; for example, a search
                        // returning [] on page 1 shows it, while an empty later page hides it.
                        int visibility = (refresh && value.size() == 0) ?
                                View.VISIBLE : View.GONE;
                        noDataView.setVisibility(visibility);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!refresh) page--;
                        // Every failure is shown as a toast with its message, including failures
                        // of requests for older search texts.
                        Toaster.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops replies from reaching the observer after the fragment is destroyed.
        disposables.dispose();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position lines up with giftPacks because each change to that list is followed by
        // notifyDataSetChanged.
        GiftPack giftPack = giftPacks.get(position);
        View itemView;

        // Gift packs show intro and period text; first-charge accounts show amount, period and
        // valid-day text from another layout.
        if (itemType == 0) {
            itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_gift_intro_0, null);
            TextView introTextView = itemView.findViewById(R.id.text_view_intro);
            TextView periodTextView = itemView.findViewById(R.id.text_view_period);

            introTextView.setText(giftPack.getIntro());
            periodTextView.setText(giftPack.getPeriodStr());
        } else {
            itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_gift_intro_1, null);

            TextView amountTextView = itemView.findViewById(R.id.text_view_amount);
            TextView periodTextView = itemView.findViewById(R.id.text_view_period);
            TextView limitationTextView = itemView.findViewById(R.id.text_view_limitation);
            amountTextView.setText(giftPack.getMoneyStr());
            periodTextView.setText(giftPack.getPeriodStr());
            limitationTextView.setText(giftPack.getValidDayStr());
        }

        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(itemView))
                .setOnClickListener((dialog1, v) -> {
                    // Only the btn_dismiss view closes the dialog; other clicks are ignored.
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
}

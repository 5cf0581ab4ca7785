/*
 * Shows one type of the user's gifts as a paged list backed by MyGiftPackAdapter. initView reads
 * the type from the "index" argument and wires the list. loadData, called with refresh true or
 * false, asks GiftService for page number page of limit items of that type and either replaces or
 * extends the shared list. Pending requests are held in a CompositeDisposable and cancelled in
 * onDestroy. Tapping a row opens a detail dialog whose layout and fields depend on the type.
 */
package com.dormenix.agentapp.gift.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment;
import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.gift.service.GiftService;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyGiftListFragment extends BaseRecyclerViewFragment {

    /**
     * 1-based page to request; a refresh sets it back to 1.
     */
    private int page = 1;
    private int limit = 10;

    private MyGiftPackAdapter giftPackAdapter;
    /**
     * The same list object the adapter shows, so it is changed only in place.
     */
    private List<GiftPack> giftPacks = new ArrayList<>(10);

    /**
     * 0 selects pack items and dialogs, any other value account items; it is also sent to the
     * service.
     */
    private int itemType;

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_my_gift_list);
    }

    @Override
    protected void initView() {
        super.initView();

        // Bundle.getInt gives 0 when "index" is absent, so the fragment then shows type 0.
        itemType = getArguments().getInt("index");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        giftPackAdapter = new MyGiftPackAdapter(getContext(), giftPacks, itemType);
        recyclerView.setAdapter(giftPackAdapter);

        giftPackAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(boolean refresh) {
        if (refresh){
            page = 1;
        } else {
            // The page number goes up before the request and is rolled back on error, so a failed
            // load-more asks for the same page next time.
            ++page;
        }

        GiftService.getInstance().getMyGiftPackList(page, limit, itemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GiftPack>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request is added so onDestroy can cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<GiftPack> giftPacks) {
                        if (refresh){
                            // On refresh the old rows are cleared only once new data arrives, so a
                            // failed refresh keeps them on screen.
                            MyGiftListFragment.this.giftPacks.clear();
                        }
                        // The callback parameter shadows the field, so the shared list is reached
                        // through MyGiftListFragment.this.
                        MyGiftListFragment.this.giftPacks.addAll(giftPacks);
                        giftPackAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: a load-more moves page from 2 to 3; if it fails, page goes back
                        // to 2. A failed refresh keeps page at 1.
                        if (!refresh) --page;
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
        // Disposing after super.onDestroy stops delivery of any pending result, so no callback
        // touches the adapter or context of a destroyed fragment.
        disposables.dispose();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the shared list the adapter shows.
        GiftPack giftPack = giftPacks.get(position);

        View dialogView = null;

        if (itemType == 0){
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_intro_0, null);

            TextView introTextView = dialogView.findViewById(R.id.text_view_intro);
            TextView periodTextView = dialogView.findViewById(R.id.text_view_period);

            introTextView.setText(giftPack.getIntro());
            periodTextView.setText(giftPack.getPeriodStr());
        } else {
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_intro_1, null);

            TextView amountTextView = dialogView.findViewById(R.id.text_view_amount);
            TextView periodTextView = dialogView.findViewById(R.id.text_view_period);
            TextView validDayTextView = dialogView.findViewById(R.id.text_view_limitation);

            amountTextView.setText(giftPack.getMoneyStr());
            // For type 1 the period field shows the add time formatted by
            // DateUtils.formatShortTimestamp.
            periodTextView.setText(DateUtils.formatShortTimestamp(giftPack.getAddTime()));
            validDayTextView.setText(giftPack.getValidDayStr());
        }

        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(dialogView))
                .setOnClickListener(((dialog1, v) -> {

                    // Only btn_dismiss is handled; other clicks in the dialog do nothing.
                    if (v.getId() == R.id.btn_dismiss) {
                        dialog1.dismiss();
                    }

                }))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();

        dialog.show();
    }
}

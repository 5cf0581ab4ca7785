/*
 * Shows the user's liked games in a pull-to-refresh list, fetched 15 at a time through
 * UserService, and lets them open a game or cancel likes one row at a time or in bulk. The
 * activity and LikeAdapter share one list, gameLikes. The activity changes that list and then
 * notifies the adapter, while the adapter's count field holds how many rows are checked. The edit
 * flag switches row taps from opening the game screen to toggling a check, shows the bottom delete
 * bar and blocks refresh. Rows are removed only after cancelLike replies on the main thread, and
 * changeColor keeps the delete button, select-all box and count in step.
 */
package com.dormenix.agentapp.user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GameLike;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class LikeActivity extends AppCompatActivity {
    /**
     * Each bound view is assigned by ButterKnife.bind in onCreate and set back to null when the
     * binding is unbound.
     */
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;

    /**
     * Created in initView, so loadData and every click handler assume initView has already run.
     */
    private LikeAdapter mAdapter;

    /**
     * True while the list is in edit mode; row taps and refresh read it, and loadData passes it to
     * getLikeList.
     */
    private boolean edit = false;
    /**
     * The same list object is handed to LikeAdapter, so each change here must be followed by a
     * notify call on mAdapter before the rows redraw.
     */
    private List<GameLike> gameLikes = new ArrayList<>();
    /**
     * 1-based number of the last requested page; limit is the page size sent with it.
     */
    private int page = 1;
    private int limit = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        // Binding must come before initView, which touches the bound views, and before loadData,
        // which reads checkBox.
        ButterKnife.bind(this);
        initView();
        loadData(true);
    }

    //加载数据
    private void loadData(final boolean reset) {
        // reset starts again from page 1; otherwise the next page is requested, and a failed
        // load-more steps page back so the same page is asked for again.
        if (reset) {
            page = 1;
        } else {
            page += 1;
        }
        // The request runs on an IO thread and its result arrives on the main thread, so the
        // callbacks may touch views and the shared list directly.
        UserService.getInstance()
                .getLikeList(page, limit, edit, checkBox.isChecked())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameLike>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<GameLike> gameLikesReceive) {
                        // Only a reset drops the old rows. A load-more appends, so page 2 with 15
                        // rows takes the list from 15 to 30.
                        if (reset) {
                            gameLikes.clear();
                        }
                        gameLikes.addAll(gameLikesReceive);
                        for (int i = 0; i < gameLikesReceive.size(); i++) {
                            Log.d("网络返回结果", gameLikesReceive.get(i).getGameName());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Undo the increment so the next load-more asks for the same page; page 2
                        // failing leaves page at 1, and the retry requests 2 again.
                        if (!reset) page--;
                        Toaster.show(LikeActivity.this, throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initView() {
        mAdapter = new LikeAdapter(this, gameLikes);
        mAdapter.setListener(new LikeAdapter.Listener() {
            @Override
            public void deleteOne(int position) {
                GameLike gameLike = gameLikes.get(position);
                // The trailing comma matches the id format deleteSome builds for a batch, and
                // deleteOneItem relies on it to find the row again.
                deleteOneItem(position, gameLike.getId() + ",", true);
            }

            @Override
            public void click(int position) {
                GameLike gameLike = gameLikes.get(position);
                // Outside edit mode a tap opens the game screen, with the game id under the "id"
                // extra.
                if (!edit) {
                    //游戏详情
                    Intent intent = new Intent(LikeActivity.this, Yqwb2GameActivity.class);
                    intent.putExtra("id", gameLikes.get(position).getGameId());
                    startActivity(intent);
                } else {
                    // The count is worked out from the state before the toggle. With 3 rows of
                    // which 2 are checked, tapping an unchecked row gives 3, which equals the list
                    // size and ticks select-all.
                    boolean isCheck = gameLike.isCheck();
                    int checkCount = mAdapter.getCount();
                    if (isCheck) {
                        checkCount--;
                    } else {
                        checkCount++;
                    }
                    mAdapter.setCount(checkCount);
                    // changeColor(false) also resets the adapter count, which is already 0 in that
                    // branch.
                    if (checkCount != 0) {
                        changeColor(true);
                    } else {
                        changeColor(false);
                    }

                    if (checkCount == gameLikes.size()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }

                    // The row's flag is flipped only after the count and the select-all box are
                    // set, since both were computed from the old value.
                    gameLike.setCheck(!isCheck);
                    mAdapter.notifyItemChanged(position);
                    Log.d("count", checkCount+"");
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        //刷新头
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // While editing, a pull-to-refresh reloads nothing, so rows keep their edit and
                // check flags. In both cases the indicator closes at once, not when the reply
                // arrives.
                if (!edit) {
                    loadData(true);
                }
                refreshLayout.finishRefresh();
            }
        });

        //加载底部
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more runs in both modes; finishLoadMore is called right away, before the
                // page arrives.
                loadData(false);
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * 取消收藏
     */
    private void deleteOneItem(final int position, final String id, final boolean single) {
        // id holds one or more comma-terminated ids, such as "12," for a single row, and is sent
        // to cancelLike unchanged.
        UserService.getInstance()
                .cancelLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // In single mode the row is found again by its id, as the list may have
                        // changed (another delete, a refresh) while the request was running; a row
                        // no longer listed is left as it is.
                        if (single) {
                            int index = -1;
                            for (int i = 0; i < gameLikes.size(); i++) {
                                if (id.equals(gameLikes.get(i).getId() + ",")) index = i;
                            }
                            if (index < 0) return;
                            GameLike gameLike = gameLikes.get(index);
                            // A checked row leaving the list takes one off the checked count.
                            if (gameLike.isCheck()) {
                                mAdapter.minusCount();
                            }
                            gameLikes.remove(index);
                            mAdapter.notifyItemRemoved(index);
                            Toaster.show(LikeActivity.this, "取消收藏成功");
                            int count = mAdapter.getCount();
                            // When the list is now empty and the count is 0, this ticks
                            // select-all, then the next test unticks it again through
                            // changeColor(false).
                            if (count == gameLikes.size()) {
                                checkBox.setChecked(true);
                            }
                            if (count == 0) {
                                changeColor(false);
                            }
                        } else {
                            // Batch mode takes every row out of edit mode and drops the checked
                            // ones. i-- revisits the slot a removal just filled: with A, B
                            // checked, C, removing B at 1 moves C to 1, and i goes back to 0, then
                            // on to 1.
                            for (int i = 0; i < gameLikes.size(); i++) {
                                GameLike gameLike = gameLikes.get(i);
                                gameLike.setEdit(false);
                                if (gameLike.isCheck()) {
                                    gameLikes.remove(i);
                                    i--;
                                }
                            }
                            edit = false;
                            tvEdit.setText("编辑");
                            mAdapter.notifyDataSetChanged();
                            Toaster.show(LikeActivity.this, "取消收藏成功");

                            // The bar, the select-all box and the count are reset because no row
                            // is left checked.
                            checkBox.setChecked(false);
                            rlDelete.setVisibility(View.GONE);
                            mAdapter.resetCount();
                            changeColor(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure nothing is removed, so the list and the checks stay as they
                        // were.
                        Toaster.show(LikeActivity.this, throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.tv_edit)
    public void edit(View v) {
        // Entering edit mode shows a check area on every row and the delete bar, starting with
        // nothing checked. It is refused when the list is empty.
        if (!edit) {
            if (gameLikes.size() == 0) {
                Toaster.show(this, "您还没有收藏的游戏");
            } else {
                edit = true;
                tvEdit.setText("完成");
                for (int i = 0; i < gameLikes.size(); i++) {
                    gameLikes.get(i).setEdit(true);
                }
                mAdapter.notifyDataSetChanged();
                rlDelete.setVisibility(View.VISIBLE);
                // changeColor(false) here also clears the select-all box and the checked count.
                changeColor(false);
            }
        } else {
            // Leaving edit mode also clears every row's check, so the next edit session starts
            // empty.
            edit = false;
            tvEdit.setText("编辑");
            for (int i = 0; i < gameLikes.size(); i++) {
                gameLikes.get(i).setEdit(false);
                gameLikes.get(i).setCheck(false);
            }
            mAdapter.notifyDataSetChanged();
            checkBox.setChecked(false);
            rlDelete.setVisibility(View.GONE);
            changeColor(false);
        }
    }

    @OnClick(R.id.check_box)
    public void checkAll(View v) {
        // A CheckBox has already toggled itself when its click listener runs, so this is the new
        // state.
        boolean isChecked = checkBox.isChecked();
        for (int i = 0; i < gameLikes.size(); i++) {
            gameLikes.get(i).setCheck(isChecked);
        }
        mAdapter.notifyDataSetChanged();
        // changeColor runs before the count is set because changeColor(false) resets the count;
        // when ticked, fullCount then sets the count to the list size.
        changeColor(isChecked);
        if (isChecked) {
            mAdapter.fullCount();
        } else {
            mAdapter.resetCount();
        }
    }

    @OnClick(R.id.ll_delete)
    public void delete(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("确定要取消这些游戏的收藏？")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteSome only sends the request; the list, the checked count and the
                        // button change once the server replies.
                        deleteSome();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Joins the ids of all checked rows, each followed by a comma; with rows 3 and 7 checked this
     * gives "3,7,".
     */
    private void deleteSome() {
        int count = gameLikes.size();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            GameLike gameLike = gameLikes.get(i);
            if (gameLike.isCheck()) {
                ids.append(gameLike.getId() + ",");
            }
        }
        // Position 0 is ignored: a batch delete removes every checked row once the server replies.
        deleteOneItem(0, ids.toString(), false);
    }

    @OnClick(R.id.btn_back)
    public void back(View v) {
        finish();
    }

    /**
     * 改变删除按钮的颜色
     */
    private void changeColor(boolean hasCheck) {
        // The delete button is enabled only when at least one row is checked. The disabled branch
        // also clears select-all and the adapter count, so callers passing false need not do that
        // themselves.
        if (hasCheck) {
            tvDelete.setTextColor(getResources().getColor(R.color.text));
            ivDelete.setImageResource(R.drawable.like_delete_yellow);
            llDelete.setClickable(true);
        } else {
            tvDelete.setTextColor(getResources().getColor(R.color.textSecondary));
            ivDelete.setImageResource(R.drawable.like_delete_grey);
            llDelete.setClickable(false);
            checkBox.setChecked(false);
            mAdapter.resetCount();
        }
    }
}

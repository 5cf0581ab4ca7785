/*
 * Shows, for one game, either a 4-column grid of share figures or a "no share" notice.
 * onCreateView inflates and binds the layout only once and reuses the same view on later calls,
 * and initView hooks a PromotionTabAdapter to the portions list. The owner then calls changeTab,
 * which rebuilds portions in place and notifies the adapter. Because changeTab touches bound
 * views, it only works after onCreateView has run.
 */
package com.dormenix.agentapp.promotion.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TabGameFragment extends Fragment {

    @BindView(R.id.tv_game_name)
    TextView tvGameType;                        // 对应哪一种游戏
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;                  // 分成
    @BindView(R.id.ll_no_portion)
    LinearLayout llNoPortion;                   // 没有分成提示
    @BindView(R.id.rl_portion)
    RelativeLayout rlPortion;                   // 有分成
    @BindView(R.id.ll_discount_intro)
    LinearLayout llDiscountIntro;               // 说明说明

    private PromotionTabAdapter mAdapter;
    private int index = 0;

    /**
     * Shared with mAdapter by reference: changeTab refills this exact list, so replacing it with a
     * new list would leave the grid showing stale data.
     */
    private List<String> portions = new ArrayList<>(20);    // 收益；首次；续费
    private View rootView;                      // 缓存根视图


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and binds. Later calls reuse rootView, so the grid and its
        // data survive the fragment's view being destroyed and recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.promotion_fragment_game_tab, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void initView() {

        // getContext() is available here because initView only runs from onCreateView, while the
        // fragment is attached.
        mAdapter = new PromotionTabAdapter(getContext(), portions);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(mAdapter);
    }

    /** 每种游戏的详情改变
     *
     * @param oneDiscount 收益
     * @param moreDiscount 续费折扣
     * @param gameName 游戏名 */
    public void changeTab(double oneDiscount, double moreDiscount, String gameName, int index) {

        // Both values exactly 0 show the notice and hide the grid and the intro. Any non-zero
        // value shows the grid and the intro.
        if (0 == oneDiscount && 0 == moreDiscount) {

            llNoPortion.setVisibility(View.VISIBLE);
            rlPortion.setVisibility(View.GONE);
            llDiscountIntro.setVisibility(View.GONE);
        } else {

            llNoPortion.setVisibility(View.GONE);
            rlPortion.setVisibility(View.VISIBLE);
            llDiscountIntro.setVisibility(View.VISIBLE);

            String discountType = index == 1 ? "：收益受到首续充折扣的影响" : "：收益收到收益分成的影响";
            tvGameType.setText(gameName + discountType);

            // oneDiscount 百分比 收益；moreDiscount 折扣
            String oneInfo = index == 1 ? range(oneDiscount) : oneDiscount + "";
            String moreInfo = index == 1 ? range(moreDiscount) : moreDiscount + "";

            // Cleared and rebuilt on each call, so the grid always holds exactly 20 cells, five
            // rows of 4. The filled cells step one column right per row: moreInfo at cell 4, then
            // oneInfo/moreInfo pairs at 8–9, 13–14 and 18–19, with every other cell blank.
            portions.clear();

            // 分成数据，每行4格
            for (int i = 0; i < 4; i++) {
                portions.add("");
            }
            portions.add(moreInfo);
            for (int i = 0; i < 3; i++) {
                portions.add("");
            }
            portions.add(oneInfo);
            portions.add(moreInfo);
            for (int i = 0; i < 3; i++) {
                portions.add("");
            }
            portions.add(oneInfo);
            portions.add(moreInfo);
            for (int i = 0; i < 3; i++) {
                portions.add("");
            }
            portions.add(oneInfo);
            portions.add(moreInfo);

            // Required because the adapter reads the same list and has no other way to learn it
            // was rebuilt.
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 1% to 5% of the amount, each as the app shows amounts: 328 gives "3.28-16.4". */
    private static String range(double amount) {
        return StringUtil.formatStr(StringUtil.doubleToStr(amount * 0.01)) + "-"
                + StringUtil.formatStr(StringUtil.doubleToStr(amount * 0.05));
    }

}

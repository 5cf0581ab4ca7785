/*
 * Shows the detail screen for one game. onCreate binds the views, hides the tag and promotion
 * views, reads the game id from the launching intent, builds a three-page pager from an info
 * fragment and two ServerFragment instances, and then calls loadData. loadData starts two
 * independent requests on an IO thread and delivers their results on the main thread. The game
 * result fills the header and pushes intro, images, server and VIP data into the fragments. The
 * first pack returned is kept in gamePack and supplies the discount texts, and the download and
 * top-up buttons do nothing until it is set.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.TabFragmentPagerAdapter;
import com.dormenix.agentapp.download.DownloadManager;
import com.dormenix.agentapp.download.Downloadable;
import com.dormenix.agentapp.download.DownloadableManagerActivity;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.game.model.GamePack;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.promotion.ui.InviteRuleActivity;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.view.MarsViewPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class YqwbGameActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    MarsViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.image_view_icon)
    ImageView iconImageView;

    @BindView(R.id.text_view_game_name)
    TextView gameNameTextView;

    @BindView(R.id.text_view_score)
    TextView scoreTextView;

    @BindView(R.id.text_view_short_intro)
    TextView shortIntroTextView;

    @BindView(R.id.text_view_tag_0)
    TextView tag_0_TextView;

    @BindView(R.id.text_view_tag_1)
    TextView tag_1_TextView;

    @BindView(R.id.text_view_tag_2)
    TextView tag_2_TextView;

    @BindView(R.id.discountFTextView)
    TextView discountFTextView;

    @BindView(R.id.discountCTextView)
    TextView discountCTextView;

    @BindView(R.id.promotionImageView)
    ImageView promotionImageView;

    /**
     * Holds the three tag views in display order so showGame can address them by index; its size
     * of three caps how many tags can appear.
     */
    private List<TextView> tagTextViews = new ArrayList<>(3);

    /**
     * Game id taken from the intent extra "id" in onCreate; both requests in loadData use it as
     * given.
     */
    private String id;

    /**
     * Created once in onCreate and kept as fields so showGame can push data into them after the
     * response arrives; the same instances go into the pager's fragment list.
     */
    private GameInfoFragment gameInfoFragment;
    private ServerFragment vipFragment;
    private ServerFragment serverFragment;

    /**
     * First pack from the pack request, or null until that request delivers a non-empty list;
     * download and topUp return early while it is null.
     */
    GamePack gamePack;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yqwb_game);
        ButterKnife.bind(this);
        tagTextViews.add(tag_0_TextView);
        tagTextViews.add(tag_1_TextView);
        tagTextViews.add(tag_2_TextView);
        // Tags start hidden; showGame reveals only as many as the game supplies, so unused slots
        // stay gone.
        for (TextView tagTextView : tagTextViews) {
            tagTextView.setVisibility(View.GONE);
        }
        promotionImageView.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");

        // Titles and fragments are built in matching order: index 0 is the info page, index 1 is
        // vipFragment, and index 2 is serverFragment.
        List<String> titles = new ArrayList<>();
        titles.add("游戏详情");
        titles.add("VIP 表");
        titles.add("开服表");

        gameInfoFragment = new GameInfoFragment();
        vipFragment = new ServerFragment();
        serverFragment = new ServerFragment();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(gameInfoFragment);
        fragments.add(vipFragment);
        fragments.add(serverFragment);

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers every page, so all three fragments stay attached while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Passes the newly selected index to the pager's resetHeight on every page change.
                viewPager.resetHeight(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs after the first layout, when the pager has created the fragments' views, because
        // showGame writes into them when the response arrives.
        viewPager.post(this::loadData);
    }

    /**
     * Fills the header and the fragments from one Game on the main thread. The loop copies at most
     * three tags: with five tags, indexes 0 to 2 are shown and the loop breaks at i == 3, while
     * with one tag only tag_0 becomes visible.
     */
    private void showGame(Game game) {
        ImageLoader.load(YqwbGameActivity.this, game.getIcon(), iconImageView);
        gameNameTextView.setText(game.getName());
        scoreTextView.setText(game.getScoreStr());
        shortIntroTextView.setText(game.getShortIntro());

        for (int i = 0; i < game.getTags().size(); i++) {
            if (i == 3) break;
            tagTextViews.get(i).setText(game.getTags().get(i));
            tagTextViews.get(i).setVisibility(View.VISIBLE);
        }

        gameInfoFragment.setIntro(game.getIntro());
        gameInfoFragment.setImages(game.getImages());

        serverFragment.setData(game.getServer());
        vipFragment.setData(game.getVip());

        // A score of exactly 0 hides the score text after it has been set.
        if (game.getScore() == 0) {
            scoreTextView.setVisibility(View.GONE);
        }

        //优惠活动的图标
        if (TextUtils.isEmpty(game.getPromotionIcon())) {
            // TextUtils.isEmpty treats both null and "" as no icon, so the view stays hidden;
            // otherwise it is shown and loaded, and tapping it opens the invite rules screen.
            promotionImageView.setVisibility(View.GONE);
        } else {
            promotionImageView.setVisibility(View.VISIBLE);
            ImageLoader.load(YqwbGameActivity.this, game.getPromotionIcon(), promotionImageView);
        }
    }

    /**
     * Fires two requests that do not wait on each other, so the header and the discount texts can
     * appear in either order. Both subscribe on Schedulers.io and observe on the main thread,
     * which is why the callbacks can touch views directly. Either failure shows a toast with the
     * exception message.
     */
    private void loadData() {
        GameService.getInstance().getGameById(id, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Game>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Game game) {
                        showGame(game);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(YqwbGameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        GameService.getInstance().getYqwbGamePackByGameId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GamePack>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<GamePack> gamePacks) {
                        // An empty list returns before gamePack is set, which leaves download and
                        // top-up inert; with several packs only index 0 is used.
                        if (gamePacks.size() < 1) return;
                        gamePack = gamePacks.get(0);

                        discountFTextView.setText(gamePack.getDiscountFStr2());
                        discountCTextView.setText(gamePack.getDiscountCStr2());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(YqwbGameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @OnClick(R.id.downloadButton)
    public void download(View view) {
        // Without a loaded pack the tap is ignored. Otherwise it fetches a download URL for the
        // pack's id, shows a snackbar whose action opens the download manager screen, and starts a
        // download.
        if (gamePack == null) return;
        GameService.getInstance().getDownloadUrl(gamePack.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String url) {
                        Snackbar.make(view, "正在下载...", Snackbar.LENGTH_LONG)
                                .setAction("查看", v -> {
                                    Intent intent = new Intent(YqwbGameActivity.this, DownloadableManagerActivity.class);
                                    startActivity(intent);
                                })
                                .show();

                        // The title and icon come from gamePack, not from the Game shown in the
                        // header.
                        String title = gamePack.getGameName();
                        String icon = gamePack.getIcon();
                        Downloadable downloadable = new Downloadable(title, url, icon);
                        DownloadManager.getInstance().start(downloadable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(YqwbGameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.topUpButton)
    public void topUp(View view) {
        // Returns silently without a pack, and also whenever UserService reports that login is
        // needed; otherwise it opens TopUpActivity with the pack's names, icon and ids, plus
        // "from" set to 1.
        if (gamePack == null) return;

        if (UserService.getInstance().isNeedLogin()) return;

        Intent intent = new Intent(this, TopUpActivity.class);
        intent.putExtra("from", Constants.TOP_UP_FROM_TOP_UP);
        intent.putExtra("game_name", gamePack.getGameName());
        intent.putExtra("source_name", gamePack.getSourceName());
        intent.putExtra("game_icon", gamePack.getIcon());
        intent.putExtra("game_source_id", gamePack.getId());
        intent.putExtra("source_id", gamePack.getSourceId());
        startActivity(intent);
    }

    @OnClick(R.id.promotionImageView)
    public void inviteRules(View view) {
        Intent intent = new Intent(this, InviteRuleActivity.class);
        startActivity(intent);
    }

}

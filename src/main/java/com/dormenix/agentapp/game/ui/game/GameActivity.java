/*
 * Shows the detail screen for one game, whose id comes from the launching intent's "id" extra.
 * onCreate binds the header views, builds four tab pages, and posts loadData. loadData starts two
 * independent requests: one for the game itself and one for its packs. The game answer fills the
 * header, the info page and both ServerFragment pages through setters, and the pack answer goes to
 * the first page. Both subscriptions share a CompositeDisposable that onDestroy clears, so answers
 * arriving after destruction are dropped.
 */
package com.dormenix.agentapp.game.ui.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.TabFragmentPagerAdapter;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.game.model.GamePack;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.game.ui.gamepack.GamePackFragment;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.view.MarsViewPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends AppCompatActivity {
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

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    MarsViewPager viewPager;

    /**
     * Holds the three tag views in display order so showGame can address them by index; it is
     * filled in onCreate after binding.
     */
    private List<TextView> tagTextViews = new ArrayList<>(3);

    private String id;

    private GamePackFragment gamePackFragment;

    private GameInfoFragment gameInfoFragment;

    private ServerFragment vipFragment;

    private ServerFragment serverFragment;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        tagTextViews.add(tag_0_TextView);
        tagTextViews.add(tag_1_TextView);
        tagTextViews.add(tag_2_TextView);

        // Hidden until showGame knows how many tags the game has; a game with fewer than three
        // leaves the rest hidden.
        for (TextView textView : tagTextViews) {
            textView.setVisibility(View.GONE);
        }

        // getStringExtra gives null when the extra is absent, and the value is passed to both
        // requests as it is.
        id = getIntent().getStringExtra("id");

        // Titles line up by index with the fragments list below, so reordering one needs the same
        // change in the other.
        List<String> titles = new ArrayList<>();
        titles.add("充值/下载");
        titles.add("游戏详情");
        titles.add("VIP 表");
        titles.add("开服表");

        gamePackFragment = new GamePackFragment();
        gameInfoFragment = new GameInfoFragment();
        // The two ServerFragment instances back the third and fourth tabs and are fed from getVip
        // and getServer respectively.
        vipFragment = new ServerFragment();
        serverFragment = new ServerFragment();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(gamePackFragment);
        fragments.add(gameInfoFragment);
        fragments.add(vipFragment);
        fragments.add(serverFragment);

        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every other page alive from any position, so no
        // page's view is destroyed when the user jumps to a far tab.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Called once per selection, not while scrolling, with the index of the page that
                // became current.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The answer fills the pages, which the pager creates at its first layout.
        viewPager.post(this::loadData);
    }

    private void showGame(Game game) {
        ImageLoader.load(this, game.getIcon(), iconImageView);
        gameNameTextView.setText(game.getName());
        scoreTextView.setText(game.getScoreStr());
        shortIntroTextView.setText(game.getShortIntro());

        // The break stops at index 3, so at most three tags are shown. With five tags, indices 0
        // to 2 fill the views and tags 3 and 4 are ignored.
        for (int i = 0; i < game.getTags().size(); i++) {
            if (3 == i) {
                break;
            }
            tagTextViews.get(i).setText(game.getTags().get(i));
            tagTextViews.get(i).setVisibility(View.VISIBLE);
        }

        gameInfoFragment.setIntro(game.getIntro());
        gameInfoFragment.setImages(game.getImages());
        serverFragment.setData(game.getServer());
        vipFragment.setData(game.getVip());

        // A score of 0 hides the score line, and nothing in this class makes it visible again.
        if (game.getScore() == 0) {
            scoreTextView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Type 1 sends getGameById to the game path rather than the yqwb_game path.
        GameService.getInstance().getGameById(id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Game>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both requests add to the same composite, so a single clear in onDestroy
                        // cancels whichever one is still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Game game) {
                        showGame(game);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(GameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Runs alongside the game request. The two answers can arrive in either order, since each
        // fills different views.
        GameService.getInstance().getGamePackByGameId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GamePack>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<GamePack> gamePacks) {
                        gamePackFragment.setGamePacks(gamePacks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(GameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // clear disposes the held subscriptions but, unlike dispose, leaves the composite usable.
        disposables.clear();
        super.onDestroy();
    }
}

/*
 * Shows the detail page for the game whose id arrives as the "id" intent extra. initView builds
 * five tab pages. loadData then fetches the game and its first pack in parallel, and showGame
 * fills the header, the pages, the server times, the promotion dialog and the download button.
 * Download control is a small state machine held in downType, driven by taps in download(), by
 * DownloadCallback calls and by DownloadMessageEvent posts on EventBus, with downloadable and path
 * naming the current download and its finished file. Paying and downloading both return early
 * until gamePack has been set.
 */
package com.dormenix.agentapp.game.ui.game;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.TabFragmentPagerAdapter;
import com.dormenix.agentapp.download.DownloadCallback;
import com.dormenix.agentapp.download.DownloadManager;
import com.dormenix.agentapp.download.DownloadMessageEvent;
import com.dormenix.agentapp.download.Downloadable;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.game.model.GamePack;
import com.dormenix.agentapp.game.model.GameVip;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.promotion.ui.InviteRuleActivity;
import com.dormenix.agentapp.promotion.ui.ShareFriendDialog;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.ParseJsonUtils;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.view.MarsScrollView;
import com.dormenix.agentapp.view.MarsViewPager;
import com.dormenix.agentapp.web.QidianActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Yqwb2GameActivity extends AppCompatActivity {

    /**
     * Game id from the launching intent; it goes to every game request and is parsed as an int for
     * the three list pages, so it must hold a decimal integer or initView throws
     * NumberFormatException.
     */
    private String id;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.scroll_view)
    MarsScrollView scrollView;
    @BindView(R.id.view_pager)
    MarsViewPager viewPager;
    @BindView(R.id.text_view_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.promotionImageView)
    ImageView promotionImageView;
    @BindView(R.id.image_view_icon)
    ImageView iconImageView;
    @BindView(R.id.text_view_game_name)
    TextView gameNameTextView;
    @BindView(R.id.text_view_num)
    TextView tvNum;
    @BindView(R.id.tags_and_size_text_view)
    TextView tag_TextView;
    /**
     * Inline server rows show the names and times of at most the first two parsed server entries.
     */
    @BindView(R.id.tv_server1)
    TextView tvServer1;
    @BindView(R.id.tv_server2)
    TextView tvServer2;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    /**
     * Promotion dialog, created in showGame only when the game has a nonzero allotment bound;
     * onDestroy dismisses it if it exists.
     */
    Dialog gameDialog;

    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.ll_server2)
    LinearLayout llServer2;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_game)
    RelativeLayout rlGame;

    /**
     * Page fragments are kept as fields so showGame can push data into the first two once the game
     * arrives.
     */
    private GameInfoFragment gameInfoFragment;
    private Server2Fragment vipFragment;
    private GameDetailFragment fragmentGift;
    private GameDetailFragment fragmentAccount;
    private GameDetailFragment fragmentDeal;


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Loaded game; it is null until the first getGameById result arrives, and like() and the
     * scroll title both check for that.
     */
    private Game mGame = null;
    /**
     * First pack returned for the game; pay() and download() do nothing while it is null.
     */
    private GamePack gamePack = null;
    /**
     * Server entries parsed from the game's server JSON; moreServer() hands the whole list to
     * ServerDialog.
     */
    private List<GameVip> gameVips = new ArrayList<>();
    /**
     * Current download-button state, one of the constants below; INITIAL means no download is
     * known yet, so a tap starts one.
     */
    private int downType = INITIAL;
    private final static int INITIAL = -1;
    // download states, shared by Downloadable.getStatus() and downType
    private final static int PENDING = 0;
    private final static int RUNNING = 1;
    private final static int PAUSED = 2;
    private final static int SUCCESS = 3;
    private final static int FAILURE = 4;
    /**
     * Download for this game, either found by name in showGame or created in downloadUrl;
     * onMessageEvent matches incoming events against its id.
     */
    Downloadable downloadable = null;
    /**
     * Path of the finished file, set only when the download reaches SUCCESS and opened by the
     * install branch of download().
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yqwb2_game);
        ButterKnife.bind(this);
        // Registering here, before any download can start, lets onMessageEvent receive start and
        // pause events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        // Pages are attached before loading so the fragment fields exist by the time showGame
        // writes to them.
        initView();
        // The answer fills the pages, which the pager creates at its first layout.
        viewPager.post(this::loadData);

    }

    /**
     * Fires two independent requests whose answers may arrive in either order. The game fills the
     * header and pages; the pack list sets gamePack and the discount strip. It also reruns from
     * onActivityResult after a login.
     */
    private void loadData() {
        // Cleared here because showGame replaces the list only when the game has a server string.
        gameVips.clear();
        GameService.getInstance().getGameById(id, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Game>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Game game) {
                        mGame = game;
                        showGame(game);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the message is shown, and mGame keeps its previous value.
                        Toaster.show(Yqwb2GameActivity.this, e.getMessage());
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

                    }

                    @Override
                    public void onNext(List<GamePack> gamePacks) {
                        // An empty list hides the discount strip and leaves gamePack null, which
                        // keeps pay and download inert.
                        if (gamePacks.size() < 1) {
                            rlDiscount.setVisibility(View.GONE);
                        } else {
                            // Only the first pack is used; any further packs are ignored.
                            gamePack = gamePacks.get(0);

                            String firstDiscount = gamePack.getDiscountFStr2().trim();
                            String nextDiscount = gamePack.getDiscountCStr2().trim();

                            // A "10.0 折" text is shown as "无折扣", so the check below can test both
                            // columns against one label.
                            if (firstDiscount.equals("10.0 折")) {
                                firstDiscount = "无折扣";
                            }

                            if (nextDiscount.equals("10.0 折")) {
                                nextDiscount = "无折扣";
                            }

                            // The strip appears when at least one discount differs from that
                            // label; for example, first "无折扣" with next "8.0 折" shows both
                            // columns.
                            if (firstDiscount.equals("无折扣") && nextDiscount.equals("无折扣")) {
                                rlDiscount.setVisibility(View.GONE);
                            } else {
                                rlDiscount.setVisibility(View.VISIBLE);
                                tvFirst.setText(firstDiscount);
                                tvNext.setText(nextDiscount);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(Yqwb2GameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showGame(Game game) {
        // A positive collection id means the user has collected the game, the same test like()
        // uses.
        ivLike.setImageResource(game.getCollectionId() > 0 ? R.drawable.game_detail_like_yellow : R.drawable.game_detail_like);
        ImageLoader.load(Yqwb2GameActivity.this, game.getIcon(), iconImageView);
        gameNameTextView.setText(game.getName());
        tvNum.setText(game.getPeople() + "人在玩");

        // A missing size is shown as 0, which gives a button label of 下载(0M).
        String size = (TextUtils.isEmpty(game.getSize()) ? "0" : game.getSize());

        tvDownload.setText("下载(" + size + "M)");

        // Builds a tag line from at most five tags. The break runs after index 4 has been
        // appended, so seven tags yield the first five, and the line is padded with spaces at both
        // ends.
        StringBuilder builder = new StringBuilder("  ");
        for (int i = 0; i < game.getTags().size(); i++) {
            builder.append(game.getTags().get(i) + " ");

            if (i == 4) {
                break;
            }
        }
        builder.append(" ");
        // With no tags, the trimmed text is empty and the view keeps its layout text.
        if (!TextUtils.isEmpty(builder.toString().trim())) {
            tag_TextView.setText(builder.toString());
        }

        if (TextUtils.isEmpty(game.getPromotionIcon())) {
            promotionImageView.setVisibility(View.GONE);
        } else {
            promotionImageView.setVisibility(View.VISIBLE);
            ImageLoader.load(Yqwb2GameActivity.this, game.getPromotionIcon(), promotionImageView);
        }

        // Writes into the first two pages, which relies on initView having already created these
        // fragments.
        gameInfoFragment.setIntro(game.getIntro());
        gameInfoFragment.setImages(game.getImages());
        vipFragment.setData(game.getVip());

        if (TextUtils.isEmpty(mGame.getServer())) {
            llServer.setVisibility(View.GONE);
        } else {
            // At most two server entries are shown inline. Two or more entries fill both rows,
            // exactly one hides the second row, and none hides the whole block.
            gameVips = ParseJsonUtils.parseJSONWithJSONObject(mGame.getServer(), true);
            if (gameVips.size() > 1) {
                tvServer1.setText(gameVips.get(0).getVipLevel());
                tvServer2.setText(gameVips.get(1).getVipLevel());
                // changeTime reads the first ten characters as the date, so vipPrice is expected
                // to begin with one.
                changeTime(tvTime1, gameVips.get(0).getVipPrice() + " ");
                changeTime(tvTime2, gameVips.get(1).getVipPrice() + " ");
            } else if (1 == gameVips.size()) {
                tvServer1.setText(gameVips.get(0).getVipLevel());
                changeTime(tvTime1, gameVips.get(0).getVipPrice() + " ");
                llServer2.setVisibility(View.GONE);
            } else {
                llServer.setVisibility(View.GONE);
            }

        }

        // The promotion dialog opens when either allotment bound is nonzero. For promotion type 1
        // the title spans one to five percent of allotMax, so allotMax 200 gives ￥2.0～￥10.0; other
        // types show allotMax itself.
        if (mGame.getAllotMin() != 0 || mGame.getAllotMax() != 0) {
            if (mGame.getPromotionType() == 1) {
                String title = "￥" + mGame.getAllotMax() * 0.01 + "～￥" + mGame.getAllotMax() * 0.05 + "收益";
                gameDialog = new GamePromotionDialog(this, R.style.dialog1, title);
            } else {
                String title = "￥" + mGame.getAllotMax() + "收益";
                gameDialog = new GamePromotionDialog(this, R.style.dialog1, title);
            }
            gameDialog.show();
        }

        // Reattaches to a download already held by the manager by matching its name to the game
        // name; the first match wins, and the switch below turns its status into the button label
        // and downType.
        for (Downloadable downloadable : DownloadManager.getInstance().getDownloadables()) {
            if (downloadable.getName().equals(mGame.getName())) {
                this.downloadable = downloadable;
                break;
            }
        }

        if (downloadable != null) {
            switch (downloadable.getStatus()) {
                case PENDING:
                    setTextAtt("等待");
                    downType = PENDING;
                    break;
                case RUNNING:
                    setTextAtt("下载中");
                    downType = RUNNING;
                    break;
                case PAUSED:
                    setTextAtt("继续");
                    downType = PAUSED;
                    break;
                // SUCCESS also records the file path, so a tap can install the file without
                // waiting for a callback.
                case SUCCESS:
                    setTextAtt("安装");
                    downType = SUCCESS;
                    path = downloadable.getPath();
                    break;
                case FAILURE:
                    setTextAtt("重试");
                    downType = FAILURE;
                    break;
            }

            // Replaces the download's callback so its progress drives this screen's button and
            // bar.
            downloadable.setDownloadCallback(new DownloadCallback() {
                @Override
                public void onStart() {
                    setTextAtt("下载中");
                    downType = RUNNING;
                }

                @Override
                public void onProgress(long current, long total) {
                    // The percentage is computed in double before truncation; 512 of 2048 bytes
                    // gives 25.
                    progressBar.setProgress((int) (1.0 * current / total * 100));
                    setTextAtt("下载中");
                    downType = RUNNING;
                }

                @Override
                public void onFailure() {
                    setTextAtt("重试");
                    downType = FAILURE;
                }

                @Override
                public void onSuccess() {
                    setTextAtt("安装");
                    downType = SUCCESS;
                    path = downloadable.getPath();
                }
            });
        }

    }


    /**
     * Replaces the date part of a server time with 今日 or 明日 when it falls today or tomorrow,
     * keeping the text from index ten onward; other dates show unchanged. The text must be at
     * least ten characters long, or substring throws.
     */
    private void changeTime(TextView textView, String time) {
        if (DateUtils.today(time.substring(0, 10))) {
            textView.setText("今日" + time.substring(10, time.length()));
        } else if (DateUtils.tomorrow(time.substring(0, 10))) {
            textView.setText("明日" + time.substring(10, time.length()));
        } else {
            textView.setText(time);
        }
    }

    private void initView() {
        // Titles are listed in the same order as the fragments added below.
        List<String> title = new ArrayList<>();
        title.add("详情");
        title.add("VIP表");
        title.add("礼包");
        title.add("首充号");
        title.add("交易");

        gameInfoFragment = new GameInfoFragment();
        vipFragment = new Server2Fragment();
        fragmentGift = new GameDetailFragment();
        // The three list pages share one fragment class and are told apart by a type constant plus
        // the numeric game id.
        fragmentGift.setType(Constants.GAME_DETAIL_ITEM_GIFT, Integer.parseInt(id));
        fragmentAccount = new GameDetailFragment();
        fragmentAccount.setType(Constants.GAME_DETAIL_ITEM_ACCOUNT, Integer.parseInt(id));
        fragmentDeal = new GameDetailFragment();
        fragmentDeal.setType(Constants.GAME_DETAIL_ITEM_DEAL, Integer.parseInt(id));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(gameInfoFragment);
        fragments.add(vipFragment);
        fragments.add(fragmentGift);
        fragments.add(fragmentAccount);
        fragments.add(fragmentDeal);

        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(tabFragmentPagerAdapter);

        // A limit of 5 with five pages keeps every page alive, so the pages filled by showGame are
        // not destroyed when tabs change.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pins the tab strip. Once the scroll passes the top block's height, the TabLayout moves
        // into llTab1 and that bar is shown; scrolling back moves it to llTab2 and hides llTab1.
        // The parent checks make each move happen once per crossing, since adding a view that
        // still has a parent throws.
        scrollView.setScrollViewListener(new MarsScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MarsScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y > llTop.getHeight()) {
                    if (tabLayout.getParent() != llTab1) {
                        llTab2.removeView(tabLayout);
                        llTab1.addView(tabLayout);
                        llTab1.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabLayout.getParent() != llTab2) {
                        llTab1.removeView(tabLayout);
                        llTab1.setVisibility(View.GONE);
                        llTab2.addView(tabLayout);
                    }
                }
                // The title shows the game name only after the game header has scrolled past and
                // the game has loaded; otherwise it stays blank.
                tvTitle.setText(y > rlGame.getHeight() && mGame != null ? mGame.getName() : "");
            }
        });
    }

    @OnClick(R.id.ll_help)
    public void getHelp() {
        startActivity(new Intent(this, QidianActivity.class));
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        // The pack id is needed for the account request; the method also returns when isNeedLogin
        // reports true.
        if (gamePack == null) {
            return;
        }
        if (UserService.getInstance().isNeedLogin()) {
            return;
        }
        getAccount();
    }

    /**
     * Asks for the user's account on this pack and opens TopUpActivity with the pack's details; an
     * empty answer falls back to the stored username.
     */
    private void getAccount() {
        GameService.getInstance().getGameAccount(gamePack.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Intent intent = new Intent(Yqwb2GameActivity.this, TopUpActivity.class);
                        intent.putExtra("from", Constants.TOP_UP_FROM_TOP_UP);
                        intent.putExtra("game_name", gamePack.getGameName());
                        intent.putExtra("source_name", gamePack.getSourceName());
                        intent.putExtra("game_icon", gamePack.getIcon());
                        intent.putExtra("game_source_id", gamePack.getId());
                        intent.putExtra("source_id", gamePack.getSourceId());
                        intent.putExtra("game_account", TextUtils.isEmpty(s) ? UserProfile.getInstance().getUsername() : s);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(Yqwb2GameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Dispatches on downType. INITIAL fetches a URL and starts a download, RUNNING pauses, PAUSED
     * and FAILURE resume, SUCCESS opens the file for install, and PENDING ignores the tap. States
     * set here are provisional, since later callbacks and events overwrite them.
     */
    @OnClick(R.id.ll_download)
    public void download() {
        if(gamePack == null){
            return;
        }

        switch (downType){
            case INITIAL:
                downloadUrl();
                break;
            case PENDING:
                break;
            case RUNNING:
                DownloadManager.getInstance().pause(downloadable.getId());
                // The label is set directly rather than through setTextAtt, so the text colour and
                // the bar stay as they were.
                tvDownload.setText("继续");
                downType = PAUSED;
                break;
            case PAUSED:
                DownloadManager.getInstance().resume(downloadable.getId());
                tvDownload.setText("下载中");
                downType = RUNNING;
                break;
            case SUCCESS:
                // path was set when the download reached SUCCESS, either in showGame or in a
                // callback.
                File file = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //判断是否是AndroidN以及更高的版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N, a file Uri handed to another app throws, so the file is
                    // shared through a FileProvider content Uri whose authority is the package
                    // name plus ".fileProvider", with read access granted.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(this, getPackageName()+".fileProvider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                startActivity(intent);
                break;
            case FAILURE:
                DownloadManager.getInstance().resume(downloadable.getId());
                tvDownload.setText("下载中");
                downType = RUNNING;
                break;
        }
    }

    /**
     * Fetches the pack's download URL and starts a new Downloadable named after the pack's game
     * name. No callback is set here; the START event handled in onMessageEvent attaches one, and
     * downType stays unchanged until then.
     */
    public void downloadUrl() {
        GameService.getInstance().getDownloadUrl(gamePack.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        downloadable = new Downloadable(gamePack.getGameName(), s, gamePack.getIcon());
                        DownloadManager.getInstance().start(downloadable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(Yqwb2GameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Toggles the collection. Logged-out users are sent to login with request code 1, which
     * onActivityResult uses to reload the game.
     */
    @OnClick(R.id.ll_like)
    public void like() {
        if (!UserService.getInstance().isLogined()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
            return;
        }
        if (mGame == null) {
            return;
        }
        // A positive id is removed through cancelLike with the id followed by a comma, then reset
        // to 0; otherwise like returns the new collection id, which is stored.
        int id = mGame.getCollectionId();
        if (id > 0) {
            UserService.getInstance().cancelLike(id + ",")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            mGame.setCollectionId(0);
                            ivLike.setImageResource(R.drawable.game_detail_like);
                            Toaster.show(Yqwb2GameActivity.this, "取消成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            UserService.getInstance().like(Integer.parseInt(mGame.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer id) {
                            ivLike.setImageResource(R.drawable.game_detail_like_yellow);
                            mGame.setCollectionId(id);
                            Toaster.show(Yqwb2GameActivity.this, "收藏成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toaster.show(Yqwb2GameActivity.this, e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @OnClick(R.id.iv_more)
    public void more() {
        GamePopDialog gamePopDialog = new GamePopDialog(this, R.style.dialog);
        gamePopDialog.show();
    }

    @OnClick(R.id.tv_check_more)
    public void moreServer() {
        // Passes the whole parsed list, which is empty when the game has no server string.
        ServerDialog serverDialog = new ServerDialog(Yqwb2GameActivity.this, R.style.dialog, gameVips);
        serverDialog.show();
    }

    @OnClick(R.id.iv_share)
    public void share() {
        //分享好友邀请
        if (UserService.getInstance().isLogined()) {
            ShareFriendDialog shareFriendDialog = new ShareFriendDialog(this, R.style.dialog);
            shareFriendDialog.show();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.promotionImageView)
    public void rule() {
        startActivity(new Intent(this, InviteRuleActivity.class));
    }

    /**
     * Receives download events on the main thread; events whose message is not this screen's
     * download id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadMessageEvent event) {
        if (this.downloadable == null) {
            return;
        }

        // A pause event only updates the label and the state.
        if (event.getCode() == DownloadMessageEvent.PAUSE && event.getMessage().equals(downloadable.getId())) {
            setTextAtt("继续");
            downType = PAUSED;
        } else if (event.getCode() == DownloadMessageEvent.START && event.getMessage().equals(downloadable.getId())) {
            // On START, the manager's copy is looked up by id and given the callback that drives
            // this screen; if the manager holds none, the event is dropped.
            Downloadable downloadable = DownloadManager.getInstance().getDownloadable(this.downloadable.getId());
            if (downloadable == null) {
                return;
            }
            downloadable.setDownloadCallback(new DownloadCallback() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                    setTextAtt("下载中");
                    downType = RUNNING;
                }

                @Override
                public void onProgress(long current, long total) {
                    int progress = (int) (1.0 * current / total * 100);
                    progressBar.setProgress(progress);
                    setTextAtt("下载中");
                    downType = RUNNING;
                }

                @Override
                public void onFailure() {
                    setTextAtt("重试");
                    downType = FAILURE;
                }

                @Override
                public void onSuccess() {
                    setTextAtt("安装");
                    downType = SUCCESS;
                    // The path is read from the manager's copy, the same object that reported
                    // success.
                    path = downloadable.getPath();
                }
            });
        }
    }

    /**
     * Every label change also turns the text white and shows the progress bar.
     */
    private void setTextAtt(String str) {
        tvDownload.setText(str);
        tvDownload.setTextColor(getResources().getColor(R.color.white));
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity, and dismissing the dialog
        // keeps its window from outliving the activity.
        EventBus.getDefault().unregister(this);

        if (gameDialog != null)
            gameDialog.dismiss();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from like(); the reload refreshes the collected state for the
        // newly logged-in user.
        if (requestCode == 1 && UserService.getInstance().isLogined()) {
            loadData();
        }
    }
}

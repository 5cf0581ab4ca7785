/*
 * Bottom-anchored dialog that shares a fixed invite text and link to the Wechat, WechatMoments or
 * QQ platform through ShareSDK. onCreate sets the layout, binds the click handlers, pins the
 * window to the bottom with a dimmed backdrop, and builds the share link. The link comes from the
 * app's agent id and the logged-in user's id. Each share button builds its parameters in
 * shareInfo, hands them to that platform and closes the dialog.
 */
package com.dormenix.agentapp.promotion.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.OneApplication;
import com.dormenix.agentapp.user.service.UserService;

public class ShareFriendDialog extends Dialog {

    /** 分享的内容 */
    private String text, shareUrl;

    public PlatformActionListener listener;

    public ShareFriendDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_dialog_share);

        ButterKnife.bind(this);
        initView();

        // Built in onCreate, so the link carries whoever is logged in when the dialog is first
        // created; UserService must have a user by then.
        shareUrl = "http://www.share.example/?id=" + OneApplication.getInstance().getAgentId() + "&t="
                + UserService.getInstance().getUser().getUserId();
        text = "一款专做手游折扣充值的APP，自用省钱，更能分享赚钱，传递乐游戏悦生活。";
    }

    private void initView() {

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Assigning flags replaces any window flags already set with FLAG_DIM_BEHIND alone, which
        // is what makes dimAmount take effect.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;  // 背景遮罩程度

        window.setAttributes(layoutParams);
    }

    private void shareInfo(String platform) {

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("一起玩吧");
        shareParams.setText(text);

        // QQ takes the link as the title URL; the other platforms get a webpage-type share whose
        // link is set with setUrl.
        if (platform.equals(QQ.NAME)) {

            shareParams.setTitleUrl(shareUrl);
        } else {

            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(shareUrl);
        }

        Platform plat = ShareSDK.getPlatform(platform);
        plat.share(shareParams);
    }

    @OnClick(R.id.ll_we_chat)
    public void shareWeChat() {

        shareInfo(Wechat.NAME);
        // The dialog closes as soon as the share is requested and does not wait for a result.
        dismiss();
    }

    @OnClick(R.id.ll_friend)
    public void shareFriendCircle() {

        shareInfo(WechatMoments.NAME);
        dismiss();
    }

    @OnClick(R.id.ll_qq)
    public void shareQQ() {

        shareInfo(QQ.NAME);
        dismiss();
    }

    /**
     * Overriding Dialog.cancel without calling super means the cancel text, and the back key on a
     * cancelable dialog, only dismiss; no cancel listener is notified.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {

        dismiss();
    }
}

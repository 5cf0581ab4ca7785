/*
 * Receives WeChat SDK callbacks in this activity. onCreate registers the app id and passes the
 * launching intent to the SDK with this activity as handler, so share results reach onResp, which
 * shows a toast and closes. Payment results arriving in onActivityResult are reported as paid or
 * unpaid.
 */
package com.dormenix.agentapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.utils.Toaster;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
        // When the shared MINI_PROGRAM_TAG flag is set, the activity finishes and then passes
        // itself to UnifiedPay.sendTag; finish only schedules closing, so sendTag still runs.
        if (MainApplication.MINI_PROGRAM_TAG) {
            finish();
            UnifiedPay.sendTag(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data == null) {
            return;
        }
        String str = data.getStringExtra("resultCode");
        // Only a non-empty extra equal to "success" in any letter case counts as paid; a missing,
        // empty or other value shows the unpaid toast.
        if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {// 支付成功
            Toaster.show(this, "支付成功");
        } else {// 其他均未支付
            Toaster.show(this, "未支付");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Codes other than OK, user cancel and auth denied get the generic toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toaster.show(this, "分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toaster.show(this, "分享取消");

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toaster.show(this, "分享被拒绝");

                break;
            default:
                Toaster.show(this, "分享返回");

                break;
        }
        finish();
    }
}

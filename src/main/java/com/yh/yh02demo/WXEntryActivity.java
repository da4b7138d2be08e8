/*
 * Short-lived activity that receives WeChat SDK callbacks. It passes its launch intent to the
 * shared WeiXinShareUtil.wxApi, which dispatches to onReq or onResp, and each callback logs and
 * finishes.
 */
package com.yh.yh02demo;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信单独的Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the API object created by WeiXinShareUtil.init there is nothing to dispatch to,
        // so the activity closes at once.
        if (WeiXinShareUtil.wxApi != null) {
            WeiXinShareUtil.wxApi.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.LogDebug("WXEntryActivity==>>onReq req.getType() = " + baseReq.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.LogDebug("WXEntryActivity==>>onResp resp.errCode = " + baseResp.errCode);
        finish();
    }

}

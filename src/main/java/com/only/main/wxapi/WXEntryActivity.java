package com.only.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.only.base.ad.model.MiniProgramModel;
import com.yy.only.base.config.ConfigManager;

/**
 * WeChat entry activity: launches the mini program named by the MINI_PROGRAM_MODEL extra, and
 * takes the WeChat SDK's answer when WeChat calls back into the app. It finishes itself either way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniProgramModel model = (MiniProgramModel) getIntent().getSerializableExtra("MINI_PROGRAM_MODEL");
        // A launch uses the mini program's own app id. A callback from WeChat uses the app's
        // configured id.
        String appId = model != null ? model.getAppId() : ConfigManager.getInstance().getWechatAppId();
        api = WXAPIFactory.createWXAPI(this, appId, false);
        if (model != null) {
            // Registered only on the launch path, before sendReq.
            api.registerApp(appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = model.getMiniProgramOriginId();
            req.path = model.getPath();
            // Always opens the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else {
            // No model means WeChat started this activity to deliver a result, which comes back
            // through onReq or onResp.
            api.handleIntent(getIntent(), this);
        }
        // Finishes at once: there is no content view, so nothing is left on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this callback, not the one the activity was
        // created with.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("WXEntryActivity", "onReq: " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WXEntryActivity", "onResp: " + baseResp.getType() + ", errCode " + baseResp.errCode);
        if (baseResp instanceof WXLaunchMiniProgram.Resp) {
            Log.d("WXEntryActivity", "mini program answered: " + ((WXLaunchMiniProgram.Resp) baseResp).extMsg);
        }
    }
}

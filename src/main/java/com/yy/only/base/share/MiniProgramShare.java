/*
 * Starts a share into a mini program after checking that an origin id and an app id were
 * configured, and reports progress through a ShareCallback as onStart, onError and onEnd.
 * shareImage renders or reuses a theme banner on an io thread through ShareImageOnSubscribe, and
 * ShareSubscriber hands the resulting path to uploadFile; shareFile goes straight to uploadFile
 * with a wallpaper path. uploadFile starts a ServerApi upload with an UploadListener and records
 * the request so cancel can reach it. launchMiniProgram builds the page path and starts
 * WXEntryActivity with a MiniProgramModel extra.
 */
package com.yy.only.base.share;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.duowan.mobile.netroid.Request;
import com.only.main.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.only.base.ad.model.MiniProgramModel;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.StoragePaths;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小程序分享
 */
public class MiniProgramShare implements IWXAPIEventHandler {
	/**
	 * Read once in the constructor from ConfigManager; both this and appId must be non-empty for
	 * any share to start.
	 */
	private String originId;
	private String appId;

	/**
	 * Package-visible so ShareImageOnSubscribe can read string resources and render the stage with
	 * it.
	 */
	Context context;
	private ShareCallback listener;
	/**
	 * Every upload request started by uploadFile is added here; only cancel empties the list.
	 */
	private List<Request> requests = new ArrayList<>();

	/**
	 * Config values are copied at construction, so a config change afterwards is not seen by an
	 * existing instance.
	 */
	public MiniProgramShare(Context context) {
		this.context = context;
		originId = ConfigManager.getInstance().getWeAppOriginId();
		appId = ConfigManager.getInstance().getWechatAppId();
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Log.d("PhoneCaseApi", "onReq: ");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("PhoneCaseApi", "onResp: ");
	}

	public void setListener(ShareCallback listener) {
		this.listener = listener;
	}

	/**
	 * When this is false, both share methods return without calling the listener, so the caller
	 * gets no onStart and no onError.
	 */
	private boolean isConfigured() {
		return !TextUtils.isEmpty(originId) && !TextUtils.isEmpty(appId);
	}

	public void shareImage(String themeId) {
		if (!isConfigured()) {
			return;
		}
		// onStart fires on the caller's thread before the rendering work is subscribed.
		notifyStart();
		Observable.create(new ShareImageOnSubscribe(this, themeId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ShareSubscriber(this));
	}

	/**
	 * 调起小程序进行分享
	 */
	public void shareFile(String pixPath) {
		if (!isConfigured()) {
			return;
		}
		notifyStart();
		// No rendering step here; a missing wallpaper file surfaces as the "file does not exist"
		// error from uploadFile.
		uploadFile(StoragePaths.getWallpaperPath(pixPath));
	}

	/**
	 * An empty path and a path to a missing file both report the same error; only an existing file
	 * starts an upload.
	 */
	final void uploadFile(String str) {
		if (TextUtils.isEmpty(str)) {
			notifyError("错误: 文件不存在");
			return;
		}
		File file = new File(str);
		if (file.exists()) {
			requests.add(ServerApi.saveFile(str, new UploadListener(this)));
		} else {
			notifyError("错误: 文件不存在");
		}
	}

	/**
	 * onEnd is sent only when the WeChat app is installed and before the activity starts;
	 * otherwise onError is sent instead. Both values are URL-encoded as UTF-8, e.g. "a b" becomes
	 * "a+b"; if encoding throws, the raw strings are used.
	 */
	final void launchMiniProgram(String str) {
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(this.context, appId);
		if (iwxapi.isWXAppInstalled()) {
			notifyEnd();
			String str2 = Build.MODEL;
			try {
				str = URLEncoder.encode(str, "utf-8");
				str2 = URLEncoder.encode(str2, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String str3 = String.format("pages/index/index?pid=13579&pic_url=%s&device=%s", str, str2);
			MiniProgramModel miniProgramModel = new MiniProgramModel();
			miniProgramModel.setAppId(appId);
			miniProgramModel.setMiniProgramOriginId(originId);
			miniProgramModel.setPath(str3);
			Intent intent = new Intent(this.context, WXEntryActivity.class);
			intent.putExtra("MINI_PROGRAM_MODEL", miniProgramModel);
			this.context.startActivity(intent);
			return;
		}
		notifyError("未安装微信，无法启动小程序");
	}


	private void notifyStart() {
		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	private void notifyEnd() {
		if (this.listener != null) {
			this.listener.onEnd();
		}
	}

	final void notifyError(String str) {
		if (this.listener != null) {
			this.listener.onError(str);
		}
	}

	/**
	 * Calls f on every recorded request, then empties the list, so a second call does nothing.
	 */
	public void cancel() {
		for (Request request : requests) {
			request.f();
		}
		requests.clear();
	}

	/**
	 * 调起小程序回调监听
	 */
	public interface ShareCallback {
		void onStart();

		void onError(String str);

		void onEnd();
	}

}

/*
 * Produces the image path for a theme share and emits exactly one onNext or one onError, never
 * onCompleted. A banner file already on disk is reused as is. Otherwise the theme is looked up in
 * ThemeManager, its stage model is rendered to a bitmap, and the bitmap is saved at the banner
 * path. It runs on the io scheduler that shareImage sets.
 */
package com.yy.only.base.share;

import com.yy.only.base.R;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class ShareImageOnSubscribe implements Observable.OnSubscribe {
	final MiniProgramShare shareApi;
	final String themeId;

	ShareImageOnSubscribe(MiniProgramShare shareApi, String themeId) {
		this.shareApi = shareApi;
		this.themeId = themeId;
	}

	@Override
	public void call(Object obj) {
		// The raw Subscriber cast lets the untyped OnSubscribe feed generateAndEmit.
		generateAndEmit((Subscriber) obj);
	}

	public void generateAndEmit(Subscriber<? super String> subscriber) {
		String bannerCasePath = StoragePaths.getBannerCasePath(this.themeId);
		// A cached banner skips both the theme lookup and the render.
		if (new File(bannerCasePath).exists()) {
			subscriber.onNext(bannerCasePath);
			return;
		}
		BitmapLoader bitmapLoader = new BitmapLoader(StoragePaths.getThemeDirFor(this.themeId));
		ThemeModel findThemeById = ThemeManager.getInstance().findThemeById(this.themeId);
		if (findThemeById == null) {
			// A theme that ThemeManager does not know fails with the share_down_first string
			// resource as the message.
			subscriber.onError(new Throwable(this.shareApi.context.getResources().getString(R.string.share_down_first)));
			return;
		}
		StageModel stageModel = findThemeById.getStageModel();
		// If the save fails, the subscriber gets an error, and the path is emitted only after a
		// successful save.
		if (BitmapUtils.saveBitmap(Stage.renderModelBitmap(this.shareApi.context, stageModel, bitmapLoader, true), bannerCasePath, true)) {
			subscriber.onNext(bannerCasePath);
		} else {
			subscriber.onError(new Throwable("图片生成失败"));
		}
	}
}

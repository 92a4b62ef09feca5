/*
 * Receives the banner path on the main thread and passes it to uploadFile; any error's message
 * goes to notifyError.
 */
package com.yy.only.base.share;

import rx.Subscriber;

class ShareSubscriber extends Subscriber<Object> {
	final MiniProgramShare shareApi;

	ShareSubscriber(MiniProgramShare shareApi) {
		this.shareApi = shareApi;
	}

	@Override
	public void onNext(Object t) {
		uploadPath((String) t);
	}

	@Override
	public void onError(Throwable e) {
		shareApi.notifyError(e.getMessage());
	}

	@Override
	public void onCompleted() {
	}

	public void uploadPath(String pathObj) {
		shareApi.uploadFile(pathObj);
	}
}

/*
 * Result handler for urgent uploads started by sendUrgent. Success is only logged. Failure writes
 * the unsent bytes back to the "urgent" cache bucket, so the next flushCache pass sends them
 * first.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.callback.ResultCallback;
import com.cm.base.infoc.util.Logger;
import com.cm.base.infoc.util.ReportCache;

final class UploadCallback implements ResultCallback {
    final KInfocClient client;
    final String tableName;
    final ResultCallback callback;

    UploadCallback(KInfocClient client, String table) {
        this.client = client;
        this.tableName = table;
        this.callback = null;
    }

    @Override
    public final void onSuccess() {
        Logger.info("上报数据成功：" + this.tableName);
        if (this.callback != null) this.callback.onSuccess();
    }

    @Override
    public final void onFailure(byte[] data) {
        Logger.info("上报数失败：" + this.tableName);
        if (this.callback != null) this.callback.onFailure(data);
        ReportCache.save(this.client.context, "urgent", this.tableName, data);
    }
}

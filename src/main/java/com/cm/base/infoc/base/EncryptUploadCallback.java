/*
 * Result handler for encrypted uploads started in dispatch. Success is only logged. Failure saves
 * the packed bytes in the "encrypt" cache bucket, so the second step of flushCache sends them
 * again.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.callback.ResultCallback;
import com.cm.base.infoc.util.Logger;
import com.cm.base.infoc.util.ReportCache;

final class EncryptUploadCallback implements ResultCallback {
    final KInfocClient client;
    final String tableName;

    EncryptUploadCallback(KInfocClient client, String table) {
        this.client = client;
        this.tableName = table;
    }

    @Override
    public final void onSuccess() {
        Logger.info("上报加密数据成功：" + this.tableName);
    }

    @Override
    public final void onFailure(byte[] data) {
        ReportCache.save(this.client.context, "encrypt", this.tableName, data);
        Logger.info("上报加密数据失败：" + this.tableName);
    }
}

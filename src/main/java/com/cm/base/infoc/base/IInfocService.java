/*
 * Declares two calls, each taking a table name: one for batch reporting and one for urgent
 * reporting.
 */
package com.cm.base.infoc.base;

import android.os.IInterface;

public interface IInfocService extends IInterface {

    /**
     * 进程间通信接口
     */
    void reportBatch(java.lang.String tablename);

    void reportUrgent(java.lang.String tablename);
}

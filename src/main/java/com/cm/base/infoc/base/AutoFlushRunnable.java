/*
 * Task posted on the client's handler that starts one cache flush unless an earlier automatic
 * flush is still marked running, and logs how long the flushCache call takes to return.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.util.Logger;

final class AutoFlushRunnable implements Runnable {
    final KInfocClient client;

    AutoFlushRunnable(KInfocClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        if (!this.client.autoFlushRunning) {
            long start = System.currentTimeMillis();
            Logger.info("自动线程缓存上报检查:" + start);
            // The flag is set before flushCache, so a run posted in the meantime skips;
            // AutoFlushDoneCallback clears it.
            this.client.autoFlushRunning = true;
            this.client.flushCache(new AutoFlushDoneCallback(this));
            Logger.info("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - start));
        }
    }
}

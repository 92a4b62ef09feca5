/*
 * Queue consumer that casts each item to ReportRecord and passes non-null records to
 * KInfocClient.dispatch; any other item type fails the cast.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.model.ReportRecord;

final class EventHandler implements EventQueue.EventConsumer {
    final KInfocClient client;

    EventHandler(KInfocClient client) {
        this.client = client;
    }

    @Override
    public final void accept(Object obj) {
        ReportRecord rr = (ReportRecord) obj;
        if (rr != null) {
            KInfocClient.dispatch(client, rr);
        }
    }
}

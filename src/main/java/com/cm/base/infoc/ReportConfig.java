package com.cm.base.infoc;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cm.base.infoc.base.KInfocClient;
import com.cm.base.infoc.model.ReportRecord;

/**
 * The stats client's settings and the calls that report through it. The report server is an
 * outside server: its address is the system property infoc.server.
 */
public final class ReportConfig {
    /**
     * Used whenever the infoc.server system property is unset.
     */
    static final String DEFAULT_SERVER = "https://infoc.example/c/v2";

    /**
     * Gives the client its context and main-thread handler, listens for the broadcasts that
     * trigger a flush and schedules the idle-time flush job.
     */
    public static void init(Context context) {
        KInfocClient client = KInfocClient.getInstance();
        // The singleton keeps the application context, never the caller's, so it holds on to no
        // activity.
        client.context = context.getApplicationContext();
        client.handler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // RECEIVER_NOT_EXPORTED exists from API 33. With it, other apps cannot deliver these
        // actions, including the ActivityTimer one.
        if (Build.VERSION.SDK_INT >= 33) {
            client.context.registerReceiver(client.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            client.context.registerReceiver(client.receiver, filter);
        }
        client.scheduleJob();
    }

    public static String getServerUrl() {
        return System.getProperty("infoc.server", DEFAULT_SERVER);
    }

    /** The server's RSA public key (X.509, Base64) for encrypted reports, or null. */
    public static String getPublicKey() {
        return System.getProperty("infoc.public_key");
    }

    public static boolean isAnalysisEnabled() {
        return true;
    }

    /**
     * An immediate report goes out at once (urgent); the others wait in the batch cache.
     */
    public static void reportData(String table, ContentValues values, boolean immediate) {
        ReportRecord record = new ReportRecord();
        // 4 is the urgent kind and 1 the batch kind, as listed in ReportRecord.
        record.type = immediate ? 4 : 1;
        record.tableName = table;
        record.values = values;
        KInfocClient.getInstance().enqueue(record);
    }

    /**
     * Reports fields given already joined as "key=value&key=value".
     */
    public static void reportRaw(String table, String tunnel, boolean immediate) {
        ContentValues values = new ContentValues();
        // A field with no '=' or an empty name is dropped, and a value keeps any later '='. A
        // repeated name keeps its last value: "a=1&b=x=y&=z&c&a=2" gives a=2, b=x=y. An empty
        // string gives no fields. The tunnel must not be null.
        for (String field : tunnel.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) values.put(field.substring(0, eq), field.substring(eq + 1));
        }
        reportData(table, values, immediate);
    }
}

/*
 * Singleton that takes report records through an event queue, whose EventHandler consumer routes
 * each one to an urgent, batch or encrypted upload path. dispatch loads the format map once,
 * stamps the session id, encodes the values and picks the path by record type. Each path checks
 * reportMode first, then either sends through ReportSender or saves to a ReportCache bucket
 * (urgent, batch or encrypt). flushCache later drains those buckets in the order urgent, encrypt,
 * batch through a chain of callbacks. context must be set before most calls. The onResume and
 * onPause hooks rotate the session id and trigger flushes.
 */
package com.cm.base.infoc.base;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cm.base.infoc.ReportConfig;
import com.cm.base.infoc.callback.DoneCallback;
import com.cm.base.infoc.crypto.CryptoContext;
import com.cm.base.infoc.crypto.CryptoUtils;
import com.cm.base.infoc.crypto.KeyBundle;
import com.cm.base.infoc.model.CacheEntry;
import com.cm.base.infoc.model.ReportMode;
import com.cm.base.infoc.model.ReportRecord;
import com.cm.base.infoc.task.ReportSender;
import com.cm.base.infoc.task.SendTask;
import com.cm.base.infoc.util.CacheMap;
import com.cm.base.infoc.util.Logger;
import com.cm.base.infoc.util.NetworkUtils;
import com.cm.base.infoc.util.Prefs;
import com.cm.base.infoc.util.ReportCache;
import com.cm.base.infoc.util.SessionIds;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * infoc上报入口类
 */
public class KInfocClient {
    //===========================公开属性===========================
    public volatile Context context;
    /**
     * ConnectivityReceiver posts autoFlushTask on this handler; while it is null, broadcasts
     * schedule no flushes.
     */
    public Handler handler;
    /**
     * Extra table for type 3 records, used only when it is non-empty and formats have loaded.
     */
    public String activeTable;
    /**
     * Extra table for type 2 records, under the same conditions as activeTable.
     */
    public String sessionTable;
    /**
     * When true, onResume broadcasts a new session id instead of setting it on this instance.
     */
    public boolean useBroadcast;
    /**
     * When false, batch records are still cached but never uploaded by sendBatch, and flushCache
     * returns at once.
     */
    public boolean batchEnabled = true;
    /**
     * When true, dispatch adds uptime2 in seconds to every record, not just to types 2 and 3.
     */
    public boolean uptimeInjected = false;

    //=========================内部状态===========================
    boolean autoFlushRunning = false;
    /**
     * Put into every record by dispatch; replaced by setSessionId.
     */
    public String sessionId = SessionIds.generate();

    /**
     * Null until the first dispatch loads the dat asset, and stays null if that read failed.
     */
    CacheMap<String, CacheEntry> formatMap;

    private final EventQueue<ReportRecord> eventQueue;
    /**
     * batchCount and batchWindowStart both start at 0, so the first sendBatch call always flushes.
     */
    private int batchCount;
    private long batchWindowStart;
    /**
     * An in-memory throttle in front of the persisted "sactive_report_time" preference.
     */
    private long lastActiveReportTime;
    /**
     * Updated only when an online cache flush actually starts.
     */
    private long lastCacheCheckTime;

    /**
     * Set after one load attempt even if the asset could not be read, so a failed load is not
     * retried.
     */
    boolean datLoaded = false;
    private static KInfocClient instance;
    /**
     * resumeTime and pauseTime both start at construction time, so a resume within 30 seconds of
     * construction keeps the initial session id.
     */
    private long resumeTime = System.currentTimeMillis();
    private long pauseTime = System.currentTimeMillis();
    public ReportMode reportMode = ReportMode.OPEN;
    /**
     * Public so the caller can register it; no registration happens here.
     */
    public BroadcastReceiver receiver = new ConnectivityReceiver(this);
    Runnable autoFlushTask = new AutoFlushRunnable(this);

    //===========================单例===============================
    public static KInfocClient getInstance() {
        // Created lazily; the second null check inside the lock stops two threads that both saw
        // null from each building an instance.
        if (instance == null) {
            synchronized (KInfocClient.class) {
                if (instance == null) {
                    instance = new KInfocClient();
                }
            }
        }
        return instance;
    }

    private KInfocClient() {
        EventQueue.Builder<ReportRecord> builder = new EventQueue.Builder<ReportRecord>();
        // The consumer is set on the builder before the queue is built, so every queued record
        // reaches dispatch.
        builder.consumer = new EventHandler(this);
        this.eventQueue = new EventQueue<ReportRecord>(builder, (byte) 0);
    }

    //========================事件入队==============================
    public final void enqueue(ReportRecord record) {
        // Encoding and sending happen later, when the queue hands the record to EventHandler and
        // so to dispatch.
        eventQueue.add(record);
    }

    //======================紧急数据上报============================
    final void sendUrgent(String table, byte[] data) {
        // In CLOSED mode urgent data is dropped without being cached.
        if (this.reportMode == ReportMode.CLOSED) {
            Logger.info("上报被关闭");
            return;
        }
        // Offline or SAVE_ONLY data waits in the "urgent" bucket, which flushCache sends first.
        if (!NetworkUtils.isOnline(this.context) || this.reportMode == ReportMode.SAVE_ONLY) {
            ReportCache.save(this.context, "urgent", table, data);
            return;
        }
        ReportSender sender = ReportSender.getInstance();
        UploadCallback cb = new UploadCallback(this, table);
        // The upload runs on the sender's executor; UploadCallback writes the bytes back to the
        // "urgent" bucket on failure.
        sender.executor.execute(new SendTask(sender, data, cb));
    }

    //====================批量数据上报============================
    final void sendBatch(String table, byte[] data) {
        if (this.reportMode == ReportMode.CLOSED) {
            Logger.info("上报被关闭");
            return;
        }
        // Saved before the mode and flag checks, so SAVE_ONLY and batchEnabled false still keep
        // the data.
        ReportCache.save(this.context, "batch", table, data);
        if (this.reportMode != ReportMode.OPEN) return;
        if (!this.batchEnabled) return;

        // 围栏检查: 50条 OR 10分钟窗口，先到为准
        long now = System.currentTimeMillis();
        // Flush when 50 calls have been counted or more than 600000 ms have passed since the
        // window started. For example, after a flush the count restarts at 1, so the 50th call
        // after it flushes unless 10 minutes pass first.
        if (this.batchCount >= 50 || now - this.batchWindowStart > 600000L) {
            flushBatchCache(null);
            this.batchCount = 0;
            this.batchWindowStart = now;
        }
        // Incremented after a possible reset, so the call that flushed counts as the first of the
        // new window.
        this.batchCount++;
    }

    void flushBatchCache(DoneCallback callback) {
        // Batch data is uploaded only on Wi-Fi. Otherwise the callback runs at once, and a null
        // callback is allowed.
        if (NetworkUtils.isWifi(this.context)) {
            byte[] cached = ReportCache.load(this.context, "batch");
            ReportSender sender = ReportSender.getInstance();
            sender.send(cached, callback);
        } else if (callback != null) {
            callback.onDone();
        }
    }

    //=====================统一缓存刷新============================
    public final void flushCache(DoneCallback callback) {
        // callback must be non-null: every branch either calls onDone or hands it down the upload
        // chain.
        if (!this.batchEnabled || this.reportMode == ReportMode.CLOSED) {
            Logger.info("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
            callback.onDone();
            return;
        }

        long now = System.currentTimeMillis();

        // 每6小时最多产生一次服务活跃数据
        if (now - this.lastActiveReportTime > 21600000L) {
            long lastActiveTime = Prefs.getLong("sactive_report_time");
            if (now - lastActiveTime > 21600000L) {
                Prefs.putLong("sactive_report_time", now);
                ReportRecord rec = new ReportRecord();
                rec.type = 3;
                // The type 3 record is sent later through dispatch case 3.
                enqueue(rec);
                Logger.info("产生服务活跃数据");
            }
            this.lastActiveReportTime = now;
        }

        if (this.reportMode == ReportMode.OPEN) {
            // Runs at most once per 10 minutes. lastCacheCheckTime is set only when online, so an
            // offline call does not delay the next attempt.
            if (now - this.lastCacheCheckTime > 600000L) {
                if (NetworkUtils.isOnline(this.context)) {
                    Logger.info("符合缓存上报条件");
                    this.lastCacheCheckTime = now;

                    byte[] urgent = ReportCache.load(this.context, "urgent");
                    ReportSender sender = ReportSender.getInstance();
                    // Starts the chain: urgent bucket, then CacheFlushCallback sends the encrypt
                    // bucket, then CacheFlushDoneCallback flushes the batch bucket, and finally
                    // the caller's callback runs.
                    sender.send(urgent, new CacheFlushCallback(this, sender, callback));
                    return;
                }
            }
        }
        
        // Also reached in SAVE_ONLY mode, where cached data is never flushed from here.
        Logger.info("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
        callback.onDone();
    }

    //===========================JobScheduler===============================
    public final void scheduleJob() {
        // Only on API levels above 21, where JobScheduler is used; context must already be set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancelling job 345 first means the schedule below replaces any pending job with that
            // id.
            if (js != null) js.cancel(345);

            JobInfo.Builder jb = new JobInfo.Builder(345, new ComponentName(context, MyJobService.class));
            jb.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // The job runs only while the device is charging and idle, with any network available.
            jb.setRequiresCharging(true);
            jb.setRequiresDeviceIdle(true);

            // On N and later it is a one-shot job whose minimum latency equals its deadline; below
            // N it is a periodic job with the same interval.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                jb.setMinimumLatency(3000000L);  // 50分钟 (3000000ms / 60000)
                jb.setOverrideDeadline(3000000L);
            } else {
                jb.setPeriodic(3000000L);
            }
            if (js != null) {
                js.schedule(jb.build());
                Logger.info("=============执行JobScheduler==========jobId:345");
            }
        }
    }

    public final void setSessionId(String sid) {
        this.sessionId = sid;
        Logger.info("setSessionid:" + sid);
    }

    /**
     * A new session id is made only after a pause of more than 30000 ms. For example, a pause at t
     * followed by a resume at t+45000 gives 45000 > 30000, so a new id is made.
     */
    public final void onResume(String activityClass) {
        Logger.info("======== onResume name:" + activityClass);
        this.resumeTime = System.currentTimeMillis();
        if (this.resumeTime - this.pauseTime > 30000L) {
            // The broadcast path leaves sessionId unchanged here; it sends the new id in the
            // "sessionid" extra to receivers in this package.
            if (this.useBroadcast) {
                Intent intent = new Intent();
                intent.setAction("com.cm.base.infoc,broadcast.update_sessionid");
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("sessionid", SessionIds.generate());
                this.context.sendBroadcast(intent);
            } else {
                setSessionId(SessionIds.generate());
            }
        }
    }

    public final void onPause(String activityClass) {
        Logger.info("======== onPause name:" + activityClass);
        this.pauseTime = System.currentTimeMillis();
        // When analysis is on, each pause queues a type 7 record holding this screen's resume and
        // pause times, which dispatch encodes with format 86.
        if (ReportConfig.isAnalysisEnabled()) {
            ContentValues cv = new ContentValues();
            cv.put("resume_time", this.resumeTime);
            cv.put("pause_time", this.pauseTime);
            cv.put("activity_name", activityClass);

            ReportRecord rec = new ReportRecord();
            rec.type = 7;
            rec.values = cv;
            rec.tableName = "86";
            KInfocClient.getInstance().enqueue(rec);
        }
        Logger.info("onPause 事件尝试检查缓存数据:" + activityClass);
        // EmptyCallback is passed because flushCache calls onDone on its callback without a null
        // check.
        flushCache(new EmptyCallback(this));
    }

    //===============================消费者入口=============================
    static void dispatch(KInfocClient client, ReportRecord record) {
        String tableName;
        ContentValues values;

        // 一次性加载 .dat
        if (!client.datLoaded) {
            // Waits for context for up to 21 sleeps of 200 ms, about 4.2 seconds. An interrupt
            // sets retries to 0, so the loop ends after that pass.
            int retries = 20;
            while (client.context == null) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    Logger.info(e);
                    retries = 0;
                }
                if (retries <= 0) {
                    break;
                }
                retries--;
            }

            // If context is still null, datLoaded stays false and the next record tries the load
            // again.
            if (client.context != null) {
                DatLoader loader = new DatLoader(client.context);
                // formats is null when the asset could not be read.
                client.formatMap = loader.formats;
                Logger.info("加载.dat文件");
                ReportEncoder encoder = ReportEncoder.getInstance();
                encoder.formats = client.formatMap;
                encoder.load();
                client.datLoaded = true;
            } else {
                Logger.error("KInfocClient loadDat error, context is null");
            }
        }
        Logger.info("消费了：" + record.tableName);
        tableName = record.tableName;
        values = record.values;
        // A missing values map is replaced so that sessionid can always be added; otherwise the
        // record's own ContentValues are changed in place.
        if (values == null) {
            values = new ContentValues();
        }
        values.put("sessionid", client.sessionId);

        if (client.uptimeInjected) {
            // Milliseconds divided by 1000 gives seconds; for example, 123456789 ms becomes
            // 123456.
            values.put("uptime2", System.currentTimeMillis() / 1000L);
        }

        ReportEncoder encoder = ReportEncoder.getInstance();

        // Type 0 and any type not listed send nothing.
        switch (record.type) {
            case 0:
                Logger.debug("数据类型错误");
                break;
            case 1:
                // 普通表，批量上报
                byte[] encoded = encoder.encode(tableName, values);
                client.sendBatch(tableName, encoded);
                break;

            case 2:
                // Types 2 and 3 always carry uptime2, even when uptimeInjected is false.
                if (!client.uptimeInjected) {
                    values.put("uptime2", System.currentTimeMillis() / 1000L);
                }
                // The session table copy is encoded before "extra" is added, so only the table
                // "84" copy carries extra=0.
                if (!TextUtils.isEmpty(client.sessionTable) && client.formatMap != null) {
                    client.sendUrgent(client.sessionTable, ReportEncoder.getInstance().encode(client.sessionTable, values));
                }
                values.put("extra", "0");
                // Encoded with the numeric format 84 and sent under the table name "84".
                client.sendUrgent("84", ReportEncoder.getInstance().encode(84, values));
                break;

            case 3:
                if (!client.uptimeInjected) {
                    values.put("uptime2", System.currentTimeMillis() / 1000L);
                }
                // When analysis is off, type 3 records are dropped.
                if (!ReportConfig.isAnalysisEnabled()) {
                    Logger.info("分析功能被关闭，不自动上报服务活跃");
                } else {
                    if (!TextUtils.isEmpty(client.activeTable) && client.formatMap != null) {
                        client.sendUrgent(client.activeTable, ReportEncoder.getInstance().encode(client.activeTable, values));
                    }
                    values.put("extra", "0");
                    client.sendUrgent("83",  ReportEncoder.getInstance().encode(83, values));
                }
                break;
                
            case 4:
                // 紧急表，立即上报
                byte[] urgentEncoded = encoder.encode(tableName, values);
                client.sendUrgent(tableName, urgentEncoded);
                break;

            case 5:
                // 加密数据
                byte[] encrypted = encoder.encode(tableName, values);

                // The mode is checked only after encoding; CLOSED drops the record.
                if (client.reportMode == ReportMode.CLOSED) {
                    Logger.info("上报被关闭");
                } else {
                    byte[] result = null;
                    try {
                        // An error stored in the crypto holder is rethrown, so it can reach the
                        // catch below.
                        CryptoContext cryptoContext = CryptoContext.CryptoHolder.getInstance();

                        if (cryptoContext.error != null) {
                            throw cryptoContext.error;
                        }

                        // New keys are created for each record, and keyId is written into the
                        // header.
                        KeyBundle bundle = cryptoContext.utils.createKeys();
                        SecretKey key = bundle.key;
                        byte[] oaepHash = bundle.keyId;
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        byte[] encryptedData;
                        byte[] iv;

                        // Above API 20, a random 12-byte IV and a 128-bit tag are used. Otherwise
                        // the provider picks the IV, which is read back with getIV. Mode 1 is
                        // Cipher.ENCRYPT_MODE.
                        if (Build.VERSION.SDK_INT > 20) {
                            byte[] randomIv = new byte[12];
                            cryptoContext.random.nextBytes(randomIv);
                            cipher.init(1, key, new GCMParameterSpec(128, randomIv));
                            encryptedData = cipher.doFinal(encrypted);
                            iv = randomIv;
                        } else {
                            cipher.init(1, key);
                            encryptedData = cipher.doFinal(encrypted);
                            iv = cipher.getIV();
                        }

                        // [type(1B)] [version(1B)] [keyId_len(2B)] [iv_len(1B)] [tag_len(1B)] [data_len(2B)]
                        // [keyId] [iv] [cipher_text]
                        int dataLen = oaepHash.length + iv.length + encryptedData.length;
                        byte[] packed = new byte[dataLen + 8];
                        packed[0] = 1;
                        CryptoUtils.prepare();
                        packed[1] = 1;
                        // The keyId length is stored little-endian in bytes 2 and 3; for 256 that
                        // is 0x00 then 0x01.
                        packed[2] = (byte) (oaepHash.length & 0xFF);
                        packed[3] = (byte) (oaepHash.length >> 8 & 0xFF);
                        packed[4] = (byte) iv.length;
                        // Byte 5 is fixed at 16 in both branches.
                        packed[5] = 16;
                        // Only the low 16 bits of dataLen are stored, little-endian; 384 gives
                        // 0x80 then 0x01.
                        packed[6] = (byte) (dataLen & 0xFF);
                        packed[7] = (byte) (dataLen >> 8 & 0xFF);
                        // With a 256-byte keyId, the IV starts at offset 264 and the ciphertext at
                        // offset 276.
                        System.arraycopy(oaepHash, 0, packed, 8, oaepHash.length);
                        System.arraycopy(iv, 0, packed, 8 + oaepHash.length, iv.length);
                        System.arraycopy(encryptedData, 0, packed, 8 + oaepHash.length + iv.length, encryptedData.length);
                        result = packed;
                    } catch (GeneralSecurityException e) {
                        Logger.error("reportEncryptData:加密数据失败，tableName：" + tableName + "errorMsg:" + e.getMessage());
                        Logger.info(e);
                    }

                    if (result != null) {
                        // Offline or SAVE_ONLY packets go to the "encrypt" bucket, which the
                        // second step of flushCache sends.
                        if (!NetworkUtils.isOnline(client.context) || client.reportMode == ReportMode.SAVE_ONLY) {
                            ReportCache.save(client.context, "encrypt", tableName, result);
                        } else {
                            ReportSender sender = ReportSender.getInstance();
                            EncryptUploadCallback cb = new EncryptUploadCallback(client, tableName);
                            sender.send(result, cb);
                        }
                    }
                }
                break;

            case 6:
                // Type 6 is encoded with format 85 but cached under the record's own tableName.
                byte[] report = encoder.encode(85, values);
                client.sendBatch(tableName, report);
                break;
            case 7:
                // Type 7 is encoded with format 86 and cached under the record's tableName, which
                // onPause sets to "86".
                byte[] exitAndPauseCount = encoder.encode(86, values);
                client.sendBatch(tableName, exitAndPauseCount);
                break;
        }
    }
}

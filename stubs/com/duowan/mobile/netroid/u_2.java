package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.a.b_2;
import com.duowan.mobile.netroid.toolbox.a_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the netroid HTTP library: the request queue. Requests run on a pool of worker threads
 * and their listeners are answered on the main thread.
 */
public class u_2 {
    private final a_2 network;
    private final int threadPoolSize;
    private final b_2 diskCache;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public u_2(a_2 network, int threadPoolSize, b_2 diskCache) {
        this.network = network;
        this.threadPoolSize = threadPoolSize;
        this.diskCache = diskCache;
    }

    /** Starts the worker threads. */
    public synchronized void a() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "netroid");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }

    /** Queues a request; the queue must have been started. */
    public synchronized <T> Request<T> a(final Request<T> request) {
        post(request, new Runnable() {
            @Override
            public void run() {
                request.getListener().onPreExecute();
            }
        });
        // executor stays null until a() runs, so queuing before that throws here, while netroid's
        // queue, like Volley's, holds requests added before start.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    private <T> void dispatch(final Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        try {
            final T result = request.perform(network, diskCache);
            post(request, new Runnable() {
                @Override
                public void run() {
                    request.getListener().onSuccess(result);
                    request.getListener().onFinish();
                }
            });
        } catch (Exception e) {
            final NetroidError error = e instanceof NetroidError ? (NetroidError) e : new NetroidError(e);
            post(request, new Runnable() {
                @Override
                public void run() {
                    request.getListener().onError(error);
                    request.getListener().onFinish();
                }
            });
        }
    }

    /** Posts progress of a request's transfer to its listener. */
    public void postProgress(final Request<?> request, final long total, final long done) {
        post(request, new Runnable() {
            @Override
            public void run() {
                request.getListener().onProgressChange(total, done);
            }
        });
    }

    private void post(final Request<?> request, final Runnable delivery) {
        if (request.getListener() == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    delivery.run();
                }
            }
        });
    }
}

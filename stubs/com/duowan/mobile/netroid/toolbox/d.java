package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.o;
import com.duowan.mobile.netroid.u_2;
import com.duowan.mobile.netroid.a.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Stand-in for the netroid HTTP library: the file downloader. It downloads URLs to files through a
 * request queue, at most the given number at a time while the others wait in turn. A download goes
 * to "path.tmp" and becomes "path" when complete; a paused download goes on from where it stopped
 * when the server answers byte ranges.
 */
public class d {
    private static final int WAITING = 0;
    private static final int RUNNING = 1;
    private static final int PAUSED = 2;
    private static final int DONE = 3;
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final u_2 queue;
    private final int parallelTaskCount;
    private final LinkedList<a_2> tasks = new LinkedList<a_2>();

    public d(u_2 queue, int parallelTaskCount) {
        this.queue = queue;
        this.parallelTaskCount = parallelTaskCount;
    }

    /** Downloads url to the file storeFilePath; the listener hears progress, then success or the error. */
    public a_2 a(String storeFilePath, String url, o<Void> listener) {
        a_2 task = new a_2(storeFilePath, url, listener);
        synchronized (this) {
            tasks.add(task);
        }
        schedule();
        return task;
    }

    private synchronized void schedule() {
        int running = 0;
        for (a_2 task : tasks) {
            if (task.state == RUNNING) {
                running++;
            }
        }
        for (a_2 task : new ArrayList<a_2>(tasks)) {
            if (running >= parallelTaskCount) {
                break;
            }
            if (task.state == WAITING) {
                task.start();
                running++;
            }
        }
    }

    /** One download: it can be paused, resumed and discarded. */
    public class a_2 {
        final String storeFilePath;
        final String url;
        final o<Void> listener;
        final Object fileLock = new Object();
        int state = WAITING;
        FileRequest request;

        a_2(String storeFilePath, String url, o<Void> listener) {
            this.storeFilePath = storeFilePath;
            this.url = url;
            this.listener = listener;
        }

        void start() {
            state = RUNNING;
            request = new FileRequest(this);
            queue.a(request);
        }

        /** Whether the download is under way or waiting for its turn, that is neither paused nor over. */
        public boolean a() {
            synchronized (d.this) {
                return state == WAITING || state == RUNNING;
            }
        }

        /** Pauses the download; what has arrived stays for a later resume. */
        public void b() {
            synchronized (d.this) {
                if (state == WAITING || state == RUNNING) {
                    stopRequest();
                    state = PAUSED;
                }
            }
            schedule();
        }

        /** Resumes a paused download. */
        public void c() {
            synchronized (d.this) {
                if (state == PAUSED) {
                    state = WAITING;
                }
            }
            schedule();
        }

        /** Discards the download; its listener hears nothing more. */
        public void d() {
            synchronized (d.this) {
                stopRequest();
                end();
            }
            schedule();
        }

        private void stopRequest() {
            if (request != null) {
                request.f();
                request = null;
            }
        }

        void end() {
            state = DONE;
            tasks.remove(this);
        }
    }

    /** Passes a download's events on to its listener, ending the task first on its result. */
    private class TaskListener extends o<Void> {
        private final a_2 task;

        TaskListener(a_2 task) {
            this.task = task;
        }

        @Override
        public void onPreExecute() {
            task.listener.onPreExecute();
        }

        @Override
        public void onSuccess(Void response) {
            ended();
            task.listener.onSuccess(response);
        }

        @Override
        public void onError(NetroidError error) {
            ended();
            task.listener.onError(error);
        }

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            task.listener.onProgressChange(fileSize, downloadedSize);
        }

        @Override
        public void onFinish() {
            task.listener.onFinish();
        }

        private void ended() {
            synchronized (d.this) {
                task.end();
            }
            schedule();
        }
    }

    private class FileRequest extends Request<Void> {
        private final a_2 task;

        FileRequest(a_2 task) {
            super(task.url, new TaskListener(task));
            this.task = task;
        }

        @Override
        protected Void parse(byte[] data, String charset) {
            return null;
        }

        @Override
        protected Void perform(com.duowan.mobile.netroid.toolbox.a_2 network, b_2 cache) throws Exception {
            // A resumed download waits here until the paused one has let go of the file.
            synchronized (task.fileLock) {
                if (isCanceled()) {
                    return null;
                }
                File file = new File(task.storeFilePath);
                File tmp = new File(task.storeFilePath + ".tmp");
                long done = tmp.length();
                if (done > 0) {
                    a("Range", "bytes=" + done + "-");
                }
                HttpURLConnection connection = network.open(this);
                try {
                    boolean partial = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                    if (!partial) {
                        done = 0;
                    }
                    long length = connection.getContentLengthLong();
                    long total = length < 0 ? -1 : done + length;
                    File dir = tmp.getAbsoluteFile().getParentFile();
                    dir.mkdirs();
                    if (length > 0 && dir.getUsableSpace() < length) {
                        throw new NoSpaceLeftError("no space left for " + task.storeFilePath);
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(tmp, partial);
                    try {
                        byte[] buffer = new byte[8192];
                        long lastProgress = 0;
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            if (isCanceled()) {
                                return null;
                            }
                            out.write(buffer, 0, count);
                            done += count;
                            long now = System.currentTimeMillis();
                            if (now - lastProgress >= PROGRESS_INTERVAL_MS || done == total) {
                                lastProgress = now;
                                queue.postProgress(this, total, done);
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    file.delete();
                    if (!tmp.renameTo(file)) {
                        throw new NetroidError("cannot move " + tmp + " to " + file);
                    }
                    return null;
                } catch (IOException e) {
                    String message = String.valueOf(e.getMessage());
                    if (message.contains("ENOSPC") || message.contains("No space left")) {
                        throw new NoSpaceLeftError(message);
                    }
                    throw new NetroidError(e);
                } finally {
                    connection.disconnect();
                }
            }
        }
    }
}

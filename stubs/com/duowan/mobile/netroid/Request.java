package com.duowan.mobile.netroid;

import com.duowan.mobile.netroid.a.b_2;
import com.duowan.mobile.netroid.toolbox.a_2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the netroid HTTP library: one HTTP request and the parsing of its answer.
 * A GET unless a subclass has a body to send.
 */
public abstract class Request<T> {
    private final String url;
    private final o<T> listener;
    private final Map<String, String> headers = new HashMap<String, String>();
    private boolean shouldCache;
    private boolean longTransfer;
    private volatile boolean canceled;

    protected Request(String url, o<T> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public o<T> getListener() {
        return listener;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** Adds a header to send. */
    public void a(String name, String value) {
        headers.put(name, value);
    }

    /** Keeps a successful answer in the queue's disk cache, to be answered from when the network fails. */
    public void a(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /** Marks a long transfer (an upload): its body is streamed and the answer waited for without a read timeout. */
    public void b(boolean longTransfer) {
        this.longTransfer = longTransfer;
    }

    public boolean isLongTransfer() {
        return longTransfer;
    }

    /** Cancels the request: it is not sent if still queued, and its listener hears nothing more. */
    public void f() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The body's content type, or null for a request without a body. */
    public String getBodyContentType() {
        return null;
    }

    public void writeBody(OutputStream out) throws IOException {
    }

    protected abstract T parse(byte[] data, String charset) throws Exception;

    /** Runs on a queue thread: fetches the answer (or, when the network fails, its cached copy) and parses it. */
    protected T perform(a_2 network, b_2 cache) throws Exception {
        byte[] data;
        try {
            data = network.a(this);
        } catch (NetroidError e) {
            data = shouldCache && cache != null ? cache.get(url) : null;
            if (data == null) {
                throw e;
            }
            return parse(data, network.getCharset());
        }
        T result = parse(data, network.getCharset());
        if (shouldCache && cache != null) {
            cache.put(url, data);
        }
        return result;
    }
}

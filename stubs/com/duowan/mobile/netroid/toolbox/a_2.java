package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.c.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stand-in for the netroid HTTP library: the network, which runs a request through the HTTP stack
 * and reads its answer; answers are decoded with the given charset.
 */
public class a_2 {
    private final d stack;
    private final String charset;

    public a_2(d stack, String charset) {
        this.stack = stack;
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    /** Opens the request's connection and fails on a status other than 2xx. */
    public HttpURLConnection open(Request<?> request) throws NetroidError {
        try {
            HttpURLConnection connection = stack.open(request);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                connection.disconnect();
                throw new NetroidError("HTTP " + status + " " + request.getUrl());
            }
            return connection;
        } catch (IOException e) {
            throw new NetroidError(e);
        }
    }

    /** Sends the request and returns the body of its answer. */
    public byte[] a(Request<?> request) throws NetroidError {
        HttpURLConnection connection = open(request);
        try {
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new NetroidError(e);
        } finally {
            connection.disconnect();
        }
    }
}

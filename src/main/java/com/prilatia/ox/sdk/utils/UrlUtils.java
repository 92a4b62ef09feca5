package com.prilatia.ox.sdk.utils;

import com.prilatia.ox.sdk.http.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

public final class UrlUtils {

    /**
     * The server's URLs may leave out the scheme ("//host/a.png") or the host ("/a.png"): they
     * are taken against the ad server's address. A whole URL stays as it is.
     */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URI.create(AdRequest.getServerUrl()).resolve(url.trim()).toString();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    /** The ad server's address for path, with the given name and value pairs (null values left out). */
    public static String build(String path, String... params) {
        StringBuilder sb = new StringBuilder(normalize(path));
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    /** The body of a GET; an answer other than 2xx is an IOException. */
    public static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}

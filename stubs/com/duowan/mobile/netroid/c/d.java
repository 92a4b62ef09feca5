package com.duowan.mobile.netroid.c;

import com.duowan.mobile.netroid.Request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the netroid HTTP library: the HTTP stack over HttpURLConnection, sending the given
 * user agent with each request.
 */
public class d {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 20000;

    private final String userAgent;

    public d(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Opens the connection, sends the headers and the body, and returns it ready for its answer. */
    public HttpURLConnection open(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ascii(request.getUrl())).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(request.isLongTransfer() ? 0 : READ_TIMEOUT_MS);
        connection.setUseCaches(false);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        String contentType = request.getBodyContentType();
        if (contentType != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (request.isLongTransfer()) {
                connection.setChunkedStreamingMode(0);
            }
            OutputStream out = connection.getOutputStream();
            try {
                request.writeBody(out);
            } finally {
                out.close();
            }
        }
        return connection;
    }

    /** The address with its non-ASCII characters and spaces percent-encoded in UTF-8, as Android's HTTP stack sends them. */
    private static String ascii(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            out.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        return out.toString();
    }
}

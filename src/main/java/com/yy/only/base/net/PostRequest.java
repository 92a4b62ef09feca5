package com.yy.only.base.net;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.o;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A POST of form fields, with files as a multipart form when there are any; the answer is the text
 * of the server's reply. A progress listener hears how much of the body has been sent.
 */
public class PostRequest extends Request<String> {
    /**
     * Starts and separates every part, and ends the body with a trailing "--". It must not occur
     * inside any field value or file content.
     */
    private static final String BOUNDARY = "----OnlyFormBoundary7MA4YWxkTrZu0gW";

    private final Map<String, String> params;
    private final Map<String, String> files;
    /**
     * Optional. While null, no progress is reported.
     */
    private com.duowan.mobile.netroid.d.c progressListener;

    public PostRequest(String url, Map<String, String> params, Map<String, String> files, o<String> listener) {
        super(url, listener);
        this.params = params;
        this.files = files;
    }

    /**
     * Sets the listener that notifyProgress reports to. Passing null turns reporting off.
     */
    public void a(com.duowan.mobile.netroid.d.c progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public String getBodyContentType() {
        // Must agree with writeBody: with no files the body is URL-encoded, otherwise it is
        // multipart.
        if (files == null || files.isEmpty()) {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public void writeBody(OutputStream out) throws IOException {
        if (files == null || files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Pairs are joined in map order and encoded as UTF-8. For example {a: "1", b:
                    // "x y"} gives a=1&b=x+y.
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            byte[] body = form.toString().getBytes("UTF-8");
            out.write(body);
            // The form is written in one piece, so progress is reported once, already complete.
            notifyProgress(body.length, body.length);
            return;
        }

        // The total counts file bytes only, not fields or part headers. For example, files of 1000
        // and 500 bytes give 1500, and progress ends at 1500/1500.
        long total = 0;
        for (String path : files.values()) {
            total += new File(path).length();
        }
        long sent = 0;
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Field values go out as raw UTF-8 text without escaping. Each part ends with CRLF
                // before the next boundary.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        for (Map.Entry<String, String> entry : files.entrySet()) {
            File file = new File(entry.getValue());
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            // The finally block closes the file even when writing to out fails partway.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    sent += count;
                    notifyProgress(sent, total);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // Closing delimiter: the boundary followed by "--" ends the multipart body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private void notifyProgress(long sent, long total) {
        if (progressListener != null) {
            progressListener.a(sent, total);
        }
    }

    @Override
    protected String parse(byte[] data, String charset) throws Exception {
        // Decodes using the charset the caller passes in.
        return new String(data, charset);
    }
}

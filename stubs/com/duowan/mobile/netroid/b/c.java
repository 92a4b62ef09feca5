package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.o;

import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Stand-in for the netroid HTTP library: a request whose answer is a JSON object; a GET, or a POST
 * of the given JSON object.
 */
public class c extends Request<JSONObject> {
    private final JSONObject body;

    public c(String url, JSONObject body, o<JSONObject> listener) {
        super(url, listener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return body == null ? null : "application/json; charset=UTF-8";
    }

    @Override
    public void writeBody(OutputStream out) throws IOException {
        out.write(body.toString().getBytes("UTF-8"));
    }

    @Override
    protected JSONObject parse(byte[] data, String charset) throws Exception {
        return new JSONObject(new String(data, charset));
    }
}

package com.cmcm.cmgame.request;

import static org.junit.Assert.assertEquals;

import com.cmcm.cmgame.MainLooper;
import com.cmcm.cmgame.helper.SdkContext;
import com.cmcm.cmgame.http.CallbackRegistry;
import com.cmcm.cmgame.http.HttpClient;
import com.cmcm.cmgame.login.LoginInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Unit;

/** A request's answer as the SDK's requests get it: parsed, kept, and read back when the server is busy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CachedRequestTest {
    /**
     * A successful login answer: ret 0 and a user name.
     */
    private static final String LOGIN = "{\"resp_common\":{\"ret\":0},\"user_info\":{\"username\":\"游客1\"}}";
    private HttpServer server;
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkContext.appContext = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // One queued answer per request, in order; remove() throws if none is left.
            byte[] body = answers.remove().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void request() throws InterruptedException {
        // The count from before this request, so the wait is for this request's own finish.
        int before = events.size();
        // A new request each time: the kept answer outlives the request that got it, as the second
        // call shows.
        CachedRequest<LoginInfo> request = new CachedRequest<>(LoginInfo.class, new CallbackRegistry.NaturalLife());
        request.setSuccessListener((data, fromCache) -> {
                    events.add(data.getUserInfo().getUserName() + (fromCache ? " from cache" : ""));
                    return Unit.INSTANCE;
                })
                .setErrorListener((code, e) -> {
                    events.add("error " + code);
                    return Unit.INSTANCE;
                })
                .setFinishListener(() -> {
                    events.add("finish");
                    return Unit.INSTANCE;
                });
        HttpClient.INSTANCE.newRequest(true).setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/login").execute(request);
        MainLooper.runUntil(() -> events.size() > before && events.get(events.size() - 1).equals("finish"));
    }

    @Test
    public void busyServerGivesTheKeptAnswerOtherFailuresGiveTheirCode() throws Exception {
        answers.add(LOGIN);
        // The busy answer: the request gives the answer kept from the first call, marked as from
        // cache.
        answers.add("{\"resp_common\":{\"ret\":5101001,\"msg\":\"busy\"}}");
        // Any other nonzero ret goes to the error listener with that code.
        answers.add("{\"resp_common\":{\"ret\":3,\"msg\":\"bad request\"}}");
        request();
        request();
        request();
        // Finish comes after every outcome: success, cached answer or error.
        assertEquals(List.of("游客1", "finish", "游客1 from cache", "finish", "error 3", "finish"), events);
    }
}

package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.yy.only.base.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The feedback form, opened from the settings menu, posts the text and contact to the theme
 * server's /feedback/add.do (a loopback server here that keeps what it gets).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private HttpServer server;
    private final List<String> posted = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // Port 0 lets the system pick a free port, so parallel runs never collide on a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context catches every path, but only the feedback path is recorded. Every
        // request, recorded or not, gets the same success body.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/feedback/add.do")) {
                // The form body is URL-decoded before it is stored, so the assertions can match
                // plain text such as "contact=12345".
                posted.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8), "UTF-8"));
            }
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // This points the app's theme server at the loopback port, which is only known after
        // start().
        System.setProperty("themes.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void anEmptyTextIsRefusedAndAFilledFormIsSent() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // An empty problem text is refused with a toast before anything is posted.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals(feedback.getString(R.string.input_your_add_content), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the button enabled, so the form can still be sent once it is filled
        // in.
        assertTrue(feedback.findViewById(R.id.submit).isEnabled());

        ((EditText) feedback.findViewById(R.id.problem_edittext)).setText("the clock is slow");
        ((EditText) feedback.findViewById(R.id.qq_edittext)).setText("12345");
        feedback.findViewById(R.id.submit).performClick();
        // The activity finishes on submit while the post is still in flight, so the body is waited
        // for below.
        assertTrue(feedback.isFinishing());
        // This waits up to 50 rounds of 100 ms, about 5 s. The real sleep lets the server thread
        // take the request, and idling the main looper runs whatever the app posts back.
        for (int wait = 0; wait < 50 && posted.isEmpty(); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Exactly one post is expected, which also proves the empty submit sent nothing.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).contains("contact=12345"));
        // The problem text appears after a colon in the posted body.
        assertTrue(posted.get(0), posted.get(0).contains(":the clock is slow"));
    }
}

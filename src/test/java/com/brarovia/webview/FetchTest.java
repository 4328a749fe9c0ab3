package com.brarovia.webview;

import static com.brarovia.webview.ScreensTest.FALLBACK;
import static com.brarovia.webview.ScreensTest.startedIntent;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The activities' own fetch, through OkHttp, against a mirror served on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    private HttpServer server;

    private String base;

    private String address;

    @Before
    public void startMirror() throws Exception {
        // Port 0 makes the OS pick a free port, and base is built from the port actually bound, so
        // runs never clash on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        address = base + "/newest";
        serve("/address", 200, address);
        serve("/page", 200, "<html>newest</html>");
        // The 404 body is a valid URL, so getting FALLBACK for it shows that the status check
        // alone rejects it, not the body check.
        serve("/missing", 404, address);
        server.start();
    }

    @After
    public void stopMirror() {
        server.stop(0);
    }

    @Test
    public void eachCopyOfTheFetchOpensTheAddressTheMirrorAnswers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's variant passes the address to MyWebViewActivity as the KEY_URL extra
        // rather than as intent data, so the extra is compared here.
        main.fetchAndShowWebView(null, base + "/address", FALLBACK);
        assertEquals(address, startedIntent(main).getStringExtra("KEY_URL"));

        Main2Activity main2 = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main2.fetchAndOpen(null, base + "/address", FALLBACK);
        assertOpened(address, main2);

        Main3Activity main3 = Robolectric.buildActivity(Main3Activity.class).setup().get();
        main3.fetchAndOpen(null, base + "/address", FALLBACK);
        assertOpened(address, main3);

        Main5Activity main5 = Robolectric.buildActivity(Main5Activity.class).setup().get();
        main5.fetchAndOpen(null, base + "/address", FALLBACK);
        assertOpened(address, main5);

        Main6Activity main6 = Robolectric.buildActivity(Main6Activity.class).setup().get();
        main6.fetchAndOpen(null, base + "/address", FALLBACK);
        assertOpened(address, main6);

        // Main7Activity fetches through base.BaseFetchActivity.
        Main7Activity main7 = Robolectric.buildActivity(Main7Activity.class).setup().get();
        main7.fetchAndOpen(null, base + "/address", FALLBACK);
        assertOpened(address, main7);
    }

    @Test
    public void anotherBodyAnErrorStatusOrARefusedConnectionOpenTheFallback() throws Exception {
        int closedPort;
        // Binding a ServerSocket and then closing it yields a port with no listener, so the
        // connection is refused and execute() throws IOException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Three failures in turn: a 200 body that doesn't start with "http", a 404 status, and a
        // refused connection.
        for (String url : new String[] {base + "/page", base + "/missing", "http://127.0.0.1:" + closedPort + "/"}) {
            a.fetchAndOpen(null, url, FALLBACK);
            assertOpened(FALLBACK, a);
        }
    }

    private static void assertOpened(String url, Activity a) throws Exception {
        Intent intent = startedIntent(a);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Every request to the path gets the same fixed status and UTF-8 body. The length header is
     * the byte count, which differs from the char count for non-ASCII text.
     */
    private void serve(String path, int status, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}

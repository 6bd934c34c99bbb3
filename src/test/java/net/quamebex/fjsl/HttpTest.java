/*
 * Exercises the app's HTTP layer under Robolectric against the local portal that setUp starts: the
 * OkHttp wrapper, the OkHttpClientManager singleton and FjWaterApi. Each test sends requests with
 * an Answer that records whichever callback arrives, then waits on Portal.waitFor until
 * Answer.done() holds before asserting. Failure cases call Portal.down() and set the
 * http.proxyPort system property to the port of a local ServerSocket that either never replies or
 * replies with a body shorter than its Content-Length. Downloads land in the application's cache
 * directory and are compared byte for byte with the files under stubs/portal/data/files.
 */
package net.quamebex.fjsl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.okhttp.OkHttpClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private static final String PORTAL = "http://water-portal.example/";
    /**
     * The version endpoint answers with a JSON object whose "version" field the tests expect to be
     * "33"; it is also the target of the multipart upload.
     */
    private static final String VERSION = PORTAL + "was5/web/search?channelid=229105&templet=api_app_version.jsp";
    /**
     * One shared singleton serves every manager test, so calls that destroy() cancels are the ones
     * registered under the given key on this same instance.
     */
    private final OkHttpClientManager manager = OkHttpClientManager.getInstance();
    /**
     * Set in setUp to the Robolectric application's cache directory; every download, and the
     * upload source file, is written here.
     */
    private File dir;

    /**
     * Implements all three listener interfaces so the same recorder can be passed to OkHttp,
     * OkHttpClientManager and FjWaterApi. Callbacks only store what they receive, and the tests
     * read the fields after done() turns true. A success that delivers a null text leaves done()
     * false, so such a call would end in a waitFor that never succeeds.
     */
    static class Answer implements OkHttpClientManager.OnRequestListener, OkHttpClientManager.OnDownloadListener,
            OkHttp.OnJsonResultListener {
        /**
         * The requestCode handed back by a callback; it stays 0 until one arrives, which lets
         * tests tell the codes 2 to 6 they passed apart and see Integer.MIN_VALUE from the
         * synchronous path.
         */
        int code;
        String text;
        File file;
        /**
         * Kept so a test can check which kind of IOException ended a call, as the cancellation
         * test does.
         */
        IOException error;
        boolean failed;

        public void onResponse(int requestCode, Response response, String text) {
            code = requestCode;
            this.text = text;
        }

        public void onFailure(int requestCode, Request request, IOException e, String text) {
            code = requestCode;
            error = e;
            failed = true;
        }

        public void onResponse(File file) {
            this.file = file;
        }

        public void onFailure() {
            failed = true;
        }

        public void onSuccess(String json) {
            text = json;
        }

        /**
         * The failure text is dropped; only the flag matters to the tests using this callback.
         */
        public void onFailure(String text) {
            failed = true;
        }

        boolean done() {
            return text != null || file != null || failed;
        }

        /**
         * Parses the stored text as a JSON object, so it may only be called once a text has
         * arrived.
         */
        String version() {
            return JSON.parseObject(text).getString("version");
        }
    }

    @Before
    public void setUp() throws Exception {
        Portal.start();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    /**
     * The path is relative to the working directory of the test run, where the portal's reference
     * files live.
     */
    private static byte[] stub(String name) throws IOException {
        return Files.readAllBytes(new File("stubs/portal/data/files", name).toPath());
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /** OkHttp: get hands over the JSON, or a failure with the portal down; getFile saves with progress to 1. */
    @Test
    public void okHttpGetAndGetFile() throws Exception {
        Answer json = new Answer();
        new OkHttp().get(VERSION, json);
        List<Float> progress = new ArrayList<>();
        File[] saved = new File[1];
        new OkHttp().getFile(PORTAL + "files/banner1.png", dir.getPath(), "b.png", new OkHttp.OnFileCallBack() {
            public void onResponse(File file, int id) {
                saved[0] = file;
            }

            public void onError(int id) {
            }

            public void inProgress(float p, int id) {
                progress.add(p);
            }
        });
        Portal.waitFor(() -> json.done() && saved[0] != null);
        assertEquals("33", json.version());
        assertEquals(new File(dir, "b.png"), saved[0]);
        assertArrayEquals(stub("banner1.png"), read(saved[0]));
        // The last progress report must be exactly 1, that is, the download reports completion as
        // a full fraction.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);

        // The same GET sent after the portal is taken down must end in a failure callback rather
        // than leave the Answer pending.
        Portal.down();
        Answer down = new Answer();
        new OkHttp().get(VERSION, down);
        Portal.waitFor(down::done);
        assertTrue(down.failed);
    }

    /**
     * OkHttpClientManager: sync and async GET, form and multipart POST, downloads with and without progress; a
     * download replaces a longer file whole.
     */
    @Test
    public void managerCalls() throws Exception {
        Answer sync = new Answer();
        manager.getSyn(VERSION, sync);
        // A null listener must not make the synchronous call throw; nothing is asserted about its
        // result.
        manager.getSyn(VERSION, null);
        // The synchronous path reports Integer.MIN_VALUE as its requestCode, unlike the async
        // calls that echo the code given.
        assertEquals(Integer.MIN_VALUE, sync.code);
        assertEquals("33", sync.version());

        Answer get = new Answer(), post = new Answer(), upload = new Answer(), plain = new Answer(), tracked = new Answer();
        manager.getAsyn(VERSION, 2, get);
        HashMap<String, String> form = new HashMap<>();
        form.put("appFile", "fxkh.htm");
        manager.postAsyn(PORTAL + "itp/interface/download/download.action?appFile=hzz.htm", form, 3, post);
        File letter = new File(dir, "letter.txt");
        Files.write(letter.toPath(), "随手拍".getBytes("UTF-8"));
        HashMap<String, String> files = new HashMap<>();
        files.put("file", letter.getPath());
        manager.postAsynFile(VERSION, files, 4, upload);
        Files.write(new File(dir, "plain.htm").toPath(), new byte[stub("hzz.htm").length + 100]);
        manager.downAsynFile(PORTAL + "files/hzz.htm", dir.getPath(), "plain.htm", plain);
        // Holds the last bytes count, the last total length, and how many times done was reported;
        // the expected {n, n, 1} means the final report reaches the full length and completion is
        // reported exactly once.
        long[] last = new long[3];
        manager.downAsynFile(PORTAL + "files/fxkh.htm", dir.getPath(), "tracked.htm", (bytes, length, done) -> {
            last[0] = bytes;
            last[1] = length;
            last[2] += done ? 1 : 0;
        }, tracked);
        Portal.waitFor(() -> get.done() && post.done() && upload.done() && plain.done() && tracked.done());
        assertEquals(2, get.code);
        assertEquals("33", get.version());
        assertEquals(3, post.code);
        assertEquals(new String(stub("hzz.htm"), "UTF-8"), post.text);
        assertEquals(4, upload.code);
        assertEquals("33", upload.version());
        assertArrayEquals(stub("hzz.htm"), read(plain.file));
        assertArrayEquals(stub("fxkh.htm"), read(tracked.file));
        assertArrayEquals(new long[] {stub("fxkh.htm").length, stub("fxkh.htm").length, 1}, last);
    }

    /** destroy(listener hashCode) cancels a call still waiting for its answer: it fails at once. */
    @Test
    public void destroyCancelsPendingCall() throws Exception {
        // A backlog of 1 and no accept() leave the connection queued with no reply, so the request
        // stays pending until cancelled.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Portal.down();
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            Answer answer = new Answer();
            manager.getAsyn(VERSION, 5, answer);
            // Cancellation is keyed by the listener's hashCode, so the same Answer object
            // identifies the call to cancel.
            manager.destroy(answer.hashCode());
            Portal.waitFor(answer::done);
            assertTrue(answer.failed);
            // A failure that is not a SocketTimeoutException shows the call ended from the
            // cancellation, not from waiting out a timeout.
            assertFalse(answer.error instanceof SocketTimeoutException);
            assertEquals(5, answer.code);
        }
    }

    /** A download answered 404 saves nothing and fails; a body cut short fails a download and a GET. */
    @Test
    public void failedDownloadsAndCutBodies() throws Exception {
        Answer missing = new Answer();
        // The portal has no such file, so the server's error answer must end in a failure and no
        // file on disk.
        manager.downAsynFile(PORTAL + "files/fjsl_34.apk", dir.getPath(), "missing.apk", missing);
        Portal.waitFor(missing::done);
        assertTrue(missing.failed);
        assertFalse(new File(dir, "missing.apk").exists());

        // The server thread serves exactly two connections, the download and then the GET: it
        // reads the request head up to the blank line, promises 100 bytes but sends two, and
        // closing the socket leaves the body short.
        try (ServerSocket cut = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = cut.accept()) {
                        InputStream in = socket.getInputStream();
                        StringBuilder head = new StringBuilder();
                        while (head.indexOf("\r\n\r\n") < 0) {
                            head.append((char) in.read());
                        }
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"".getBytes("UTF-8"));
                    } catch (IOException e) {
                        // Ends the thread on any socket error, for example when the ServerSocket
                        // is closed as the test leaves the try block.
                        return;
                    }
                }
            }).start();
            Portal.down();
            System.setProperty("http.proxyPort", String.valueOf(cut.getLocalPort()));
            Answer download = new Answer(), get = new Answer();
            manager.downAsynFile(PORTAL + "files/fxkh.htm", dir.getPath(), "cut.htm", download);
            // The download is waited for before the GET starts, so the two requests reach the
            // thread's accept loop one after the other.
            Portal.waitFor(download::done);
            manager.getAsyn(VERSION, 6, get);
            Portal.waitFor(get::done);
            assertTrue(download.failed);
            assertTrue(get.failed);
        }
    }

    /** The planning list (channel 30918) comes back with its five documents and the trailing {}. */
    @Test
    public void planningList() throws Exception {
        Answer answer = new Answer();
        // Asks for page 1 with 20 rows per page.
        FjWaterApi.getPlanningList(1, 20, answer);
        Portal.waitFor(answer::done);
        JSONArray docs = JSON.parseObject(answer.text).getJSONArray("docs");
        // Six entries: the five documents plus the empty object the feed ends with.
        assertEquals(6, docs.size());
        assertEquals("省水利发展“十五五”规划编制工作方案", docs.getJSONObject(0).getString("title"));
        assertEquals("2026年水利建设项目前期工作计划", docs.getJSONObject(4).getString("title"));
        assertTrue(docs.getJSONObject(5).isEmpty());
    }
}

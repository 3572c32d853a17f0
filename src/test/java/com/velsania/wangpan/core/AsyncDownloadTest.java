/*
 * Exercises the AsyncDownload singleton against a LoopbackServer. setUp configures it the way
 * HomeActivity does, and each test downloads into pass.apk in the cache dir. The listener records
 * lifecycle events in order and collects each progress value, checking that progress comes on the
 * main looper. The success case checks the event order, a byte-identical file and progress that
 * rises strictly to 100; the failure case checks the error text and that no file was written.
 */
package com.velsania.wangpan.core;

import com.velsania.wangpan.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.velsania.wangpan.LoopbackServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The APK download HomeActivity starts: configured as HomeActivity does, events recorded on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class AsyncDownloadTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    LoopbackServer server;
    /**
     * Callbacks add to this list; tests wait for "finish" because it is the last event on both
     * paths.
     */
    final List<String> events = new ArrayList<>();
    final List<Integer> progress = new ArrayList<>();
    File target;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pass.apk");
        // init runs twice on the same singleton, first with the full configuration and then with
        // only a single-thread executor, and the downloads run under whatever that sequence leaves
        // in place.
        AsyncDownload.getInstance().init(new DownloadConfiguration.Builder().setFixedThreadPool(5)
                .setSingleThreadExecutor().setCachedThreadPool().setConnectionTimeout(10 * 1000).setSocketTimeout(60 * 1000).build());
        AsyncDownload.getInstance().init(new DownloadConfiguration.Builder().setSingleThreadExecutor().build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    DownloadListener listener() {
        return new DownloadListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(String s) {
                events.add("failure " + s);
            }

            @Override
            public void onProgressUpdate(int p) {
                // Any progress callback off the main looper fails this assertion inside the
                // callback.
                assertTrue(android.os.Looper.myLooper() == android.os.Looper.getMainLooper());
                progress.add(p);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void downloadsFileWithProgress() throws Exception {
        // 300,000 bytes from seed 1, large enough that more than two progress updates are
        // expected.
        byte[] apk = new byte[300_000];
        new Random(1).nextBytes(apk);
        server.answer("/app/pass.apk", 200, "application/vnd.android.package-archive", apk);

        AsyncDownload.getInstance().download(new DownloadParams(server.url("/app/pass.apk"), target.getPath()), listener());
        await(() -> events.contains("finish"));

        assertEquals("[start, success, finish]", events.toString());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        // The last value must be 100, and the loop below allows no repeated or falling values.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++)
            assertTrue(progress.get(i) > progress.get(i - 1));
        assertTrue(progress.size() > 2);
    }

    @Test
    public void missingFileFails() throws Exception {
        // The server answers no such path, so the request gets a 404.
        AsyncDownload.getInstance().download(new DownloadParams(server.url("/app/none.apk"), target.getPath()), listener());
        await(() -> events.contains("finish"));

        // The failure message carries the status code, and finish still follows it.
        assertEquals("[start, failure HTTP 404, finish]", events.toString());
        assertFalse(target.exists());
    }
}

package com.cyrotec.app.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Rule the update and plug-in downloads rest on: bytes already in "file.temp" are kept, the rest
 * is asked for with a Range header, and the whole file ends at the task's path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadResumeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] content = new byte[50_000];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            if (range != null) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, content.length - from);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void resumesFromTempFileAndForcedDownloadStartsOver() throws Exception {
        File target = new File(tmp.getRoot(), "pkg.apk");
        Files.write(new File(target.getPath() + ".temp").toPath(), Arrays.copyOf(content, 20_000));

        int[] done = download(target, false);
        assertEquals("Range header of the resumed download", "bytes=20000-", ranges.get(0));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertEquals(content.length, done[0]);
        assertFalse(new File(target.getPath() + ".temp").exists());

        // A forced download drops what the temp file holds and asks for everything.
        Files.write(new File(target.getPath() + ".temp").toPath(), new byte[]{1, 2, 3});
        download(target, true);
        assertEquals("null", ranges.get(1));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    private int[] download(File target, boolean force) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        int[] done = {-1};
        YmtDownLoad.getInstance().create("http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.apk", YmtDownLoad.TYPE_APK)
                .setPath(target.getPath()).setForceReDownload(force).setListener(new FileDownloadListener() {
                    @Override
                    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
                        done[0] = soFarBytes;
                        latch.countDown();
                    }

                    @Override
                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                        latch.countDown();
                    }

                    @Override
                    public void error(DownloadTask task, Throwable e, int code) {
                        latch.countDown();
                    }
                }).startTask();
        assertTrue("download finished", latch.await(60, TimeUnit.SECONDS));
        return done;
    }
}

/*
 * Runs the video downloader, the image loader and the VAST video loader under Robolectric against
 * a local HTTP server. serve starts the server on a free loopback port before each test, and stop
 * shuts it down afterwards. The server's handler picks a body by path and counts every request in
 * hits. All listeners append what they hear to heard, so each test asserts the order of callbacks
 * after Loop.idle lets background work and posted callbacks finish. playable registers fake
 * metadata for a cache path, so the media reader accepts the downloaded bytes as a video.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import io.bidmachine.core.Utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import testing.Loop;
import vast.VastRequest;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private HttpServer server;
    private String base;
    /**
     * Counts every request that reaches the server, so a test can prove that a cached load made
     * none.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Callback log shared by all listeners; tests clear it between phases.
     */
    private final List<String> heard = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        // A blank 64x48 PNG is encoded once; it is the /image.png body and the size that the
        // bitmap check expects.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port; base is built from the real port only after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // Any path starting with /video gets 4096 zero bytes. /ad.xml gets a VAST document
            // listing a script media file and then an MP4. Every other path gets null, which
            // becomes a 404. The VAST text reads base when a request arrives, so by then base
            // holds the real port.
            byte[] body = path.equals("/image.png") ? png.toByteArray() : path.startsWith("/video") ? new byte[4096]
                    : path.equals("/ad.xml") ? ("<VAST><Ad><InLine><Creatives><Creative><Linear><MediaFiles>"
                    + "<MediaFile type=\"application/javascript\">" + base + "/vpaid.js</MediaFile>"
                    + "<MediaFile type=\"video/mp4\">" + base + "/video2.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>").getBytes()
                    : null;
            // A length of -1 sends no body, which matches the 404 case; otherwise the exact length
            // is declared before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Makes the cache file of this URL a playable video for the media reader. */
    private void playable(String url) {
        // The path must match the file the downloader writes: the native_video cache directory
        // plus the name that generateFileName derives from the URL.
        String path = new File(Utils.getCacheDir(app, "native_video"), Utils.generateFileName(url)).getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // 500_000 microseconds is 500 ms, which lies inside the 1000 ms duration registered above.
        ShadowMediaMetadataRetriever.addFrame(path, 500_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
    }

    private VideoDownloader.Listener downloads() {
        return new VideoDownloader.Listener() {
            @Override
            public void onDownloadFailed(VideoDownloader d) {
                heard.add("failed");
            }

            @Override
            public void onDownloaded(VideoDownloader d, Uri uri) {
                heard.add(uri.toString());
            }
        };
    }

    private ImageLoader.Listener images() {
        return new ImageLoader.Listener() {
            @Override
            public void onBitmapLoaded(ImageLoader l, Bitmap bitmap) {
                heard.add("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onUriReady(ImageLoader l, Uri uri) {
                heard.add(uri.toString());
            }

            @Override
            public void onLoadFailed(ImageLoader l) {
                heard.add("failed");
            }
        };
    }

    @Test
    public void videosDownloadIntoTheCache() {
        // run is never called here: with storage not yet mounted, the constructor alone reports
        // the failure.
        new VideoDownloader(app, downloads(), base + "/video.mp4");
        assertEquals("storage not mounted: fails at once", List.of("failed"), heard);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        heard.clear();
        String url = base + "/video.mp4";
        // The metadata must exist before run, because the downloaded file is checked as a video
        // before success is reported.
        playable(url);
        new VideoDownloader(app, downloads(), url).run();
        // Lets the download and its posted callback finish before the assertions.
        Loop.idle(10);
        File cached = new File(Utils.getCacheDir(app, "native_video"), Utils.generateFileName(url));
        assertEquals(List.of(Uri.fromFile(cached).toString()), heard);
        // 4096 is the size of the server's /video body, so the whole response was written to the
        // cache file.
        assertEquals(4096, cached.length());
        // A second download of the same URL reports the same file Uri, so the listener hears two
        // equal entries.
        new VideoDownloader(app, downloads(), url).run();
        Loop.idle(10);
        assertEquals(2, heard.size());
        assertEquals(heard.get(0), heard.get(1));

        heard.clear();
        // A null URL fails in the constructor without run. A 404 and bytes with no registered
        // metadata fail during run, giving three failures in that order.
        new VideoDownloader(app, downloads(), null);
        new VideoDownloader(app, downloads(), base + "/missing.mp4").run();
        new VideoDownloader(app, downloads(), base + "/video-unplayable.mp4").run();
        Loop.idle(10);
        assertEquals(List.of("failed", "failed", "failed"), heard);
    }

    @Test
    public void imagesLoadAsBitmapsOrIntoTheCache() {
        // Storage is not mounted here, so the image is decoded straight into a bitmap of the PNG's
        // size instead of being cached.
        ImageLoader.builder(app, base + "/image.png").setListener(images()).build().run();
        Loop.idle(10);
        assertEquals(List.of("bitmap 64x48"), heard);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        heard.clear();
        ImageLoader.builder(app, base + "/image.png").setListener(images()).build().run();
        // The first run's fetch is already counted at this point. The second load of the same URL
        // must find the cache file and add no request.
        int requests = hits.get();
        ImageLoader.builder(app, base + "/image.png").setListener(images()).build().run();
        Loop.idle(10);
        assertEquals(2, heard.size());
        // With storage mounted, the listener gets the Uri of a file in native_cache_image named
        // from the URL, instead of a bitmap.
        assertTrue(heard.get(0).endsWith("/native_cache_image/" + Utils.generateFileName(base + "/image.png")));
        assertEquals(heard.get(0), heard.get(1));
        assertEquals("the cached image needs no request", requests, hits.get());

        heard.clear();
        ImageLoader.builder(app, base + "/missing.png").setListener(images()).build().run();
        // A URL that is not http fails as well.
        ImageLoader.builder(app, "ftp://127.0.0.1/x.png").setListener(images()).build().run();
        // With invalid image data disallowed, the shadow decoder rejects the zero bytes served for
        // /video.png, so that load fails.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ImageLoader.builder(app, base + "/video.png").setListener(images()).build().run();
        Loop.idle(10);
        // A null context fails at build time, without run, and becomes the fourth failure.
        ImageLoader.builder(null, base + "/image.png").setListener(images()).build();
        assertEquals(List.of("failed", "failed", "failed", "failed"), heard);
        assertFalse("bytes that are no image leave no cache file",
                new File(Utils.getCacheDir(app, "native_cache_image"), Utils.generateFileName(base + "/video.png")).exists());
    }

    @Test
    public void vastVideosLoadTheirMediaFile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        playable(base + "/video2.mp4");
        List<VastRequest> requests = new ArrayList<>();
        VideoLoader.Listener listener = new VideoLoader.Listener() {
            @Override
            public void onVideoLoaded(VideoLoader loader, Uri file, VastRequest request) {
                heard.add(file.getLastPathSegment());
                requests.add(request);
            }

            @Override
            public void onLoadFailed(VideoLoader loader) {
                heard.add("failed");
            }
        };
        // The reported file is the cache name of the MP4 media file, not of the script one listed
        // before it.
        new VideoLoader(app, listener, base + "/ad.xml").run();
        // VAST text passed directly in place of a URL, whose only media file is an image, ends in
        // a failure.
        new VideoLoader(app, listener, "<VAST><MediaFile type=\"image/png\">" + base + "/image.png</MediaFile></VAST>").run();
        Loop.idle(10);
        assertEquals(List.of(Utils.generateFileName(base + "/video2.mp4"), "failed"), heard);
        // The success callback also carries the parsed request, with its ad filled in.
        assertNotNull(requests.get(0).getVastAd());
    }
}

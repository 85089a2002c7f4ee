/*
 * Downloads a video URL into the native_video cache directory and reports the file URI on the main
 * thread. The constructor checks the URL and external storage on the calling thread. run() then
 * calls MediaFileCache.download with a 20 second timeout and posts either the file URI or a
 * failure to the main-looper handler, which passes it on to the listener.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.bidmachine.core.Utils;

import java.io.File;

public class VideoDownloader implements Runnable {
    /**
     * Message code 0 means failure and 1 carries the file URI; messages are dropped while the
     * listener field is null.
     */
    private final Handler handler;

    private Listener listener;
    private String url;
    private File cacheDir;
    private boolean ready;


    public VideoDownloader(Context context, Listener listener, String url) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (VideoDownloader.this.listener == null) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        VideoDownloader.this.listener.onDownloadFailed(VideoDownloader.this);
                        break;
                    case 1:
                        Uri uri = (Uri) msg.obj;
                        VideoDownloader.this.listener.onDownloaded(VideoDownloader.this, uri);
                        break;
                }
            }
        };

        if (url == null || !Utils.isExternalStorageAvailable()) {
            // The failure is reported synchronously through the parameter while the fields stay
            // unset, so a later run() posts a failure that the handler drops.
            listener.onDownloadFailed(this);
            return;
        }
        this.listener = listener;
        this.url = url;

        // Storage is checked again; ready gates run(), which fails at once when it is false.
        ready = Utils.isExternalStorageAvailable();
        if (ready) {
            cacheDir = Utils.getCacheDir(context, "native_video");
        } else {
            listener.onDownloadFailed(this);
        }
    }

    private void notifyFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    private void notifyFileReady(File file) {
        if (handler != null) {
            Message msg = handler.obtainMessage(1, Uri.fromFile(file));
            handler.sendMessage(msg);
        }
    }

    @Override
    public void run() {
        if (!ready) {
            notifyFailure();
            return;
        }

        File file = MediaFileCache.download(url, cacheDir, 20000);
        if (file != null) {
            notifyFileReady(file);
        } else {
            notifyFailure();
        }
    }

    public interface Listener {

        void onDownloadFailed(VideoDownloader vastDownloader);

        void onDownloaded(VideoDownloader vastDownloader, Uri uri);
    }
}

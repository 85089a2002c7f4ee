/*
 * Resolves a VAST URL to a locally cached video file and reports it, paired with its VastRequest,
 * on the main thread. The constructor keeps the context only through a weak reference and checks
 * the URL and external storage up front. run() loads the request in Stream mode and checks the
 * MIME type of the media file the ad picked. It then downloads that file into the native_video
 * cache directory with a 20 second timeout, and posts either a Pair of the file URI and the
 * request or a failure.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;
import io.bidmachine.iab.vast.processor.VastAd;

import java.io.File;
import java.lang.ref.WeakReference;

import loading.LoadMode;
import vast.VastRequest;

public class VideoLoader implements Runnable {
    /**
     * Code 0 means failure; code 1 carries a Pair whose first item is the file URI and second the
     * VastRequest.
     */
    private final Handler handler;

    private WeakReference contextRef;
    private Listener listener;
    private String url;
    private File cacheDir;
    private boolean ready;


    public VideoLoader(Context context, Listener listener, String url) {

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (VideoLoader.this.listener == null) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        VideoLoader.this.listener.onLoadFailed(VideoLoader.this);
                        break;
                    case 1:
                        Pair pair = (Pair) msg.obj;
                        VideoLoader.this.listener.onVideoLoaded(VideoLoader.this, (Uri) pair.first, (VastRequest) pair.second);
                        break;
                }
            }
        };

        if (url == null || !Utils.isExternalStorageAvailable()) {
            // Reported synchronously; since listener stays null, a later run() posts a failure
            // that the handler drops.
            listener.onLoadFailed(this);
            return;
        }
        contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.url = url;


        ready = Utils.isExternalStorageAvailable();
        if (ready) {
            cacheDir = Utils.getCacheDir(context, "native_video");
        } else {
            listener.onLoadFailed(this);
        }
    }

    private void notifyFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    private void notifyVideoReady(File file, VastRequest vastRequest) {
        if (handler != null) {
            Message msg = handler.obtainMessage(1, new Pair(Uri.fromFile(file), vastRequest));
            handler.sendMessage(msg);
        }
    }

    @Override
    public void run() {
        if (!ready) {
            notifyFailure();
            return;
        }

        // The weak reference may have been cleared since construction, which counts as a failure.
        Context context = (Context) contextRef.get();
        if (context == null) {
            notifyFailure();
            return;
        }
        try {
            VastRequest vastRequest = VastRequest.newBuilder().setLoadMode(LoadMode.Stream).build();
            vastRequest.load(context, url, null);
            VastAd vastAd = vastRequest.getVastAd();
            if (vastAd != null &&
                    vastAd.getPickedMediaFile().getType().matches("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)")) {
                File file = MediaFileCache.download(vastAd.getPickedMediaFile().getUrl(), cacheDir, 20000);
                if (file != null) {
                    notifyVideoReady(file, vastRequest);
                    return;
                }
            }
        } catch (Exception e) {
            // An exception, including one from a missing picked media file, is logged and ends in
            // the failure notice.
            Logger.log(e);
        }
        notifyFailure();
    }

    public interface Listener {

        void onVideoLoaded(VideoLoader videoLoader, Uri file, VastRequest vastRequest);

        void onLoadFailed(VideoLoader videoLoader);
    }
}

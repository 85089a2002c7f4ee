/*
 * Fetches one image URL in a Runnable that is created through
 * builder(...).setListener(...).build() and then executed through run(). run() rejects empty or
 * non-HTTP URLs, and loadImage first looks for a non-empty cache file named after the URL.
 * Otherwise the whole body is read into memory and its bounds decoded. With a cache directory the
 * image is re-encoded as PNG into that file and reported as a URI; without one it is downsampled
 * for the screen and reported as a bitmap. Each outcome is posted to the handler, which forwards
 * it to whatever listener is set when the message arrives.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import util.BitmapSizing;

/**
 * Downloads an image and delivers it on the main thread,
 * either as a cached file URI or as a decoded bitmap
 */
public class ImageLoader implements Runnable {

    /**
     * Bound to the main looper. Message code 0 is failure, 1 a cached URI and 2 a decoded bitmap;
     * messages are dropped while listener is null.
     */
    private final Handler handler;

    private Context context;
    private String url;
    private File cacheDir;
    private Listener listener;

    private ImageLoader() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (listener == null) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        listener.onLoadFailed(ImageLoader.this);
                        break;
                    case 1:
                        listener.onUriReady(ImageLoader.this, (Uri) msg.obj);
                        break;
                    case 2:
                        listener.onBitmapLoaded(ImageLoader.this, (Bitmap) msg.obj);
                        break;
                }
            }
        };
    }

    private void loadImage(Context context, String url) {
        // The same options object is reused: this pass only fills outWidth and outHeight, and the
        // later decodes in compressBitmap inherit RGB_565 and any inSampleSize set below.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inJustDecodeBounds = true;

        File file = null;
        if (cacheDir != null) {
            // The file name comes only from the URL, so a repeated URL hits the same file; a
            // zero-length file is treated as absent and downloaded again.
            file = new File(cacheDir, Utils.generateFileName(url));
            if (file.exists() && file.length() > 0) {
                notifyUri(Uri.fromFile(file));
                return;
            }
        }

        InputStream is = null;
        ByteArrayOutputStream out = null;
        try {
            is = HttpConnector.openStream(url, 20000);
            // available() is only an initial capacity hint; the buffer grows as the loop copies 8
            // KB chunks until read returns -1.
            out = new ByteArrayOutputStream(is.available());

            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }

            byte[] imageData = out.toByteArray();

            // Bounds-only decode: it returns no bitmap but gives calculateInSampleSize the image's
            // dimensions.
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);

            // Cache image
            if (file != null) {
                // inSampleSize is still unset here, so the cached PNG keeps full resolution.
                // Returning after either callback keeps the failure notice at the end from firing
                // a second time.
                if (saveToFile(file, imageData, opts)) {
                    notifyUri(Uri.fromFile(file));
                } else {
                    notifyFailure();
                }
                return;
            }
            // Return bitmap
            int side = BitmapSizing.screenSize(context);
            int targetSize = BitmapSizing.targetSize(side);
            opts.inSampleSize = BitmapSizing.calculateInSampleSize(opts, side, targetSize);
            Bitmap bitmap = decodeBitmap(imageData, opts);
            // A null bitmap falls through to the failure notice after the finally block.
            if (bitmap != null) {
                notifySuccess(bitmap);
                return;
            }

        } catch (Throwable t) {
            Logger.log(t);
        } finally {
            Utils.flush(out);
            Utils.close(out);
            Utils.close(is);
        }
        notifyFailure();
    }

    // region Builder
    public static Builder builder(Context context, String url) {
        // Each call creates a new loader; the Builder is an inner class that writes straight into
        // that loader's fields.
        return new ImageLoader().new Builder(context, url);
    }

    /**
     * Builder for {@link ImageLoader}
     */
    public class Builder {

        public Builder(Context context, String url) {
            ImageLoader.this.context = context;
            ImageLoader.this.url = url;
        }

        public Builder setListener(Listener listener) {
            ImageLoader.this.listener = listener;
            return this;
        }

        public ImageLoader build() {
            // With no context, the listener, if already set, is told of the failure right away,
            // yet the loader is still returned.
            if (ImageLoader.this.context == null) {
                if (listener != null) {
                    listener.onLoadFailed(ImageLoader.this);
                }
            } else if (Utils.isExternalStorageAvailable()) {
                // cacheDir stays null when external storage is not mounted, which makes loadImage
                // deliver a bitmap instead of a URI.
                cacheDir = Utils.getCacheDir(context, "native_cache_image");
            }
            return ImageLoader.this;
        }
    }
    // endregion

    private Bitmap decodeBitmap(byte[] image, BitmapFactory.Options opts) {
        // Decodes with the shared options into a PNG in memory, then decodes that PNG again with
        // default options; compressBitmap recycles the intermediate bitmap.
        opts.inJustDecodeBounds = false;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream(image.length);
            compressBitmap(image, opts, out);
            InputStream in = new ByteArrayInputStream(out.toByteArray());
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            Utils.flush(out);
            Utils.close(out);
        }
        return null;
    }

    /** Returns false, and leaves no cache file behind, when the bytes could not be saved. */
    private boolean saveToFile(File file, byte[] imageData, BitmapFactory.Options opts) {
        // Turns off bounds-only mode so compressBitmap decodes real pixels.
        opts.inJustDecodeBounds = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (compressBitmap(imageData, opts, fos)) {
                return true;
            }
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            Utils.flush(fos);
            Utils.close(fos);
        }
        // Reached both when compress reports false and when an exception was thrown.
        file.delete();
        return false;
    }

    private void notifyFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    private void notifySuccess(Bitmap bitmap) {
        if (handler != null) {
            Message msg = handler.obtainMessage(2, bitmap);
            handler.sendMessage(msg);
        }
    }

    private void notifyUri(Uri uri) {
        if (handler != null) {
            Message msg = handler.obtainMessage(1, uri);
            handler.sendMessage(msg);
        }
    }

    /**
     * PNG is lossless, so the quality value 85 has no effect. If the bytes cannot be decoded, the
     * compress call throws, and both callers catch that.
     */
    private boolean compressBitmap(byte[] imageData, BitmapFactory.Options opts, OutputStream outputStream) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
        boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 85, outputStream);
        bitmap.recycle();
        return compressed;
    }

    /**
     * Only spaces are percent-encoded, e.g. "a b.png" becomes "a%20b.png"; the cache file name is
     * then generated from the encoded URL.
     */
    @Override
    public void run() {
        if (TextUtils.isEmpty(url) || !Utils.isHttpUrl(url)) {
            notifyFailure();
            return;
        }
        url = url.replace(" ", "%20");
        loadImage(context, url);
    }

    /**
     * Callbacks come from the handler on the main thread; each run() posts exactly one message.
     */
    public interface Listener {

        void onBitmapLoaded(ImageLoader imageLoader, Bitmap bitmap);

        void onUriReady(ImageLoader imageLoader, Uri uri);

        void onLoadFailed(ImageLoader imageLoader);
    }
}

/*
 * Stand-in for the BidMachine SDK's io.bidmachine.core.Utils
 * (no registry serves that SDK here), written from its callers.
 */
package io.bidmachine.core;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Helpers of the media loaders: cache file names and folders, quiet closing and URL checks.
 */
public final class Utils {
    private Utils() {
    }

    /** A file name for a URL: the MD5 of the URL in base 36, the same for the same URL. */
    public static String generateFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(digest).abs().toString(36);
        } catch (Exception e) {
            return String.valueOf(url.hashCode() & 0x7fffffff);
        }
    }

    /** Whether the external storage, where the caches live, is mounted. */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The cache folder of that name in the app's external files, made when missing; null if it cannot be. */
    public static File getCacheDir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File dir = new File(root, name);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public static void flush(Flushable flushable) {
        if (flushable != null) {
            try {
                flushable.flush();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    /** Whether the URL is an http or https one. */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}

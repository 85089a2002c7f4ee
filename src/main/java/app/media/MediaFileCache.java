/*
 * Downloads a URL into a file named after it in a given directory. The file is returned only if a
 * video thumbnail can be extracted from it; otherwise, or on a logged exception, the result is
 * null. An existing non-empty file that passes the same check is returned without copying, but the
 * connection is opened before that check, so a cache hit still needs the network.
 */
package app.media;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

abstract class MediaFileCache {

    static File download(String url, File dir, int connectTimeout) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = HttpConnector.openStream(url, connectTimeout);
            String fileName = Utils.generateFileName(url);
            File file = new File(dir, fileName);

            if (file.exists() && file.length() > 0 && isValidVideo(file)) {
                return file;
            }

            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            // Closed before validation so the written bytes are on disk when the thumbnail is
            // read; the close in finally covers the exception paths.
            Utils.close(fos);

            if (isValidVideo(file)) {
                return file;
            }

        } catch (Exception e) {
            Logger.log(e);
        } finally {
            Utils.close(fos);
            Utils.close(is);
        }
        return null;
    }

    // A file counts as a playable video if a thumbnail can be extracted from it
    private static boolean isValidVideo(File file) {
        return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND) != null;
    }
}

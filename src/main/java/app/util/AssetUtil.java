/*
 * Reads a text asset as UTF-8 and joins its lines with no separator, so line breaks are lost; a
 * two-line JSON file becomes one string.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class AssetUtil  {

    public static String readAssetText(Context context, String fileName) throws IOException {
        StringBuilder builder = new StringBuilder();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            return builder.toString();
        } catch (IOException e) {
            if (null != reader) {
                reader.close();
            }
            // An IOException from opening or reading closes the reader, then returns as an
            // unchecked RuntimeException carrying its message, so callers get no IOException from
            // this path despite the signature.
            throw new RuntimeException("readAssetConfigJson error:" + e);
        }
    }
    private static final Map configCache = new HashMap() {
    };

}

/*
 * A request is built with a load mode. load then fetches the document when given an http address
 * and pull-parses the XML, stopping at the first MediaFile whose type starts with video/, which it
 * keeps as a VastAd. The listener is called after every load, whether or not an ad was found; on
 * failure getVastAd answers null. Loading happens on the calling thread, so a fetch from a URL
 * blocks that thread for up to the connect and read timeouts.
 */
package vast;

import android.content.Context;
import android.util.Xml;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;
import io.bidmachine.iab.vast.processor.VastAd;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import loading.LoadMode;

import org.xmlpull.v1.XmlPullParser;

/**
 * A VAST request: load takes the VAST document, or the address of one, and keeps the first video
 * media file it names (a VPAID script listed before it is passed over).
 */
public final class VastRequest {
    private final LoadMode loadMode;
    /**
     * Null until load finds a video media file. Once it is set, later load calls skip parsing,
     * because the loop condition checks it.
     */
    private VastAd vastAd;

    /** Told when the document is loaded. */
    public interface LoadListener {
        void onLoaded(VastRequest request);
    }

    private VastRequest(LoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private LoadMode loadMode = LoadMode.Stream;

        public Builder setLoadMode(LoadMode loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public VastRequest build() {
            return new VastRequest(loadMode);
        }
    }

    /** Loads on the calling thread; getVastAd has the result when it returns. */
    public void load(Context context, String vast, LoadListener listener) {
        try {
            // Anything Utils.isHttpUrl rejects is parsed as the XML itself.
            String xml = Utils.isHttpUrl(vast) ? fetch(vast) : vast;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT && vastAd == null; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "MediaFile".equals(parser.getName())) {
                    String type = parser.getAttributeValue(null, "type");
                    // nextText reads the element's text, CDATA included, and moves past its end
                    // tag.
                    String file = parser.nextText().trim();
                    // For example, a MediaFile of type application/javascript is passed over,
                    // while one of type video/mp4 is kept.
                    if (type != null && type.startsWith("video/")) {
                        vastAd = new VastAd(new VastAd.MediaFile(type, file));
                    }
                }
            }
        } catch (Exception e) {
            // A network, I/O or parse error is logged and leaves vastAd as it was; the listener is
            // still called.
            Logger.log(e);
        }
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    public VastAd getVastAd() {
        return vastAd;
    }

    private static String fetch(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next return the whole stream as one token. An empty body
            // throws NoSuchElementException, which load catches.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}

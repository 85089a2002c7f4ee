/*
 * Opens an input stream for a URL. The connection is wrapped by Firebase Performance
 * instrumentation and uses one timeout for both connecting and reading. HTTPS connections first
 * get their SSL socket factory wrapped in TlsSocketFactory. If the first attempt throws, an HTTPS
 * address fails with an IOException. Any other address is tried once more with its scheme forced
 * to http and without the socket factory step, and an exception from that second attempt goes
 * straight to the caller.
 */
package app.media;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.bidmachine.core.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import util.TlsSocketFactory;

abstract class HttpConnector {

    /**
     * Returns the stream of a connection that is already connected; the caller owns it and has to
     * close it.
     */
    static InputStream openStream(String url, int connectTimeout) throws IOException {
        try {
            URL urlObject = new URL(url);
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(urlObject.openConnection());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(connectTimeout);
            applySslSocketFactory(connection);
            connection.connect();
            return connection.getInputStream();

        } catch (Exception e) {
            // HTTPS addresses are never retried without TLS
            if ("https".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                // Other exception types are wrapped, so this branch throws only IOException.
                throw new IOException(e);
            }
            // Retry other addresses over plain HTTP
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            uriBuilder.scheme("http");

            String correctInsecureUrl = uriBuilder.build().toString();

            URL urlObject = new URL(correctInsecureUrl);
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(urlObject.openConnection());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(connectTimeout);
            connection.connect();
            return connection.getInputStream();
        }
    }

    /**
     * Only HttpsURLConnection instances are changed; any failure is logged and the connection
     * keeps its current factory.
     */
    private static void applySslSocketFactory(URLConnection connection) {
        try {
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;
                SSLSocketFactory delegate = httpsUrlConnection.getSSLSocketFactory();

                httpsUrlConnection.setSSLSocketFactory(new TlsSocketFactory(delegate));
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}

/*
 * Supplies the TLS setup that HttpRequest uses when trustAll is set: a hostname verifier and an
 * SSL context.
 */
package app.http;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class TrustAllSsl {

    /**
     * Passes each check to the default HttpsURLConnection verifier, so hostnames are checked as
     * usual.
     */
    public static final HostnameVerifier TRUST_ALL_HOSTS = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public static SSLContext createSslContext() {
        try {
            final SSLContext sc = SSLContext.getInstance("SSL");
            // Null key and trust managers make init use the installed defaults.
            sc.init(null, null, new java.security.SecureRandom());
            return sc;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new RuntimeException(e);
        }
    }
}

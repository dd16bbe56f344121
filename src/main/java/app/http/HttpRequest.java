/*
 * Runs one HTTP call over HttpURLConnection, with subclasses supplying an optional body and
 * content type and turning a 200 response stream into T. execute opens the connection through
 * AppFacade and applies timeouts, the method, gzip and the stored headers. It then sends the body
 * and maps the status code to a handler, an exception or the parsed result. Headers and status
 * handlers are collected by addHeader and setStatusHandler and must be set before execute runs.
 */
package app.http;

import com.briverex.core.framework.OS;
import com.briverex.core.http.Method;
import com.briverex.core.util.ForbiddenException;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.NotFoundException;

import app.bridge.AppFacade;

import app.io.IoUtil;

import app.util.TextCodec;

import callback.Action;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpRequest<T> {

    /**
     * Callbacks keyed by status code; they are checked only for non-200 codes, and when one runs,
     * execute returns null instead of throwing.
     */
    private final Map<Integer, Action> statusHandlers = new HashMap<>();

    protected final Map<String, String> headers = new HashMap<>();
    protected final String url;
    protected final Method method;
    protected boolean trustAll;

    public HttpRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Reads the wrapped connection from the named field and writes the method name straight into
     * HttpURLConnection's method field, skipping setRequestMethod, which rejects PATCH in the
     * standard library. A missing field or denied access becomes a RuntimeException.
     */
    private void setMethodReflectively(HttpURLConnection connection, String method, String delegate_) {
        try {
            Field delegate = connection.getClass().getDeclaredField(delegate_);
            delegate.setAccessible(true);
            Object realConnection = delegate.get(connection);

            // set the method directly on the wrapped connection
            Field methodField = HttpURLConnection.class.getDeclaredField("method");
            methodField.setAccessible(true);
            methodField.set(realConnection, method);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public T execute() {
        HttpURLConnection uc = null;
        InputStream is = null;
        // Gzip is requested and decoded on every platform except iOS.
        boolean useGzip = AppFacade.getPlatform() != OS.IOS;
        try {
            uc = AppFacade.openConnection(url);
            // The casts require the connection to be an HTTPS one.
            if (trustAll) {
                ((HttpsURLConnection) uc).setSSLSocketFactory(TrustAllSsl.createSslContext().getSocketFactory());
                ((HttpsURLConnection) uc).setHostnameVerifier(TrustAllSsl.TRUST_ALL_HOSTS);
            }
            uc.setConnectTimeout(3000);
            uc.setReadTimeout(12000);
            if (this.method == Method.PATCH && AppFacade.getPlatform() == OS.IOS) {
                setMethodReflectively(uc, method.name(), "delegate_");
            } else {
                uc.setRequestMethod(this.method.name());
            }
            if (useGzip) {
                uc.setRequestProperty("Accept-Encoding", "gzip");
            }

            // Caller headers are set after Accept-Encoding, so they can replace it; Content-Type
            // below is set after them and wins when a body exists.
            for (String key : headers.keySet()) {
                uc.setRequestProperty(key, headers.get(key));
            }

            byte[] body = buildBody();
            if (body != null) {
                String contentType = getContentType();
                if (contentType != null) {
                    uc.setRequestProperty("Content-Type", contentType);
                }
                uc.setDoOutput(true);
                uc.getOutputStream().write(body);
            }

            int code = uc.getResponseCode();
            // Error responses are read from the error stream so their body can go into the
            // exception message.
            if (code != HttpURLConnection.HTTP_OK) {
                is = uc.getErrorStream();
            } else {
                is = uc.getInputStream();
            }
            if (useGzip) {
                if ("gzip".equals(uc.getContentEncoding())) {
                    is = new GZIPInputStream(is);
                }
            }
            // A registered handler takes precedence over the built-in 401, 403 and 404 handling;
            // any code other than 200, such as 201 or 500, ends in a RuntimeException with code,
            // message and body.
            if (code != HttpURLConnection.HTTP_OK && statusHandlers.containsKey(code)) {
                statusHandlers.get(code).call();
            } else if (code == HttpURLConnection.HTTP_FORBIDDEN || code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                String errorText = TextCodec.toText(IoUtil.readBytes(is));
                throw new ForbiddenException(errorText);
            } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new NotFoundException();
            } else if (code == HttpURLConnection.HTTP_OK) {
                return parseResponse(is);
            } else {
                String errorText = TextCodec.toText(IoUtil.readBytes(is));
                throw new RuntimeException(
                        "error code:" + code + " message: " + uc.getResponseMessage() + " body:" + errorText);
            }
        } catch (IOException e) {
            // Connection and read failures, including timeouts, are rethrown as NetworkException.
            throw new NetworkException(e);
        } finally {
            IoUtil.closeQuietly(is);
        }
        return null;
    }

    public void setStatusHandler(int statusCode, Action action) {
        statusHandlers.put(statusCode, action);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    protected String getContentType() {
        return null;
    }

    protected byte[] buildBody() {
        return null;
    }

    protected abstract T parseResponse(InputStream is) throws IOException;
}

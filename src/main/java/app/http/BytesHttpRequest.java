/*
 * Fetches a URL and returns the whole response body as a byte array, with all request handling
 * inherited from HttpRequest.
 */
package app.http;

import com.briverex.core.http.Method;

import app.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;

public class BytesHttpRequest extends HttpRequest<byte[]> {

    public BytesHttpRequest(String url, Method method) {
        super(url, method);
    }

    @Override
    protected byte[] parseResponse(InputStream is) throws IOException {
        return IoUtil.readBytes(is);
    }
}

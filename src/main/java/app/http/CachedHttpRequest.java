/*
 * Wraps an HTTP request in a persistent cache: the response body is stored through
 * AppFacade.saveBytes and only the returned id is kept. execute first looks up a CacheElement by a
 * key built from the URL, the method and, unless bypassCache is set, the headers. On a miss it
 * runs the request and inserts a new element whose validUntil is the TTL after now.
 */
package app.http;

import com.briverex.core.http.Method;
import com.briverex.core.persistency.beans.CacheElement;
import com.briverex.core.util.ForbiddenException;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.NotFoundException;

import app.bridge.AppFacade;

import app.io.IoUtil;

import app.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class CachedHttpRequest extends HttpRequest<Long> {

    /**
     * Milliseconds added to the current time to set validUntil; the public constructor passes 30
     * minutes, which is 1,800,000.
     */
    private final long cacheTtl;
    private final boolean cacheable = false;
    private boolean bypassCache;

    public CachedHttpRequest(String url, Method method) {
        this(url, method, TimeUtil.minutesToMillis(30L));
    }

    /**
     * Joins the parts with spaces, so URL u, GET and header A=1 give "u GET A=1"; headers follow
     * the map's iteration order.
     */
    private String buildCacheKey() {
        StringBuilder sb = new StringBuilder(this.url);
        sb.append(' ');
        sb.append(this.method);
        if (!bypassCache) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                sb.append(' ');
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    @Override
    protected Long parseResponse(InputStream inputStream) throws IOException {
        return AppFacade.saveBytes(IoUtil.readBytes(inputStream));
    }

    @Override
    public Long execute() {
        String cacheKey = buildCacheKey();
        CacheElement cached = CacheElement.getCacheElement(cacheKey);
        if (cached != null) {
            AppFacade.logDebug("Cache hit for key " + cacheKey);
            return cached.bytesId;
        }
        AppFacade.logDebug("Cache miss for key " + cacheKey);
        CacheElement cache = new CacheElement();
        // Network, forbidden and not-found failures are stored with a null id, so later lookups of
        // the same key return null without sending a request; other runtime exceptions escape and
        // nothing is cached.
        try {
            cache.bytesId = super.execute();
        } catch (NetworkException | ForbiddenException | NotFoundException e) {
            // failed requests are cached as having no data
            cache.bytesId = null;
        }
        cache.key = cacheKey;
        cache.validUntil = System.currentTimeMillis() + cacheTtl;
        AppFacade.getPersistency().insert(cache);
        return cache.bytesId;
    }

    public void setBypassCache(boolean bypassCache) {
        this.bypassCache = bypassCache;
    }

    private CachedHttpRequest(String url, Method method, long cacheTtl) {
        super(url, method);

        this.cacheTtl = cacheTtl;
    }

    public CacheElement getCachedElement() {
        String cacheKey = buildCacheKey();
        return CacheElement.getCacheElement(cacheKey);
    }
}

/*
 * A keyed cache entry pointing at a Bytes row through bytesId, valid while validUntil is in the
 * future.
 */
package com.briverex.core.persistency.beans;

import java.util.List;

import annotation.BytesReference;

import app.bridge.AppFacade;

import filter.AndFilter;
import filter.EqualsFilter;
import filter.GreaterThanFilter;

public class CacheElement extends EntityBase {
    public String key;
    @BytesReference
    public Long bytesId;
    public Long validUntil;

    /**
     * The element stored under the key that is still valid, or null.
     */
    public static CacheElement getCacheElement(String key) {
        // validUntil must be strictly later than now, so an entry saved with now plus 60000 is
        // found for one minute. Expired rows are not removed here, and when several rows match,
        // the first one returned wins.
        List<CacheElement> elements = AppFacade.getPersistency().findWhere(CacheElement.class,
                new AndFilter(new EqualsFilter("key", key), new GreaterThanFilter("validUntil", System.currentTimeMillis())));
        return elements.isEmpty() ? null : elements.get(0);
    }
}

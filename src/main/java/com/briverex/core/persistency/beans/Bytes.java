/*
 * A stored byte blob; data is transient, so Java serialization skips it.
 */
package com.briverex.core.persistency.beans;

public class Bytes extends EntityBase {
    public Long createTimestamp;
    public transient byte[] data;
}

/*
 * Persisted session bean holding a language code, a secret, and first-use and last-contact times.
 */
package com.briverex.core.persistency.beans;

public class Session extends EntityBase {
    public String languageCode;
    public String secret;
    public Long firstUseTimestamp;
    public Long lastContact;
}

package com.briverex.core.remote.type;

import annotations.DocumentField;

/**
 * Base class of an element that comes from the firestore API
 */

public abstract class RemoteDocument extends RemoteElement {
    @DocumentField
    public String id;
    public Long version;
    public Long modelVersion;
    @DocumentField
    public String json;
    @DocumentField
    public String updateTime;
    public boolean encrypted;

    public RemoteDocument() {
        super();
    }

    /**
     * Renaming a subclass changes which Firestore collection it is written to and searched in.
     */
    public String getCollectionName() {
        return this.getClass().getSimpleName();
    }
}

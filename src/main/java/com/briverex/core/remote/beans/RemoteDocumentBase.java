package com.briverex.core.remote.beans;

import json.JsonObject;
import json.JsonParser;

import app.bridge.AppFacade;

import annotations.BytesReference;

/**
 * This abstract bean represents a document from the firestore API
 */

public abstract class RemoteDocumentBase extends RemoteElementBase {
    public Long remoteSearchRequestId;

    public String remoteDocumentId;
    public Long version;
    public Long modelVersion;
    /**
     * The document's JSON is stored as separate text referenced by jsonBytesId.
     */
    @BytesReference
    public Long jsonBytesId;
    public boolean encrypted;

    /**
     * Loads and parses the stored text again on every call. jsonBytesId must point to stored text.
     */
    public JsonObject getJSon() {
        return (JsonObject) JsonParser.parse(AppFacade.loadText(jsonBytesId));
    }

    public String updateTime;

    public RemoteDocumentBase() {
        super();
    }
}

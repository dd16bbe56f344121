/*
 * Local stored form of a remote document that keeps id, version, update time and an encryption
 * flag, with the raw JSON held in stored bytes.
 */
package com.briverex.core.remote.beans;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import app.bridge.AppFacade;

import annotation.BytesReference;

/**
 * This abstract bean represents a document from the firestore API
 */

public abstract class RemoteDocumentBase extends RemoteElementBase {
    public Long remoteSearchRequestId;

    public String remoteDocumentId;
    public Long version;
    public Long modelVersion;
    @BytesReference
    public Long jsonBytesId;
    public boolean encrypted;

    /**
     * Loads the text stored under jsonBytesId and parses it as JSON.
     */
    public JSONObject getJSon() {
        return (JSONObject) JSONValue.parse(AppFacade.loadText(jsonBytesId));
    }

    public String updateTime;

    public RemoteDocumentBase() {
        super();
    }
}

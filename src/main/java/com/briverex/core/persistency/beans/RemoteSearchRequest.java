/*
 * A row under a Session through sessionId, per its ParentLink; updateTime is kept as text, and
 * every field goes through createMap's conversions.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.RemoteSearchRequestState;

import app.chess.annotation.ParentLink;

@ParentLink(parentClass = Session.class, parentReference = "sessionId")
public class RemoteSearchRequest extends EntityBase {
    public Long sessionId;
    public String documentId;
    public RemoteSearchRequestState remoteSearchRequestState;
    public String localEntityName;
    public String uid;
    public String updateTime;
}

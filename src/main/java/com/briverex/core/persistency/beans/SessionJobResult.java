/*
 * Job result of a session, kept per window and component; ParentLink makes it a dependent of
 * Session through its sessionId column.
 */
package com.briverex.core.persistency.beans;

import annotation.BytesReference;

import app.chess.annotation.ParentLink;

@ParentLink(parentClass = Session.class, parentReference = "sessionId")
public class SessionJobResult extends EntityBase {
    public Long sessionId;
    public String windowId;
    public String componentId;
    @BytesReference
    public Long bytesId;
}

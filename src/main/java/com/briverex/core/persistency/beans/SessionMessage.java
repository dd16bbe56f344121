/*
 * Stored message of a session, built by fromMap from a map of received text fields.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.util.AppNeedsUpdateException;

import java.util.Map;

import app.bridge.AppFacade;
import app.chess.annotation.ParentLink;

@ParentLink(parentClass = Session.class, parentReference = "sessionId")
public class SessionMessage extends EntityBase {
    public Long sessionId;
    public String messageId;
    public String uidTo;
    public String text;
    public Long timestamp;

    /**
     * A message for the current session from its received fields; a field this version does not
     * know means the message comes from a newer app.
     */
    public static SessionMessage fromMap(Map<String, String> map) throws AppNeedsUpdateException {
        SessionMessage message = new SessionMessage();
        // The session comes from the facade, not from the map, so a map with a "sessionId" key
        // falls into the default branch and throws.
        message.sessionId = AppFacade.getSessionId();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "messageId":
                    message.messageId = entry.getValue();
                    break;
                case "uidTo":
                    message.uidTo = entry.getValue();
                    break;
                case "text":
                    message.text = entry.getValue();
                    break;
                case "timestamp":
                    // Long.valueOf throws NumberFormatException on text such as "12a"; that error
                    // is not turned into AppNeedsUpdateException.
                    message.timestamp = Long.valueOf(entry.getValue());
                    break;
                default:
                    // One unknown key aborts the whole parse even after earlier keys were set; an
                    // empty map gives a message with only sessionId filled.
                    throw new AppNeedsUpdateException();
            }
        }
        return message;
    }
}

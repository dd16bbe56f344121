/*
 * Callback for components told about newly stored session messages.
 */
package app.bridge;

import com.briverex.core.persistency.beans.SessionMessage;

import java.util.List;

public interface MessageListener {
    void onMessages(List<SessionMessage> messages);
}

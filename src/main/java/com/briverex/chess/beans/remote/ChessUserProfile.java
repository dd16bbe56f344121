/*
 * Remote document storing a chess user's name, last contact timestamp and picture version.
 */
package com.briverex.chess.beans.remote;

import com.briverex.core.persistency.annotation.RemoteDocumentConfiguration;
import com.briverex.core.remote.type.RemoteDocument;

@RemoteDocumentConfiguration
public class ChessUserProfile extends RemoteDocument {

    public String name;

    public Long lastContactTimestamp;

    public Long pictureVersion;

}

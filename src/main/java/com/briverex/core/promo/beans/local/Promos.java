/*
 * Locally stored counterpart of the remote Promos document, owned by a RemoteSearchRequest through
 * remoteSearchRequestId; it adds no fields of its own.
 */
package com.briverex.core.promo.beans.local;

import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.remote.beans.RemoteDocumentBase;

import app.chess.annotation.ParentLink;
import app.chess.annotation.ClassReference;

@ParentLink(parentClass = RemoteSearchRequest.class, parentReference = "remoteSearchRequestId")
@ClassReference(com.briverex.core.promo.beans.remote.Promos.class)
public class Promos extends RemoteDocumentBase {
}

/*
 * Remote document holding a list of promos, read from the AD_ACCESS Firebase app with no bearer
 * token because readRequiresToken is false.
 */
package com.briverex.core.promo.beans.remote;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.persistency.annotation.RemoteDocumentConfiguration;
import com.briverex.core.remote.type.RemoteDocument;

import java.util.List;

@RemoteDocumentConfiguration(firebaseApp = FirebaseApp.AD_ACCESS, readRequiresToken = false)
public class Promos extends RemoteDocument {
    public List<Promo> promos;
}

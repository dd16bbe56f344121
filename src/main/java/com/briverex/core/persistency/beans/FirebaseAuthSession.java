/*
 * One signed-in user of a Session, linked through sessionId per its ParentLink, with token, uid
 * and profile fields; createMap stores the provider enum by ordinal.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.framework.App;
import com.briverex.core.persistency.types.FirebaseAuthProvider;

import app.chess.annotation.ParentLink;

@ParentLink(parentClass = Session.class, parentReference = "sessionId")
public class FirebaseAuthSession extends EntityBase {
    public Long sessionId;
    public App app;
    public String idToken;
    public String uid;
    public String displayName;
    public String email;
    public String photoUrl;
    public FirebaseAuthProvider firebaseAuthProvider;
}

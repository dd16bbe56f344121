// Stand-in for FirebaseApp (com.google.firebase.d_2): v (isDefaultApp), u (isDataCollectionDefaultEnabled).
package com.google.firebase;

public class d_2 {

    public boolean v() {
        return true;
    }

    public boolean u() {
        return true;
    }
}

// Stand-in for FirebaseApp: the default app, with data collection on by default.
package com.google.firebase;

public class FirebaseApp {

    public boolean isDefaultApp() {
        return true;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return true;
    }
}

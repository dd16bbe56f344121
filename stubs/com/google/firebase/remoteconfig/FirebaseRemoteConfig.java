// Stand-in for Firebase Remote Config: fetchAndActivate succeeds at once with nothing fetched, so
// getString gives "" (no value) for every key, as for a key the server does not hold.
package com.google.firebase.remoteconfig;

import tasks.PendingTask;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public PendingTask<Boolean> fetchAndActivate() {
        return new PendingTask<>(false, null);
    }

    public String getString(String key) {
        return "";
    }
}

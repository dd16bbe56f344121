package com.briverex.core.persistency.types;

public enum FirebaseAuthProvider {
    GOOGLE("google.com"), FACEBOOK("facebook.com"), APPLE("apple.com"), OTHER(null);

    private final String providerId;

    FirebaseAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Maps a Firebase provider id such as "google.com"; any other id gives OTHER.
     */
    public static FirebaseAuthProvider fromProvierId(String providerId) {
        for (FirebaseAuthProvider provider : values()) {
            if (provider.providerId != null && provider.providerId.equals(providerId)) {
                return provider;
            }
        }
        return OTHER;
    }
}

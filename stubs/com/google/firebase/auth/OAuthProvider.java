// Stand-in for Firebase Auth's OAuth provider and its builder.
package com.google.firebase.auth;

import java.util.List;

public class OAuthProvider {

    final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {

        private final String providerId;

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        /**
         * The scopes are dropped here, whereas Firebase's builder adds them to the sign-in
         * request.
         */
        public Builder setScopes(List<String> scopes) {
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}

// Stand-in for Firebase Auth's OAuth provider: b (newBuilder), Builder.b (setScopes), Builder.a
// (build).
package com.google.firebase.auth;

import java.util.List;

public class OAuthProvider {

    final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder b(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {

        private final String providerId;

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder b(List<String> scopes) {
            return this;
        }

        public OAuthProvider a() {
            return new OAuthProvider(providerId);
        }
    }
}

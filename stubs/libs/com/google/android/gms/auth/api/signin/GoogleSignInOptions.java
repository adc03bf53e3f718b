/* Stand-in for Google Sign-In options (not served by any registry): records what the app asks the sign-in to return. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builder copies DEFAULT_SIGN_IN or other options: requestIdToken records the server client id and
 * adds the openid scope, requestEmail adds the email scope, and build snapshots the scopes in
 * insertion order.
 */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(Collections.singleton(new Scope("profile")), false, null);

    private final Set<Scope> scopes;
    private final boolean idTokenRequested;
    private final String serverClientId;

    private GoogleSignInOptions(Set<Scope> scopes, boolean idTokenRequested, String serverClientId) {
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
    }

    Set<Scope> getScopes() {
        return scopes;
    }

    boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {

        private final Set<Scope> scopes = new LinkedHashSet<>();
        private boolean idTokenRequested;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
            idTokenRequested = options.idTokenRequested;
            serverClientId = options.serverClientId;
        }

        public Builder requestIdToken(String serverClientId) {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("serverClientId must not be empty");
            }
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            scopes.add(new Scope("openid"));
            return this;
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, idTokenRequested, serverClientId);
        }
    }
}

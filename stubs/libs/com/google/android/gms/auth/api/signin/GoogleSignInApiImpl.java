/* Stand-in for the Google Sign-In API implementation (not served by any registry): no sign-in service, the account comes from the result intent's extras. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * getSignInIntent puts the option's scope names on the intent, plus the server client id when an
 * ID token was requested, and remembers those scopes. getSignInResultFromIntent builds the account
 * from the answer's extras, using the email as the id when no id is given and the remembered
 * scopes when the answer names none.
 */
public final class GoogleSignInApiImpl implements GoogleSignInApi {

    /** Scopes of the last sign-in intent handed out: what the user is asked to grant. */
    private volatile Set<Scope> lastRequestedScopes = Collections.emptySet();

    @Override
    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client == null ? null : client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        }
        Set<Scope> scopes = options.getScopes();
        lastRequestedScopes = scopes;

        String[] scopeNames = new String[scopes.size()];
        int i = 0;
        for (Scope scope : scopes) {
            scopeNames[i++] = scope.toString();
        }
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_SCOPES, scopeNames);
        if (options.isIdTokenRequested()) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        }
        return intent;
    }

    @Override
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.isEmpty()) {
            return new GoogleSignInResult(null);
        }
        String id = extras.getString(EXTRA_ID);
        String email = extras.getString(EXTRA_EMAIL);
        if (isEmpty(id) && isEmpty(email)) {
            return new GoogleSignInResult(null);
        }
        if (isEmpty(id)) {
            id = email;
        }

        Set<Scope> granted;
        String[] scopeNames = extras.getStringArray(EXTRA_SCOPES);
        if (scopeNames != null) {
            granted = new LinkedHashSet<>();
            for (String name : scopeNames) {
                if (!isEmpty(name)) {
                    granted.add(new Scope(name));
                }
            }
        } else {
            granted = lastRequestedScopes;
        }

        String photo = extras.getString(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(
                id,
                extras.getString(EXTRA_ID_TOKEN),
                email,
                extras.getString(EXTRA_DISPLAY_NAME),
                extras.getString(EXTRA_GIVEN_NAME),
                extras.getString(EXTRA_FAMILY_NAME),
                isEmpty(photo) ? null : Uri.parse(photo),
                granted);
        return new GoogleSignInResult(account);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

/* Stand-in for the Google Sign-In API entry point (not served by any registry): builds the sign-in intent and reads the answer back. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The sign-in intent carries what the app asked for ({@link #EXTRA_SCOPES}, {@link #EXTRA_SERVER_CLIENT_ID});
 * the intent handed back to {@link #getSignInResultFromIntent(Intent)} carries the signed-in account as extras
 * ({@link #EXTRA_ID}, {@link #EXTRA_EMAIL}, {@link #EXTRA_DISPLAY_NAME}, ...). Without an id or an email
 * the sign-in is unsuccessful.
 */
public interface GoogleSignInApi {

    String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** String[]: the scopes asked for by the app; when present in the answer, the scopes granted. */
    String EXTRA_SCOPES = "scopes";
    String EXTRA_SERVER_CLIENT_ID = "server_client_id";

    String EXTRA_ID = "id";
    String EXTRA_ID_TOKEN = "id_token";
    String EXTRA_EMAIL = "email";
    String EXTRA_DISPLAY_NAME = "display_name";
    String EXTRA_GIVEN_NAME = "given_name";
    String EXTRA_FAMILY_NAME = "family_name";
    String EXTRA_PHOTO_URL = "photo_url";

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}

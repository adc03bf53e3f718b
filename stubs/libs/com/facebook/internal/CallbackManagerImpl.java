/* Stand-in for the Facebook SDK's callback manager implementation (not served by any registry). */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

/**
 * Holds the one login callback registered through a login button or the LoginManager. Every activity result
 * the app hands over is given to it: the app decides which request codes belong to the Facebook login.
 */
public final class CallbackManagerImpl implements CallbackManager {

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private Callback loginCallback;

    public void registerLoginCallback(Callback callback) {
        this.loginCallback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = loginCallback;
        // requestCode is ignored; the SDK's manager routes by it.
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}

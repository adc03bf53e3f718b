/* Stand-in for OneSignal (not served by any registry): init keeps the settings; no push service is contacted. */
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    /**
     * Only Notification exists here; the OneSignal enum also has None and InAppAlert.
     */
    public enum OSInFocusDisplayOption {
        Notification
    }

    private static volatile Builder initialized;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        return new Builder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static final class Builder {

        private final Context context;
        private OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.Notification;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.inFocusDisplayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        /**
         * Only stores this builder, whereas OneSignal starts its SDK on init.
         */
        public void init() {
            initialized = this;
        }
    }
}

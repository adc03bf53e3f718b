/* Stand-in for MSG91 SendOTP (not served by any registry): no SMS is sent; the issued code is kept for a test to read, as the SMS would deliver it. */
package com.msg91.sendotp.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * initiate() issues a 4-digit code for the number (readable through {@link #getLastIssuedCode()}) and answers
 * onInitiated, or onInitiationFailed for a number that is not digits. verify(code) answers onVerified when the
 * code is the one issued, else onVerificationFailed. resend() sends the same code again. Answers come on the
 * main thread, after the current message, as from a network service. Failure messages are JSON with a
 * "message" key.
 */
public final class SendOtpVerification {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile String lastIssuedCode;

    private SendOtpVerification() {
    }

    public static ConfigBuilder config(String mobileNumber) {
        return new ConfigBuilder(mobileNumber);
    }

    public static Verification createSmsVerification(Config config, VerificationListener listener) {
        if (config == null) {
            throw new IllegalArgumentException("config must not be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        return new SmsVerification(config, listener);
    }

    /** Stand-in helper: the code in the last SMS "sent", or null if none was. */
    public static String getLastIssuedCode() {
        return lastIssuedCode;
    }

    public static final class ConfigBuilder {

        private final String mobileNumber;
        private Context context;
        private boolean autoVerification;

        private ConfigBuilder(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public ConfigBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public ConfigBuilder autoVerification(boolean autoVerification) {
            this.autoVerification = autoVerification;
            return this;
        }

        public Config build() {
            if (context == null) {
                throw new IllegalStateException("context must be set");
            }
            return new Config(mobileNumber, context, autoVerification);
        }
    }

    public static final class Config {

        private final String mobileNumber;
        private final Context context;
        private final boolean autoVerification;

        private Config(String mobileNumber, Context context, boolean autoVerification) {
            this.mobileNumber = mobileNumber;
            this.context = context;
            this.autoVerification = autoVerification;
        }
    }

    private static final class SmsVerification implements Verification {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Config config;
        private final VerificationListener listener;
        private String issuedCode;

        SmsVerification(Config config, VerificationListener listener) {
            this.config = config;
            this.listener = listener;
        }

        @Override
        public void initiate() {
            final String number = config.mobileNumber;
            if (!isValidNumber(number)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInitiationFailed(new Exception(json("error", "Invalid mobile number")));
                    }
                });
                return;
            }
            issuedCode = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
            lastIssuedCode = issuedCode;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitiated(json("success", "OTP sent to " + number));
                }
            });
        }

        @Override
        public void verify(final String code) {
            final String expected = issuedCode;
            post(new Runnable() {
                @Override
                public void run() {
                    if (expected == null) {
                        listener.onVerificationFailed(new Exception(json("error", "No OTP was sent to this number")));
                    } else if (expected.equals(code == null ? null : code.trim())) {
                        listener.onVerified(json("success", "Number verified"));
                    } else {
                        listener.onVerificationFailed(new Exception(json("error", "Invalid OTP")));
                    }
                }
            });
        }

        @Override
        public void resend(String channel) {
            if (issuedCode == null) {
                initiate();
                return;
            }
            lastIssuedCode = issuedCode;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitiated(json("success", "OTP sent again to " + config.mobileNumber));
                }
            });
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }

        private static boolean isValidNumber(String number) {
            if (number == null) {
                return false;
            }
            String digits = number.startsWith("+") ? number.substring(1) : number;
            return digits.length() >= 8 && digits.length() <= 15 && digits.matches("[0-9]+");
        }

        private static String json(String type, String message) {
            return "{\"type\":\"" + type + "\",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
    }
}

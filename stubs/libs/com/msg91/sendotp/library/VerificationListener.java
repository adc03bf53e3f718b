/* Stand-in for MSG91 SendOTP's VerificationListener (not served by any registry). */
package com.msg91.sendotp.library;

public interface VerificationListener {

    void onInitiated(String response);

    void onInitiationFailed(Exception paramException);

    void onVerified(String response);

    void onVerificationFailed(Exception paramException);
}

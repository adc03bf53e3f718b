/* Stand-in for MSG91 SendOTP's Verification (not served by any registry). */
package com.msg91.sendotp.library;

public interface Verification {

    void initiate();

    void verify(String code);

    void resend(String channel);
}

/*
 * Lets the steps pass the entered contact details and codes to the activity.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

public interface IForgetPasswordOnOTPSend {
    void saveDynamicInformation(String emailOTP, String mobileOTP);

    void saveStaticInformation(String email, String mobile);
}

/*
 * Tells the caller the result of a social sign-in, with the request code that started it.
 */
package com.ixneto.raunakgroupmanager.login.social;

import java.util.HashMap;

public interface ISocialLoginCallBack {

    void onSocialLoginSuccess(HashMap<String, String> userInfo, int requestCode);

    void onSocialLoginFailure(String message, int requestCode);
}

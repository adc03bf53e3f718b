/*
 * Lets each step report request start, request end and completion to the activity.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

public interface IForgetPasswordHelperCallBack {
    void onHelperRequestEnd();

    void onHelperRequestStart();

    void onHelperWorkDone(ForgetPasswordHelper item);
}

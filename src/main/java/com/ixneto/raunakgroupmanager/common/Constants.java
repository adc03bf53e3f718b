package com.ixneto.raunakgroupmanager.common;

public class Constants {
    public static final int REQUEST_CODE_FACEBOOK_SIGN_IN = 0xface; // the request code the Facebook SDK starts its login with
}

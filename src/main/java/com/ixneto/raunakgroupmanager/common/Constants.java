package com.ixneto.raunakgroupmanager.common;

public class Constants {
    public static final int REQUEST_CODE_FACEBOOK_SIGN_IN = 10001;
}

/*
 * Base for each reset step. One constructor argument serves as both the Context and the callback,
 * and each subclass's setUp inflates layoutRes into the shared container. An argument that is not
 * both types throws ClassCastException.
 */
package com.ixneto.raunakgroupmanager.login.forget_password;

import android.content.Context;
import android.view.ViewGroup;

import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;

public abstract class ForgetPasswordHelper implements IVolleyResponseListener {
    Context context;
    IForgetPasswordHelperCallBack callBack;
    ViewGroup container;
    int layoutRes;

    public ForgetPasswordHelper(Object object, ViewGroup container, int layoutRes) {
        this.context = (Context) object;
        this.callBack = (IForgetPasswordHelperCallBack) object;
        this.container = container;
        this.layoutRes = layoutRes;
    }

    public abstract void setUp();
}

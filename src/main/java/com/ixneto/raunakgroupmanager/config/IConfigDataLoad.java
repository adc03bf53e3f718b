/*
 * Callback for the outcome of loading config: success, or failure with an error code.
 */
package com.ixneto.raunakgroupmanager.config;

public interface IConfigDataLoad {
    void onConfigSuccess();

    void onConfigFailure(int errorCode);
}

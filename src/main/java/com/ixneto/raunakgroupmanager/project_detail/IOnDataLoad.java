/*
 * Callback pair reporting whether a data load succeeded or failed.
 */
package com.ixneto.raunakgroupmanager.project_detail;

public interface IOnDataLoad {
    void onSuccess();

    void onFailure();
}

/*
 * Callback pair signalling when a request starts and when it finishes.
 */
package com.ixneto.raunakgroupmanager.project_detail;

public interface IRequestCallBacks {
    void onRequestStart();

    void onRequestFinished();
}

/*
 * Callback that ActivityWalkthrough implements to leave the walkthrough when skip/next is tapped.
 */
package com.ixneto.raunakgroupmanager.walkthrough;

public interface IOnSkipClicked {
    void onSkipClicked();
}

/*
 * Receives the text the user chose, such as a clicked trending search.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

public interface IOnUserDemandForResult {
    void onUserDemandForResult(String text);
}

/*
 * Reports a tapped profession filter to the screen that owns the list.
 */
package com.ixneto.raunakgroupmanager.directory;

public interface IOnDirectoryContactFilterClickedListener {
    void onFilteredClicked(BuildingContactFilter filter);
}

/*
 * Callback that receives a Project when a city entry is clicked.
 */
package com.ixneto.raunakgroupmanager.project_list;

public interface IOnCityClick {
    void onCityClick(Project cityData);
}

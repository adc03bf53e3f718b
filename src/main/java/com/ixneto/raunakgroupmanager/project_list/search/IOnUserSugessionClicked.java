/*
 * Callback that receives the suggestion list and the index of the clicked item.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public interface IOnUserSugessionClicked {
    void iOnUserSugessionClicked(ArrayList<Project> list, int clickedPosition);
}

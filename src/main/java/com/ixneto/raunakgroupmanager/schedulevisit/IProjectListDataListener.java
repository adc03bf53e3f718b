/*
 * Receives the project list from ParserProjectList; the list may be null.
 */
package com.ixneto.raunakgroupmanager.schedulevisit;

import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public interface IProjectListDataListener {
    void onProjectListLoad(ArrayList<Project> projectArrayList);
}

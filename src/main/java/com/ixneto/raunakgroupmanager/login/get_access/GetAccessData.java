/*
 * Holds the parsed reply: its success flag and the project list, placeholder first.
 */
package com.ixneto.raunakgroupmanager.login.get_access;

import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class GetAccessData {
    public boolean isSuccess;
    public ArrayList<Project> projects = new ArrayList<>();

}

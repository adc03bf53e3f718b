/*
 * Holds one section's id, header drawable, title and its list of entries.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import java.util.ArrayList;

public class ResidentialType {
    public int resType;
    public int topBgResId;
    public String name;
    public ArrayList<ResidentialPropertyItem> residentialTypes = new ArrayList<>();
}

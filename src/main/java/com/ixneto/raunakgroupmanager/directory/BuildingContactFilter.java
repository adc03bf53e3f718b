/*
 * Holds one directory filter choice: an id, a display name and an icon value; only name is public.
 */
package com.ixneto.raunakgroupmanager.directory;

public class BuildingContactFilter {
    String id;
    public String name;
    String icon;

    public BuildingContactFilter(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }
}

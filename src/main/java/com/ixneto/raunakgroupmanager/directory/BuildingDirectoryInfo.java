/*
 * Pairs the parsed contact list with the profession filters shown above it.
 */
package com.ixneto.raunakgroupmanager.directory;

import java.util.ArrayList;

public class BuildingDirectoryInfo {
    ArrayList<BuildingContact> contacts = new ArrayList<>();
    ArrayList<BuildingContactFilter> filters = new ArrayList<>();
}

/*
 * Describes one property entry: project, building and flat IDs and names, plus city, state and
 * country. DocumentParser fills it from each element of the projects array. AddressPagerAdapter
 * reads the name and location fields to build its two address lines, and the share action in
 * ActivityDocument reads the same fields for the first entry.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.documents;

public class Project {

    /**
     * The fields are package-private, so classes in this package can read them directly as well as
     * through the getters.
     */
    int projectId;
    int buildingId;
    int flatId;
    String flatName;
    String projectName;
    String country;
    String state;
    String city;
    String buildingName;

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getFlatId() {
        return flatId;
    }

    public String getFlatName() {
        return flatName;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getState() {
        return state;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFlatId(int flatId) {
        this.flatId = flatId;
    }

    public void setFlatName(String flatName) {
        this.flatName = flatName;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setState(String state) {
        this.state = state;
    }
}

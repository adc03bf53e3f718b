/*
 * Plain serializable record of one of the user's addresses: flat, building, city, state and
 * contact details.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

import java.io.Serializable;

public class ModelUserProjectBuildingFlatInformation implements Serializable {

    public String flat_name;
    public String building_name;
    public String city;
    public String state;
    public String email;
    public String mobile;
}

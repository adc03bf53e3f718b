/*
 * One profession choice: an id and its display text; the placeholder uses id -1.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

public class Profession {

    public String id;
    public String profession;
}

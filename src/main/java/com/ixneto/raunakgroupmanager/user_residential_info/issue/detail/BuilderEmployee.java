/*
 * A plain holder for a builder employee's id, first name and email.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

public class BuilderEmployee {
    public  String id,first_name,email;
}

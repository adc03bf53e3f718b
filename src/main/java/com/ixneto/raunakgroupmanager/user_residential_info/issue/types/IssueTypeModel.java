/*
 * Plain data holder for one issue type and its category.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.types;

public class IssueTypeModel {

    public String id;

    public String catId;

    public String name;

    public boolean isSelected;
}

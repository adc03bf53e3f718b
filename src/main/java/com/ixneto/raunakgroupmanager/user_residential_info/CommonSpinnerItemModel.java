/*
 * Holds an id, a display name and a selection flag for one spinner row. convert builds a list of
 * these from a list of known domain objects, keeping their order.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import com.ixneto.raunakgroupmanager.login.edit_profile.Profession;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.login.userinfo.Flat;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.detail.BuilderEmployee;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.types.IssueTypeModel;

import java.util.ArrayList;

public class CommonSpinnerItemModel {
	public String name;
	public boolean isSelected;
	public String id;

	/**
	 * The argument must be an ArrayList, or the cast throws. Each element is matched by type, and
	 * its id plus its display field are copied: profession for Profession, first_name for
	 * BuilderEmployee, and name for the other types. isSelected is left false on every converted
	 * item.
	 */
	public static ArrayList<CommonSpinnerItemModel> convert(Object arrayList) {
		ArrayList<CommonSpinnerItemModel> listConverted = new ArrayList<>();
		ArrayList<?> list = (ArrayList<?>) arrayList;
		for (Object obj : list) {
			CommonSpinnerItemModel temp = null;
			if (obj instanceof IssueTypeModel) {
				IssueTypeModel listObj = (IssueTypeModel) obj;
				temp = new CommonSpinnerItemModel();
				temp.id = listObj.id;
				temp.name = listObj.name;
			} else if (obj instanceof Project) {
				Project listObj = (Project) obj;
				temp = new CommonSpinnerItemModel();
				temp.id = listObj.id;
				temp.name = listObj.name;
			} else if (obj instanceof Building) {
				Building listObj = (Building) obj;
				temp = new CommonSpinnerItemModel();
				temp.id = listObj.id;
				temp.name = listObj.name;
			} else if (obj instanceof Flat) {
				Flat listObj = (Flat) obj;
				temp = new CommonSpinnerItemModel();
				temp.id = listObj.id;
				temp.name = listObj.name;
			} else if (obj instanceof Project) {
				Project listObj = (Project) obj;
				temp = new CommonSpinnerItemModel();
				temp.id = listObj.id;
				temp.name = listObj.name;
			} else if (obj instanceof Profession) {
				Profession listObj = (Profession) obj;
				temp = new CommonSpinnerItemModel();
				temp.id = listObj.id;
				temp.name = listObj.profession;
			} else if (obj instanceof BuilderEmployee) {
				BuilderEmployee listObj = (BuilderEmployee) obj;
				temp = new CommonSpinnerItemModel();
				temp.id = listObj.id;
				temp.name = listObj.first_name;
			}
			// Elements of any other type, including nulls, leave temp null and are dropped: a list
			// of Project, String and Flat becomes two items.
			if (null != temp) {
				listConverted.add(temp);
			}

		}
		return listConverted;
	}
}

/*
 * Turns the layouts JSON array into Layout groups. Each array element becomes a LayoutPlan, plans
 * are grouped by their id field, and each group becomes one Layout named after its first plan's
 * layouts_name.
 */
package com.ixneto.raunakgroupmanager.project_detail.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserLayoutData {

    public static ArrayList<Layout> parseAndGetData(JSONArray jsonArrayLayoutData) {
        ArrayList<Layout> list = new ArrayList<Layout>();

        // Null or empty input yields an empty list, which the fragment treats as nothing to show.
        if (jsonArrayLayoutData == null)
            return list;
        if (jsonArrayLayoutData.length() == 0)
            return list;

        // LinkedHashMap keeps the ids in first-seen order. For elements with ids a, b, a, the
        // result is two layouts: a with its two plans in array order, then b with one plan.
        HashMap<String, ArrayList<LayoutPlan>> map = new LinkedHashMap<String, ArrayList<LayoutPlan>>();

        for (int i = 0; i < jsonArrayLayoutData.length(); i++) {
            JSONObject object = jsonArrayLayoutData.optJSONObject(i);


            LayoutPlan plan = new LayoutPlan();

            plan.id = object.optString("id");
            plan.layouts_name = object.optString("layouts_name");
            plan.layouts_slug = object.optString("layouts_slug");
            plan.url = object.optString("url");
            plan.file_title = object.optString("file_title");


            // A list is created on the first sighting of an id. Later plans with the same id are
            // appended to that list.
            ArrayList<LayoutPlan> plans = map.get(plan.id);
            if (plans == null){
                plans = new ArrayList<LayoutPlan>();
            }

            plans.add(plan);
            map.put(plan.id,plans);

        }

        Set<String> set = map.keySet();

        for (String key : set) {

            ArrayList<LayoutPlan> layoutPlans = map.get(key);

            Layout layout = new Layout();

            // Only non-empty groups become layouts, so every returned Layout has at least one plan
            // to page through.
            if (layoutPlans != null && !layoutPlans.isEmpty()) {

                layout.name = layoutPlans.get(0).layouts_name;
                layout.plans = layoutPlans;

                list.add(layout);

            }

        }


        return list;
    }
}

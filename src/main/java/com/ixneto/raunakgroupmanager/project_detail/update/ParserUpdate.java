/*
 * Turns the update JSON array into UpdateModel lists grouped by calendar month. Each object's
 * fields are copied as strings, and its date is parsed as yyyy-MM-dd. The item then joins the list
 * stored under the key year*100+month. The map is a TreeMap with a reversed comparator, so later
 * months come first.
 */
package com.ixneto.raunakgroupmanager.project_detail.update;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserUpdate {

    public static Map<String, ArrayList<UpdateModel>> parseAndGetData(JSONArray jsonArray) {

        // Keys are six-digit strings while years have four digits, so string order matches numeric
        // order and the reversed comparator puts the latest year-month first.
        Map<String, ArrayList<UpdateModel>> monthsWiseUpdateData= new TreeMap<>(Collections.reverseOrder());
        ArrayList<UpdateModel> updateData = new ArrayList<>();
        if (jsonArray == null) return monthsWiseUpdateData;
        if (jsonArray.length() == 0) return monthsWiseUpdateData;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Array entries that are not JSON objects are skipped.
            if (jsonObject == null) continue;
            UpdateModel updateModel = new UpdateModel();
            updateModel.id= jsonObject.optString("id");
            updateModel.project_id = jsonObject.optString("project_id");
            updateModel.updates_name = jsonObject.optString("updates_name");
            updateModel.updates_slug = jsonObject.optString("updates_slug");
            updateModel.date = jsonObject.optString("date");
            updateModel.url = jsonObject.optString("url");
            updateModel.file_title = jsonObject.optString("file_title");

            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(updateModel.date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int day = calendar.get(Calendar.DATE);
                // Calendar.MONTH counts from 0, so 1 is added: zero-based index 2 becomes 3, and
                // year 2000 then gives key 2000*100+3 = 200003.
                int month = calendar.get(Calendar.MONTH)+1;
                int year = calendar.get(Calendar.YEAR);
                // The month name comes from the device's default locale, so group titles change
                // with the device language.
                String fullDisplayName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault() );
                // updates are grouped by year and month, the key sorting as yyyyMM
                ArrayList<UpdateModel> updateList = monthsWiseUpdateData.get((year * 100 + month) + "");
                if(updateList == null) {
                    updateList = new ArrayList<>();
                    updateModel.date = fullDisplayName+" "+year;
                }
                // Every item's date is overwritten with the month name and year, so the original
                // day is no longer available after parsing.
                updateModel.date = fullDisplayName+" "+year;
                updateList.add(updateModel);
                monthsWiseUpdateData.put((year * 100 + month) + "", updateList);
            } catch (Exception e) {}
        }
        return monthsWiseUpdateData;
    }
}

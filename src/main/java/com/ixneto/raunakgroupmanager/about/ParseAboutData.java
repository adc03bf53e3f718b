/*
 * Turns the about-page JSON object into an AboutData. Top-level string fields are copied directly,
 * the page_sections array becomes counter sections and page_sections2 becomes pager models.
 * Parsing is lenient, so missing keys and non-object array entries do not throw.
 */
package com.ixneto.raunakgroupmanager.about;

import com.ixneto.raunakgroupmanager.about.aboutus_pager.AboutUsPagerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseAboutData {

    /**
     * Returns a new AboutData on every call; with a null root it comes back with null strings and
     * the two empty lists AboutData starts with.
     */
    public static AboutData parseAndGetData(JSONObject root) {

        AboutData aboutData = new AboutData();

        if (null == root)
            return aboutData;

        // optString never returns null, so once root is present these fields are non-null even
        // when a key is absent.
        aboutData.title = root.optString("title");
        aboutData.pageSlug = root.optString("page_slug");
        aboutData.pageContent = root.optString("page_content");
        aboutData.imageUrl = root.optString("imageUrl");
        aboutData.pageInfo = root.optString("pageInfo");
        aboutData.pageInfoImage = root.optString("pageInfoImage");
        aboutData.pageSectionsTitle = root.optString("page_sections_title");
        aboutData.pageSections2Title = root.optString("page_sections2_title");

        JSONArray sections = root.optJSONArray("page_sections");

        // If page_sections is missing or is not an array, the default empty list is kept;
        // otherwise a new list replaces it.
        if(null != sections){
            aboutData.sections = new ArrayList<>();

            for(int i=0;i<sections.length();i++){
                JSONObject section = sections.optJSONObject(i);

                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array; for example, an array of object, number, object yields two sections.
                if(null == section){
                    continue;
                }

                AboutData.CounterData counterData = new AboutData.CounterData();

                counterData.id = section.optString("id");
                counterData.sectionName = section.optString("section_name");
                counterData.sectionSlug = section.optString("section_slug");
                counterData.sectionDescription = section.optString("section_description");
                counterData.sectionImage = section.optString("section_image");

                aboutData.sections.add(counterData);
            }
        }

        JSONArray arrayPagerData = root.optJSONArray("page_sections2");

        if(null != arrayPagerData){
            aboutData.pagerSections = new ArrayList<>();

            for(int i=0;i<arrayPagerData.length();i++){
                JSONObject section = arrayPagerData.optJSONObject(i);

                if(null == section){
                    continue;
                }

                AboutUsPagerModel pojo = new AboutUsPagerModel();

                pojo.setId(section.optString("id"));
                pojo.setSection_name(section.optString("section_name"));
                pojo.setSection_slug(section.optString("section_slug"));
                pojo.setSection_description(section.optString("section_description"));
                pojo.setSection_image(section.optString("section_image"));

                aboutData.pagerSections.add(pojo);
            }
        }

        return aboutData;

    }
}

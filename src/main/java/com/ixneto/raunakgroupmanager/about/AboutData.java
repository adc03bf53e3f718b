/*
 * Plain holder for the about-page response that ParseAboutData fills. It carries page-level
 * strings, a list of counter sections and a list of pager sections.
 */
package com.ixneto.raunakgroupmanager.about;

import com.ixneto.raunakgroupmanager.about.aboutus_pager.AboutUsPagerModel;

import java.util.ArrayList;

public class AboutData {
    String title,pageSlug,pageContent,imageUrl,pageInfo,pageInfoImage,pageSectionsTitle,pageSections2Title;
    ArrayList<CounterData> sections = new ArrayList<>();
    ArrayList<AboutUsPagerModel> pagerSections = new ArrayList<>();

    public static class CounterData{
        public String id;
        String sectionName,sectionSlug,sectionDescription,sectionImage;
    }
}

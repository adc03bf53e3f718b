/*
 * A plain data holder that ProjectIntroParser fills and FragmentIntro reads. Its constructors
 * start every list empty, so callers can iterate without a null check.
 */
package com.ixneto.raunakgroupmanager.project_detail.intro;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class ProjectIntro {

    public String id;
    public String project_name;
    public String project_featured_image;
    public String state;
    public String city;
    public String status;
    public String description;
    public String projectImage;
    public String projectLogo;
    public String project_rera_no;


    public String projectConfiguration;
    public String projectBudget;

    public String fullDestination;

    public ArrayList<Overview> overviews;

    public ProjectIntro() {
        overviews = new ArrayList<>();
    }

    /**
     * One overview entry. overviewType decides what overviewDescriptions holds: a single text for
     * "1" or "3", or media URLs for "2".
     */
    public static class Overview {
        String overviewId;
        String overviewProjectId;
        String overviewType;
        String overviewName;
        String overviewIconUrl;
        ArrayList<String> overviewDescriptions;

        public Overview() {
            overviewDescriptions = new ArrayList<>();
        }

    }
}

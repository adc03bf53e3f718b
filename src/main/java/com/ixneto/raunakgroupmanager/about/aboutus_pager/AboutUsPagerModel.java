/*
 * Mutable bean for one entry of the page_sections2 array, filled through its setters by
 * ParseAboutData. ActivityAbout reads only its name, description and image, which it copies into a
 * CardItem.
 */
package com.ixneto.raunakgroupmanager.about.aboutus_pager;

public class AboutUsPagerModel {

    /**
     * Each field stays null until its setter runs.
     */
    private String id,section_name,section_slug,section_description,section_image;


    public String getId() {
        return id;
    }

    public String getSection_description() {
        return section_description;
    }

    public String getSection_image() {
        return section_image;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getSection_slug() {
        return section_slug;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSection_description(String section_description) {
        this.section_description = section_description;
    }

    public void setSection_image(String section_image) {
        this.section_image = section_image;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setSection_slug(String section_slug) {
        this.section_slug = section_slug;
    }
}

package com.ixneto.raunakgroupmanager.project_detail.update;

/**
 * {@link UpdateModel} holds update data
 */
public class UpdateModel {

    /**
     * date holds the raw yyyy-MM-dd until ParserUpdate replaces it with "Month Year".
     */
    public String id, project_id, updates_name, updates_slug, date, url;
    public String file_title;
}

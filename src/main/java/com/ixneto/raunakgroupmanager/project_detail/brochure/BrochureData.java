/*
 * Holds a brochure's id, link, downloadable flag and url as strings.
 */
package com.ixneto.raunakgroupmanager.project_detail.brochure;

public class BrochureData {
    String brochureId;
    String brochureLink;
    String downloadable;
    String brochureUrl;
}

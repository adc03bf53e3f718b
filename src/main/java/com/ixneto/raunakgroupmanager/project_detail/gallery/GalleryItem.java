/*
 * Holds one gallery image's fields as ParserGalleryData reads them from JSON.
 */
package com.ixneto.raunakgroupmanager.project_detail.gallery;

public class GalleryItem {
    public String id;
    public String gallery_name;
    public String gallery_slug;
    public String url;
    public String file_title;
}

/*
 * Holds one amenity's strings as AmenityParser reads them from JSON.
 */
package com.ixneto.raunakgroupmanager.project_detail.amenity;

public class Amenity {
    String amenityId;
    String amenityName;
    String amenitySlug;
    String amenitiesName;
    String amenityUrl;
}

/*
 * Plain holder for one specification's fields, filled by SpecificationDetailParser.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

public class SingleSpecificationDetail {
    String specificationName;
    String specificationId;
    String specificationSlug;
    String imageUrl;
    String description;
}

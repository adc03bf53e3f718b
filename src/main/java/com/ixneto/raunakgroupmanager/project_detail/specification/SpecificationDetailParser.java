/*
 * Reads one specification JSON object into a SingleSpecificationDetail, taking description as a
 * single string. A null object returns a model whose fields are all null, while missing keys give
 * empty strings.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import org.json.JSONObject;

public class SpecificationDetailParser {
    public static SingleSpecificationDetail parseAndGetData(
            JSONObject jsonObject) {
        SingleSpecificationDetail model = new SingleSpecificationDetail();
        if (jsonObject == null)
            return model;
        model.specificationId = jsonObject.optString("id");
        model.specificationName = jsonObject.optString("name");
        model.specificationSlug = jsonObject.optString("slug");
        model.imageUrl = jsonObject.optString("image");
        model.description = jsonObject.optString("description");
        return model;
    }
}

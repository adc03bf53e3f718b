/*
 * Turns the offers response JSON into Offer objects, one for each element of its "data" array,
 * kept in array order.
 */
package com.ixneto.raunakgroupmanager.offers;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OfferParser {
    public static ArrayList<Offer> parse(String responseString) {
        ArrayList<Offer> arrayList = new ArrayList<>();
        JSONObject jsonObject = AndroidUtils.createJsonObject(responseString);
        JSONArray jsonArray = AndroidUtils.optJsonArray(jsonObject, "data");
        for (int i = 0, length = jsonArray.length(); i < length; i++) {
            JSONObject objOffer = AndroidUtils.optJsonObjectAtIndex(jsonArray, i);
            Offer offer = new Offer();
            // The opt getters fall back instead of throwing. For example, the element
            // {"offer_id":5,"offer_title":"A"} gives id 5, title "A", and an empty description and
            // image.
            offer.setOfferId(objOffer.optInt("offer_id"));
            offer.setOfferTitle(objOffer.optString("offer_title"));
            offer.setOfferDescription(objOffer.optString("offer_description"));
            offer.setOfferImage(objOffer.optString("offerFeaturedImage"));
            arrayList.add(offer);
        }
        return arrayList;
    }
}

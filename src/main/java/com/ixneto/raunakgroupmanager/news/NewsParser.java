/*
 * Turns the server's news-list JSON into News objects. It reads the top-level "data" array and,
 * for each entry, copies the id, title, description, creation time and featured image. It then
 * parses the "newsImages" field, which holds a JSON array written as a string, into a list of
 * image strings. The result keeps the server's order.
 */
package com.ixneto.raunakgroupmanager.news;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsParser {
    public static ArrayList<News> parseData(String response) {
        JSONObject responseJSON = AndroidUtils.createJsonObject(response);

        ArrayList<News> resultList = new ArrayList<>();
        int i = 0, size = 0;
        {
            JSONArray dataArray = AndroidUtils.optJsonArray(responseJSON, "data");
            size = dataArray.length();
            for (i = 0; i < size; i++) {
                News news = new News();


                JSONObject object = AndroidUtils.optJsonObjectAtIndex(dataArray, i);

                news.id = AndroidUtils.optInt(object, "news_id");
                news.title = AndroidUtils.optString(object, "news_title");
                news.description = AndroidUtils.optString(object, "news_description");
                news.createdAt = AndroidUtils.optString(object, "created_at");
                news.featuredImage = AndroidUtils.optString(object, "newsFeaturedImage");

                // The images arrive as text rather than a nested array, so they are parsed a
                // second time. A string holding a three-element array gives a three-item list.
                String newsImagesString = AndroidUtils.optString(object, "newsImages");

                JSONArray newsImagesArray = AndroidUtils.createJsonArray(newsImagesString);

                int length = newsImagesArray.length();
                ArrayList<String> newsImagesList = new ArrayList<>();

                // Runs zero times when the parsed array has length 0, leaving the item with an
                // empty, non-null image list.
                for (int k = 0; k < length; k++) {
                    newsImagesList.add(AndroidUtils.optStringAtIndex(newsImagesArray, k));
                }

                news.images = newsImagesList;

                resultList.add(news);
            }

        }

        return resultList;
    }
}

/*
 * Immutable title, text and image for one pager card; CardPagerAdapter shows the title as text,
 * the text in a WebView, and loads the image.
 */
package com.ixneto.raunakgroupmanager.about.aboutus_pager;

public class CardItem {

    private String mText;
    private String mTitle;
    private String mImage;

    public CardItem(String title, String text, String image) {
        mTitle = title;
        mText = text;
        mImage = image;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImage() {
        return mImage;
    }
}

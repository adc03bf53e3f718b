package com.ixneto.raunakgroupmanager.about.aboutus_pager;

public class CardItem {

    private String mTextResource;
    private String mTitleResource;
    private String mIvResource;

    public CardItem(String title, String text, String image) {
        mTitleResource = title;
        mTextResource = text;
        mIvResource = image;
    }

    public String getText() {
        return mTextResource;
    }

    public String getTitle() {
        return mTitleResource;
    }

    public String getImage() {
        return mIvResource;
    }
}

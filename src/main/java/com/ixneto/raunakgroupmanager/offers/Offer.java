/*
 * Plain holder for one offer. OfferParser fills it field by field, OfferPagerAdapter reads the
 * image, and OfferDialog reads the title, the description and the id, which the dialog sends on as
 * a string.
 */
package com.ixneto.raunakgroupmanager.offers;

class Offer {
    private int offerId;
    private String offerTitle;
    private String offerDescription;
    private String offerImage;

    String getOfferTitle() {
        return offerTitle;
    }

    int getOfferId() {
        return offerId;
    }

    void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    String getOfferDescription() {
        return offerDescription;
    }

    void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    String getOfferImage() {
        return offerImage;
    }

    void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }
}

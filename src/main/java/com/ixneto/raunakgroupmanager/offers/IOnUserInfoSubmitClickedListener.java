package com.ixneto.raunakgroupmanager.offers;

/**
 * Receives the form from OfferDialog. OfferPagerAdapter expects its context to implement this.
 */
interface IOnUserInfoSubmitClickedListener {
    /**
     * Receives the user's details submitted for an offer.
     * @param offerId id of the offer
     * @param userName person's name who want to submit info
     * @param userEmail person's email
     * @param userPhone person's phone number
     */
    void onPostUserInfo(String offerId, String userName, String userEmail, String userPhone);
}

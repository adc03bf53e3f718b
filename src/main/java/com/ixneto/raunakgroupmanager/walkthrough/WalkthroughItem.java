/*
 * Holds the URL of one walkthrough page, which AdapterPagerWalkThrough loads into a WebView.
 */
package com.ixneto.raunakgroupmanager.walkthrough;

public class WalkthroughItem {
    String url;

    public WalkthroughItem(){
    }
}

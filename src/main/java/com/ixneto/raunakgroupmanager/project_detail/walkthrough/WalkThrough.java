package com.ixneto.raunakgroupmanager.project_detail.walkthrough;

/**
 * {@link WalkThrough} holds the data regarding walkthrough videos.
 */
public class WalkThrough {
    String key;
    /**
     * videoUrl is what a tap opens. videoId only builds the thumbnail URL.
     */
    String name, videoUrl, videoId, description, slug;
}

/*
 * Receives a project's id and list position when its like button turns on or off.
 */
package com.ixneto.raunakgroupmanager.project_list;

public interface OnProjectLikedDisliked {
    void onLiked(String id, int position);

    void onDisLiked(String id, int position);
}

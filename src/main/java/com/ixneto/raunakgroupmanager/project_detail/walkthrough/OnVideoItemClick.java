/*
 * Callback AdapterWalkthrough uses when a row's video area is tapped.
 */
package com.ixneto.raunakgroupmanager.project_detail.walkthrough;

public interface OnVideoItemClick {
    void onVideoItemClick(WalkThrough walkThrough);
}

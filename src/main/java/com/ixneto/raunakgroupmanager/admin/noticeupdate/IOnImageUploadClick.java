/*
 * Callback a host implements to learn which ImageUploadHelper had one of its image slots tapped.
 */
package com.ixneto.raunakgroupmanager.admin.noticeupdate;

public interface IOnImageUploadClick {
    public void onImageUploadClicked(ImageUploadHelper imageUploadHelper);
}

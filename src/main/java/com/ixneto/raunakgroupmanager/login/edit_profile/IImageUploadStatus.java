/*
 * Callbacks for an image upload: progress, the resulting URL on success, or a failure reason.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

public interface IImageUploadStatus {

    void onImageUploadProgress(int uploadingProgress);

    void onImageUploadSuccess(String url);

    void onImageUploadFailed(String failureReason);
}

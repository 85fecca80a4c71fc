package com.ixnobex.feature.feedback.network;

/**
 * Result of one image upload: success and the image's path on the server (null on failure).
 */
public interface IFeedbackUploadImg {
    void onUpload(boolean success, String path);
}

package com.ixnobex.feature.feedback.model;

/**
 * One image of the feedback: the local (compressed) file and, once uploaded, its path on the
 * server.
 */
public final class UploadModel {
    public final String localPath;
    public String netPath;
    public boolean success;

    public UploadModel(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

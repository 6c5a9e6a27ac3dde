package com.lorrolin.socialnetwork.activity;

/**
 * Called by UploadFileAsync on the UI thread with the new profile photo's path (relative to HOST).
 */
public interface OnTaskCompleted {
    void onTaskCompleted(String url);
}

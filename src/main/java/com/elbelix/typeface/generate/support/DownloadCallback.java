/*
 * Receives a download's outcome: the saved file path, or a failure.
 */
package com.elbelix.typeface.generate.support;

public interface DownloadCallback {
    void onSuccess(String path);
    void onFailure();
}

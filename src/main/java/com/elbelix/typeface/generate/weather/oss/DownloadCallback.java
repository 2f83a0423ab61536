/*
 * Callback for OssClient operations: onProgress reports byte counts, and onResult delivers the
 * result, or null on failure.
 */
package com.elbelix.typeface.generate.weather.oss;

public interface DownloadCallback<T> {
    void onResult(T t);

    void onProgress(long currentSize, long totalSize);
}

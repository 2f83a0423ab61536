/*
 * Static helper whose notifyProgress takes a callback and byte counts and returns without acting
 * on them.
 */
package com.elbelix.typeface.generate.weather.oss;

public final class ProgressNotifier {
    public static void notifyProgress(DownloadCallback downloadCallback, long currentSize, long totalSize) {
        // no-op
    }
}

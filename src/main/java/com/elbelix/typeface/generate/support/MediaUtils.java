package com.elbelix.typeface.generate.support;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {
    /**
     * Asks the media scanner to index the saved file so that galleries list it.
     */
    public static void notifySaved(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}

/*
 * Reads a whole asset file by name and decodes it as UTF-8 text, returning the empty string when
 * the asset cannot be opened or read.
 */
package com.elbelix.typeface.generate.support;

import android.content.Context;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;

public class AssetReader {
    public static String readAssetText(Context context, String fileNameWithExt) {
        String content = "";
        try {
            InputStream is = context.getResources().getAssets().open(fileNameWithExt);
            byte[] buffer = ByteStreamsKt.readBytes(is);
            is.close();
            content = new String(buffer, Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}

package com.elbelix.typeface.generate.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and in dp, for ad slot sizes.
 */
public class AdScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getWidthDp(Context context) {
        return getScreenWidth(context) / metrics(context).density;
    }

    /**
     * The given height in pixels, in dp.
     */
    public static float getHeightDp(Context context, int heightPx) {
        return heightPx / metrics(context).density;
    }
}

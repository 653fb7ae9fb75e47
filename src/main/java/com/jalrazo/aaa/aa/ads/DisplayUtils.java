package com.jalrazo.aaa.aa.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in dp, the unit the express ad sizes are given in.
 */
public class DisplayUtils {

    public static float getScreenWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}

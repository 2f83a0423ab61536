/*
 * Builds the lists of launchable installed apps, split into system and user apps. getAppLists
 * walks each installed package, converts its icon with BitmapUtils.drawableToBitmap, finds its
 * launcher activity and fills an IconModel; isSystemApp then picks the list that model joins.
 */
package com.elbelix.typeface.generate.support;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.model.IconModel;

import java.util.ArrayList;
import java.util.List;

public class AppLister {
    private static boolean isSystemApp(PackageInfo pInfo) {
        // FLAG_SYSTEM is the bit value 1, so the == 1 test holds exactly when it is set; a
        // preinstalled app the user has updated also counts as system through
        // FLAG_UPDATED_SYSTEM_APP.
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
                || (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * Returns system apps at index 0 and user apps at index 1. Both lists are added only after the
     * loop ends, so if any step throws, the error is printed and the outer list comes back empty.
     */
    public static ArrayList<ArrayList<IconModel>> getAppLists() {
        ArrayList<ArrayList<IconModel>> data = new ArrayList<>();
        ArrayList<IconModel> system = new ArrayList<>();
        ArrayList<IconModel> user = new ArrayList<>();
        try {
            PackageManager packageManager = App.getInstance().getPackageManager();
            List<PackageInfo> packs = packageManager.getInstalledPackages(
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

            for (int i = 0; i < packs.size(); i++) {
                PackageInfo packageInfo = packs.get(i);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                String packageName = packageInfo.packageName;
                Drawable logo = packageManager.getApplicationIcon(applicationInfo);
                String title = packageManager.getApplicationLabel(applicationInfo).toString();
                String defaultActivity = null;

                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // All launcher activities on the device are fetched again for each package; the
                // first one whose package name matches becomes the main activity, and with no
                // match it stays null.
                List<ResolveInfo> allActivities = packageManager.queryIntentActivities(intent, 1);
                for (int j = 0; j < allActivities.size(); ++j) {
                    ResolveInfo tmpInfo = allActivities.get(j);
                    String mpackage = tmpInfo.activityInfo.packageName;
                    if (mpackage.equals(packageName)) {
                        defaultActivity = tmpInfo.activityInfo.name;
                        break;
                    }
                }
                IconModel appInfo = new IconModel();
                appInfo.setIcon(BitmapUtils.drawableToBitmap(logo));
                appInfo.setPackage(packageName);
                appInfo.setTitle(title);
                appInfo.setMainAct(defaultActivity);

                // Both branches drop apps without a main activity, so packages with no launcher
                // entry appear in neither list.
                if (isSystemApp(packageInfo)) {
                    if (!TextUtils.isEmpty(appInfo.getMainAct())) {
                        system.add(appInfo);
                    }
                } else {
                    if (!TextUtils.isEmpty(appInfo.getMainAct())) {
                        user.add(appInfo);
                    }
                }
            }
            data.add(system);
            data.add(user);
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }
}

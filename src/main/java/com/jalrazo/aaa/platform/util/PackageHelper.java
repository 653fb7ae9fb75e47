/*
 * Looks up details of installed packages through the PackageManager taken from the context at
 * construction. Each lookup catches NameNotFoundException, prints the stack trace and returns
 * null, so callers must treat null as a failed lookup. getMetaData reads the app's own manifest
 * meta-data rather than that of a named package.
 */
package com.jalrazo.aaa.platform.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

public class PackageHelper {

    Context context;
    /**
     * Fetched once in the constructor and shared by every lookup.
     */
    PackageManager packageManager;

    public PackageHelper(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    public Drawable getAppIcon(String packageName) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getVersionName(String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAppLabel(String packageName) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // The label is turned into a String with toString, so any styling on the CharSequence
            // is lost.
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String[] getRequestedPermissions(String packageName) {
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            return packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSignature(String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is returned, as the character string from toCharsString.
            return signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Object getMetaData(String key) {
        try {
            // Always queries the context's own package, unlike the other methods, which take a
            // package name.
            PackageItemInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null comes back both when the manifest declares no meta-data and when the key is
            // absent or maps to null.
            return appInfo.metaData == null ? null : appInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}

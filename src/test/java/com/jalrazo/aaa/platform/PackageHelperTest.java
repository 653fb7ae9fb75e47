/*
 * Tests PackageHelper against Robolectric's package manager. It is checked for this app, whose
 * manifest supplies the label, version and permissions, and for a package installed into the
 * shadow with known fields. Meta-data is read from this app's own info, so the test edits the
 * shadow's stored package info to add a channel entry. An unknown package gives null from every
 * lookup the test makes.
 */
package com.jalrazo.aaa.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.jalrazo.aaa.platform.util.PackageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh helper on the current
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageHelper helper = new PackageHelper(app);

    @Test
    public void answersForThisApp() {
        String self = app.getPackageName();
        assertEquals("广告演示", helper.getAppLabel(self));
        assertEquals("1.0", helper.getVersionName(self));
        assertNotNull(helper.getAppIcon(self));
        assertTrue(Arrays.asList(helper.getRequestedPermissions(self)).contains("android.permission.READ_PHONE_STATE"));

        assertNull(helper.getMetaData("channel"));
        Bundle metaData = new Bundle();
        metaData.putString("channel", "demo");
        // getInternalMutablePackageInfo gives the stored info itself, so setting metaData here
        // changes what the next lookup sees, turning the earlier null into demo.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(self).applicationInfo.metaData = metaData;
        assertEquals("demo", helper.getMetaData("channel"));
    }

    @Test
    public void answersForAnotherInstalledPackageAndNullForAnUnknownOne() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.versionName = "2.3";
        other.requestedPermissions = new String[]{"android.permission.CAMERA"};
        // The signature is built from the hex string 0a0b, and getSignature is expected to give
        // back that same string.
        other.signatures = new Signature[]{new Signature("0a0b")};
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Other";
        shadowOf(app.getPackageManager()).installPackage(other);

        assertEquals("Other", helper.getAppLabel("com.example.other"));
        assertEquals("2.3", helper.getVersionName("com.example.other"));
        assertEquals("0a0b", helper.getSignature("com.example.other"));
        assertEquals("android.permission.CAMERA", helper.getRequestedPermissions("com.example.other")[0]);

        assertNull(helper.getAppLabel("com.example.none"));
        assertNull(helper.getVersionName("com.example.none"));
        assertNull(helper.getAppIcon("com.example.none"));
        assertNull(helper.getSignature("com.example.none"));
        assertNull(helper.getRequestedPermissions("com.example.none"));
    }
}

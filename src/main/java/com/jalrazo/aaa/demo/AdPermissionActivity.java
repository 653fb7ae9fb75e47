/*
 * Asks for the runtime permissions named in a comma-separated string when the activity is created.
 * If the user denies any of them, it sends the user to this app's system settings page and
 * finishes. The request code 1024 links the request to its result.
 */
package com.jalrazo.aaa.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AdPermissionActivity extends AdBaseActivity {

    /**
     * Comma-separated permission names; the empty default splits into a single blank entry, which
     * is skipped, so nothing is requested.
     */
    private String permissions = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMissingPermissions(this);
    }

    /**
     * A single denial fails the whole set, while an empty array counts as granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only results for the request made in requestMissingPermissions.
        if (requestCode == 1024) {
            if (!allPermissionsGranted(grantResults)) {
                Toast.makeText(AdPermissionActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                // This activity closes instead of waiting for the user to come back from settings.
                finish();
            }
        }
    }

    private boolean requestMissingPermissions(Activity context) {
        // Below Android 6.0 permissions are granted at install time, so there is nothing to ask
        // for at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> missingPermissions = new ArrayList<String>();
        for (String request : permissions.split(",")) {
            request = request.trim();
            // Blank entries, such as those from a trailing comma, are skipped.
            if (!TextUtils.isEmpty(request)) {
                if (context.checkSelfPermission(request) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(request);
                }
            }
        }
        if (missingPermissions.size() == 0) {
            return true;
        }
        String[] permissions = new String[missingPermissions.size()];
        missingPermissions.toArray(permissions);
        // The request is asynchronous: its outcome arrives later in onRequestPermissionsResult
        // with the same code, and the false return only means a request was made.
        context.requestPermissions(permissions, 1024);
        return false;
    }
}

package com.jalrazo.aaa.sdk;

import android.app.Activity;

/**
 * Base of the host app's activities that show banner, native and interstitial ads.
 */
public class AdActivity extends Activity {
}

/*
 * Builds a white launch screen in code, with the app icon and label centred 90 dp from the top and
 * the version name near the bottom. All three are read through PackageHelper for this app's
 * package. Setting it as content goes through AdInsertSplashActivity's override, so the splash ad
 * overlay is stacked on top of this screen in the same step.
 */
package com.jalrazo.aaa.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.aaa.platform.util.PackageHelper;

public class AdLauncherActivity extends AdInsertSplashActivity {

    /**
     * Root of the launch screen, built in onCreate.
     */
    private FrameLayout contentLayout;

    private int _dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Queried for the icon, label and version of the app's own package.
        PackageHelper service = new PackageHelper(AdLauncherActivity.this);

        contentLayout = new FrameLayout(AdLauncherActivity.this);
        // The opaque white background hides everything beneath it until the ad overlay covers it.
        contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // 90 dp is, for example, 270 px at density 3.
            layoutParams.topMargin = _dip(90);
            contentLayout.addView(linearLayout, layoutParams);
            {
                {
                    ImageView imageView = new ImageView(this);
                    // FIT_XY stretches the icon to the square 105 dp box, whatever its own aspect
                    // ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageDrawable(service.getAppIcon(getPackageName()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(_dip(105), _dip(105));
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.addView(imageView, params);
                }

                {
                    TextView textView = new TextView(this);
                    textView.setTextSize(17);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setText(service.getAppLabel(getPackageName()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    // The label sits 12 dp below the icon in the vertical column.
                    params.topMargin = _dip(12);
                    linearLayout.addView(textView, params);
                }
            }

            {
                TextView textView = new TextView(this);
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#888888"));
                textView.setText(service.getVersionName(getPackageName()));
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Bottom-centred in the full-screen frame, 15 dp above the bottom edge,
                // independent of the column above.
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layoutParams2.bottomMargin = _dip(15);
                contentLayout.addView(textView, layoutParams2);
            }
        }
        // Must be the last step: the override adds the splash overlay after this content, so the
        // overlay ends up on top.
        setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

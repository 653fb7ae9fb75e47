package com.jalrazo.aaa.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the splash ad. Once the subclass's onCreate has set its content, _insertAd() runs; it
 * sets the containers and calls _showSplashAd(). _onNextMethod() runs when the splash has ended,
 * when no platform has one, or when a slot "0" splash (permissions only) has succeeded.
 */
public class AdSplashActivity extends Activity {

    private ViewGroup _adContainer;
    private TextView _skipContainer;
    private int _delayMillis;
    /** The splash being shown, which gets this activity's resume, pause and permission results. */
    private SplashAdLoader _splashAd;
    private boolean _resumed;

    public void set_adContainer(ViewGroup adContainer) {
        _adContainer = adContainer;
    }

    public void set_skipContainer(TextView skipContainer) {
        _skipContainer = skipContainer;
    }

    public void set_delayMillis(int delayMillis) {
        _delayMillis = delayMillis;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        _insertAd();
    }

    /**
     * Finds or builds the containers; this one shows the splash in those already set.
     */
    public void _insertAd() {
        _showSplashAd();
    }

    /**
     * The step after the splash.
     */
    public void _onNextMethod() {
    }

    public void _showSplashAd() {
        final SplashListener splashListener = new SplashListener() {
            @Override
            public void onFinish() {
                _onNextMethod();
            }
        };
        AdManager.show(this, SdkConfig.splashGid, new AdManager.Load() {
            @Override
            public void load(AdProvider provider, UnionResult union, final AdListener listener) {
                final SplashAdLoader splashAd = provider.createSplash(union, new AdListener() {
                    @Override
                    public void onResult(boolean success) {
                        if (success && "0".equals(_splashAd.getSlot())) {
                            _onNextMethod();
                        }
                        listener.onResult(success);
                    }
                });
                _splashAd = splashAd;
                if (_resumed) {
                    splashAd.onResume();
                }
                splashAd.showSplash(AdSplashActivity.this, _adContainer, _skipContainer, _delayMillis, splashListener);
            }
        }, new Runnable() {
            @Override
            public void run() {
                _onNextMethod();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        _resumed = true;
        if (_splashAd != null) {
            _splashAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        _resumed = false;
        if (_splashAd != null) {
            _splashAd.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (_splashAd != null) {
            _splashAd.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }
}

/*
 * Drives ad timing on the home screen from SdkConfig strings. _executeShowAd schedules one
 * interstitial broadcast per comma-separated delay, an optional delayed reward ad and an optional
 * delayed custom dialog. onDestroy cancels the pending interstitial messages by parsing the same
 * config again. The back-press hooks show either a confirm-exit dialog or a back-press
 * interstitial.
 */
package com.jalrazo.aaa.demo;

import aaa.aaa.aaa.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalrazo.aaa.demo.eventbus.EventBus;
import com.jalrazo.aaa.sdk.AdManager;
import com.jalrazo.aaa.sdk.SdkConfig;
import com.jalrazo.aaa.shell.ShellHomeActivity;

public class AdHomeActivity extends ShellHomeActivity {

    /**
     * Created in _executeShowAd and null until then, which is why onDestroy checks it before
     * removing messages.
     */
    private Handler _mHandler;

    @Override
    public void _executeShowAd() {

        // The no-argument Handler binds to the calling thread's looper; every message, whatever
        // its what code, just posts the interstitial broadcast to started AdBaseActivity
        // subscribers.
        _mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                EventBus.getDefault().post(1, "broadcast.showInterstitialAD");
            }
        };
        if (!TextUtils.isEmpty(SdkConfig.interstitialDelays)) {
            String[] delayMillisArr = SdkConfig.interstitialDelays.split(",");
            for (int i = 0; i < delayMillisArr.length; i++) {
                // Each delay also serves as the message's what code so onDestroy can remove it:
                // "5000,30000" queues what=5000 at 5 s and what=30000 at 30 s, giving two
                // interstitials. A token with spaces or other non-digits throws
                // NumberFormatException.
                Integer delayMillis = Integer.valueOf(delayMillisArr[i]);
                _mHandler.sendEmptyMessageDelayed(delayMillis, delayMillis);
            }
        }

        // 显示激励视频
        if (!TextUtils.isEmpty(SdkConfig.rewardAdDelayMillis)) {
            // The delay string is passed to AdManager as is.
            AdManager.showRewardADDelayMillis(this, SdkConfig.rewardAdDelayMillis);
        }

        // 显示自定義弹窗
        if (!TextUtils.isEmpty(SdkConfig.userDialogDelayMillis) && !TextUtils.isEmpty(SdkConfig.userDialogContent)) {
            // Parsed once here; the Runnable runs on the main thread after that many milliseconds.
            final Integer delayMillis = Integer.valueOf(SdkConfig.userDialogDelayMillis);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the dialog if the activity is already finishing or destroyed when the
                    // delay ends.
                    if (!isFinishing() && !isDestroyed()) {
                        Utils.showUserXyDialogFlag(AdHomeActivity.this, "0", SdkConfig.userDialogContent);
                    }
                }
            }, delayMillis);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Parsing again assumes SdkConfig.interstitialDelays has not changed since scheduling;
        // removeMessages drops every pending message with that what code, so duplicate delays are
        // all cancelled.
        if (null != _mHandler) {
            if (!TextUtils.isEmpty(SdkConfig.interstitialDelays)) {
                String[] delayMillisArr = SdkConfig.interstitialDelays.split(",");
                for (int i = 0; i < delayMillisArr.length; i++) {
                    Integer delayMillis = Integer.valueOf(delayMillisArr[i]);
                    _mHandler.removeMessages(delayMillis);
                }
            }
        }
        super.onDestroy();
    }

    /**
     * 系统弹窗
     */
    public void _showNormalDialog(final Context context) {
        // The negative button ends the activity and then kills the whole process with
        // System.exit(0); the positive button only closes the dialog.
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("提示信息");
        normalDialog.setMessage("您确定不在看看本应用吗？");
        normalDialog.setPositiveButton("再看看",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        normalDialog.setNegativeButton("不看了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _finish();
                        System.exit(0);
                    }
                });
        // 显示
        normalDialog.show();
    }

    public void _finish() {
        // finishAfterTransition exists from API 21 (Lollipop), so older versions fall back to
        // plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.finishAfterTransition();
        } else {
            super.finish();
        }
    }

    @Override
    public void _onBackPressedDialog() {
        // Shows the exit dialog defined above instead of leaving at once.
        _showNormalDialog(this);
    }

    @Override
    public void _onBackPressedInterstitialAd() {
        // An empty config disables the back-press interstitial; otherwise it must parse as an
        // integer or NumberFormatException is thrown.
        if (!TextUtils.isEmpty(SdkConfig.backPressedInterstitialConfig)) {
            AdManager.showInterstitialAD(this, Integer.valueOf(SdkConfig.backPressedInterstitialConfig));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

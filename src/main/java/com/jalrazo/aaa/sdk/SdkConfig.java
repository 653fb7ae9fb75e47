package com.jalrazo.aaa.sdk;

/**
 * The demo's settings. Delays are in milliseconds; an empty value turns its feature off.
 */
public class SdkConfig {
    /** The account sent with every union query. */
    public static String username = "demo";
    public static String aid = "1001";
    /** The union endpoint that UnionClient posts to. */
    public static String unionUrl = "https://ad-server.example/api/app/";

    /** One ad position per format. */
    public static String splashGid = "101";
    public static String bannerGid = "102";
    public static String nativeGid = "103";
    public static String interstitialGid = "104";
    public static String rewardVideoGid = "105";

    public static String splashDelayMillis = "3000";
    /** Comma-separated: one interstitial on the home screen after each delay. */
    public static String interstitialDelays = "5000,30000";
    public static String rewardAdDelayMillis = "10000";
    public static String userDialogDelayMillis = "3000";
    public static String userDialogContent = "欢迎使用本应用！使用前请阅读并同意《用户协议》与《隐私政策》。";
    /** The ad position of the interstitial shown on back press. */
    public static String backPressedInterstitialConfig = "106";

    /** Called by name on the splash activity once the splash has ended. */
    public static String nextMethodName = "_startHomeActivity";
    public static String homeActivityClassName = "com.jalrazo.aaa.demo.AdHomeActivity";
}

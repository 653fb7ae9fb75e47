package com.jalrazo.aaa.sdk;

/**
 * The union's answer for one ad position: the app id and slot of platform "1" (appId, gid) and of
 * platform "2" (otherAppId, otherGid), and the platform codes to try, in order, such as "1,2".
 */
public class UnionResult {
    public String appId;
    public String gid;
    public String otherAppId;
    public String otherGid;
    public String types;
}

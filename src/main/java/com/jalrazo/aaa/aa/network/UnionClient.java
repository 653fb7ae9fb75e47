/*
 * Queries a remote endpoint for union settings and hands a parsed UnionResult back on the looper
 * given to the constructor. queryUnion checks its arguments and the shared SdkConfig fields, then
 * runs postRequest on a new thread. postRequest POSTs a form body to SdkConfig.unionUrl and
 * returns the response text, or null if anything fails. The JSON reply is turned into a
 * UnionResult, and notifyResult posts it through the handler, so the callback runs on that
 * looper's thread. Bad input, a network error, unparsable JSON or a non-zero status all deliver
 * null.
 */
package com.jalrazo.aaa.aa.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.aaa.sdk.SdkConfig;
import com.jalrazo.aaa.sdk.UnionResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class UnionClient {
    /**
     * Bound to the looper passed to the constructor, and every result is delivered through it.
     */
    private final Handler handler;

    public UnionClient(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * A null callback is dropped silently. Otherwise onResult is queued with handler.post and
     * never called directly on the caller's thread.
     */
    private void notifyResult(final UnionCallback callback, final UnionResult result) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    /**
     * Returns at once, and the answer comes only through the callback. It requires a non-empty gid
     * and non-empty SdkConfig.username and SdkConfig.aid.
     */
    public void queryUnion(final String gid, final UnionCallback callback) {
        if (callback == null
                || TextUtils.isEmpty(gid)
                || TextUtils.isEmpty(SdkConfig.username)
                || TextUtils.isEmpty(SdkConfig.aid)) {
            // When callback is null this post does nothing, so nothing is reported at all.
            notifyResult(callback, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null unless the server answers with status 0. The finally block reports it
                // in every case, so the callback fires once per started query.
                UnionResult result = null;
                try {
                    String source = postRequest(SdkConfig.username, SdkConfig.aid, gid);
                    Log.e("#", "### source=" + source);
                    if (!TextUtils.isEmpty(source)) {
                        JSONObject jsonObject = new JSONObject(source);
                        if (jsonObject.optInt("status") == 0) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            result = new UnionResult();
                            // A zt of 1 fills appId and gid and records type "1". Any other zt
                            // fills otherAppId and otherGid and records "2".
                            if (jsonObject.optInt("zt") == 1) {
                                arrayList.add("1");
                                result.appId = jsonObject.optString("appid");
                                result.gid = jsonObject.optString("gid");
                            } else {
                                arrayList.add("2");
                                result.otherAppId = jsonObject.optString("appid");
                                result.otherGid = jsonObject.optString("gid");
                            }
                            // An optional nested "other" object is parsed the same way and
                            // overwrites the matching pair set above. For example, top zt 1 with
                            // other zt 2 gives types "1,2" with both pairs filled, while both at
                            // zt 1 give "1,1" and the ids from "other" win.
                            JSONObject other = jsonObject.optJSONObject("other");
                            if (other != null && other.length() > 0) {
                                if (other.optInt("zt") == 1) {
                                    arrayList.add("1");
                                    result.appId = other.optString("appid");
                                    result.gid = other.optString("gid");
                                } else {
                                    arrayList.add("2");
                                    result.otherAppId = other.optString("appid");
                                    result.otherGid = other.optString("gid");
                                }
                            }
                            result.types = TextUtils.join(",", arrayList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    notifyResult(callback, result);
                }
            }
        }).start();
    }

    /**
     * A blocking POST, called from the worker thread in queryUnion. It returns the body with a
     * newline after each line, or null on any exception.
     */
    private String postRequest(String username, String aid, String gid) {
        HttpURLConnection conn = null;
        try {
            // Only username is URL-encoded, and aid and gid are placed in the form body exactly as
            // given.
            String rawData = "username=" + URLEncoder.encode(username, "utf-8") + "&aid=" + aid + "&gid=" + gid;
            Log.e("#", "### rawData=" + rawData);
            URL url = new URL(SdkConfig.unionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();

            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.writeBytes(rawData);
            os.flush();
            os.close();

            //读取服务器响应 通过输入流来读取URL的响应
            InputStream is = conn.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips line endings, so each one is added back and a non-empty reply
                // ends with a trailing newline.
                buffer.append(line).append("\n");
            }
            br.close();
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected whether the request succeeded or failed, and any
            // error from disconnect itself is only printed.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

/*
 * Checks what UnionClient hands its callback for several positions and settings. It runs against
 * the default demo data, a second data file, and inputs for which no answer should come back. ask
 * clears only answered, so each query waits for its own callback and then returns what that
 * callback stored.
 */
package com.jalrazo.aaa.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrazo.aaa.AdTestBase;
import com.jalrazo.aaa.aa.network.UnionClient;
import com.jalrazo.aaa.sdk.SdkConfig;
import com.jalrazo.aaa.sdk.UnionResult;

import org.junit.Test;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.union.UnionServer;

public class UnionClientTest extends AdTestBase {
    private final AtomicBoolean answered = new AtomicBoolean();
    private final AtomicReference<UnionResult> result = new AtomicReference<>();

    private void ask(String gid) {
        answered.set(false);
        // A new client is built for each ask on the main looper, which await idles until the
        // callback has run.
        new UnionClient(Looper.getMainLooper()).queryUnion(gid, union -> {
            result.set(union);
            answered.set(true);
        });
    }

    private UnionResult query(String gid) throws Exception {
        ask(gid);
        await(answered::get);
        return result.get();
    }

    @Test
    public void parsesBothPlatformsInTheUnionsOrder() throws Exception {
        UnionResult splash = query("101");
        assertEquals("1,2", splash.types);
        assertEquals("1110000001", splash.appId);
        assertEquals("gdt-splash-101", splash.gid);
        assertEquals("5000001", splash.otherAppId);
        assertEquals("tt-splash-101", splash.otherGid);

        assertEquals("2,1", query("102").types);
        // Position 106 lists only platform 2, so the platform-1 fields stay null.
        UnionResult single = query("106");
        assertEquals("2", single.types);
        assertNull(single.appId);
        assertEquals("tt-interstitial-106", single.otherGid);
    }

    @Test
    public void anyZtButOneIsPlatformTwoAndOtherOverwritesTheSameZt() throws Exception {
        UnionServer server = UnionServer.start(0, Paths.get("src/test/resources/union-test.properties"));
        SdkConfig.unionUrl = server.url();
        UnionResult union = query("201");
        // Stopped before the asserts, so a failing assert doesn't leave it running.
        server.stop();
        assertEquals("2,2", union.types);
        assertEquals("5000002", union.otherAppId);
        assertEquals("tt-b", union.otherGid);
        assertNull(union.appId);
    }

    @Test
    public void errorStatusMissingInputOrFailureGivesNull() throws Exception {
        // An unknown position, a wrong aid and an empty aid each give null.
        assertNull(query("999"));
        SdkConfig.aid = "9";
        assertNull(query("101"));
        SdkConfig.aid = "";
        assertNull(query("101"));

        ask("");
        // An empty position doesn't call back inline; the null arrives only once the looper is
        // idled.
        assertFalse("answered inline", answered.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());

        // aid is put back first, so the unreachable URL is the only cause of the last failure.
        SdkConfig.aid = "1001";
        SdkConfig.unionUrl = "http://127.0.0.1:1/api/app/";
        assertNull(query("101"));
    }
}

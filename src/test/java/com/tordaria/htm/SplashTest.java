/*
 * Checks how the splash routes once it has checked the server: no stored user goes to login, a
 * stored user goes to the dashboard. An unreachable server brings up a Retry/Exit dialog, and
 * offline routing skips the request. startSplash advances the looper past the splash delay; the
 * tests then wait for the route and drain the started intents.
 */
package com.tordaria.htm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.tordaria.htm.Ui.ActivityDashboardNavDrawer;
import com.tordaria.htm.Ui.ActivityLogin;
import com.tordaria.htm.Ui.ActivitySplash;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** The splash checks the server and routes to login or the dashboard. */
public class SplashTest extends AppTestBase {

    private ActivitySplash startSplash() {
        ActivitySplash splash = start(ActivitySplash.class);
        // Advancing the looper by two seconds runs the delayed check. Without it the splash would
        // stay idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void withoutStoredUserOpensLogin() {
        ActivitySplash splash = startSplash();
        waitUntil(splash::isFinishing);
        assertEquals(List.of(ActivityLogin.class.getName()), started(splash));
    }

    @Test
    public void withStoredUserOpensDashboard() {
        storeUser("sales1", "2");
        ActivitySplash splash = startSplash();
        waitUntil(splash::isFinishing);
        assertEquals(List.of(ActivityDashboardNavDrawer.class.getName()), started(splash));
    }

    @Test
    public void serverDownShowsRetryAndExit() throws Exception {
        // Stopping the shared server makes the check fail. The finally block starts the server
        // again because every later test in the run uses the same server.
        stopServer();
        try {
            ActivitySplash splash = startSplash();
            Dialog dialog = waitForDialog("Retry");
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("Exit"));
            clickInDialog(dialog, "Exit");
            // Exit closes the splash without routing anywhere.
            assertTrue(splash.isFinishing());
            assertTrue(started(splash).isEmpty());
        } finally {
            startServer();
        }
    }

    @Test
    public void offlineRoutesWithoutRequest() {
        setOffline();
        // With no active network the splash routes as soon as the delay ends, so it is already
        // finishing after startSplash.
        ActivitySplash splash = startSplash();
        // no waiting for a server: the route is taken as soon as the delay ends
        assertTrue(splash.isFinishing());
        assertEquals(List.of(ActivityLogin.class.getName()), started(splash));
    }
}

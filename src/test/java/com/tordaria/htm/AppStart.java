/*
 * Drives the app through splash, login and dashboard in one pass, printing the texts of each
 * screen it reaches. Each step waits until the current activity finishes. Then follow takes the
 * intent that activity started and builds the next activity from it, so every screen runs on the
 * same intent the app sent. The server started in AppTestBase's class setup answers the splash
 * check, the login and the menu request.
 */
package com.tordaria.htm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tordaria.htm.Ui.ActivityDashboardNavDrawer;
import com.tordaria.htm.Ui.ActivityLogin;
import com.tordaria.htm.Ui.ActivitySplash;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not part of `mvn test`: `mvn test -Dtest=AppStart` starts the app from ActivitySplash under
 * Robolectric against the stand-in server, logs in as the seed user and prints each screen reached.
 */
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        Activity screen = start(ActivitySplash.class);
        show(screen);
        // Advancing the paused main looper by two seconds lets work that the splash posted with a
        // delay run. Without this, the splash never routes and isFinishing never turns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(screen::isFinishing);

        // The login screen asks for this permission on creation when it is missing, so it is
        // granted before follow builds that screen.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen = follow(screen, ActivityLogin.class);
        show(screen);
        ((EditText) screen.findViewById(R.id.username)).setText("sales1");
        ((EditText) screen.findViewById(R.id.password)).setText("pass123");
        System.out.println("typed username sales1, password pass123, tapped Login");
        screen.findViewById(R.id.loginBtn).performClick();
        waitUntil(screen::isFinishing);

        screen = follow(screen, ActivityDashboardNavDrawer.class);
        RecyclerView menu = screen.findViewById(R.id.recyclerMenu);
        // The menu fills in only after the server answers, so printing straight after setup would
        // show an empty list.
        waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        show(screen);
        System.out.println("drawer menu, " + menu.getAdapter().getItemCount() + " items, first on screen: " + texts(menu));
    }

    /**
     * Pops the next intent the activity recorded and fails unless it targets the expected class.
     * It then runs the full lifecycle of that class with the same intent.
     */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Prints the class name, then every text under the window's decor view in depth-first order.
     */
    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + texts(screen.getWindow().getDecorView()));
    }
}

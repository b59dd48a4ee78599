/*
 * Checks that login validates the fields locally, needs the phone-state permission, and sends the
 * credentials to the server. On success it stores the user and opens the dashboard. The login
 * helper grants the permission, builds the activity and taps Login with the given fields. Tests
 * then wait for the activity to finish or for a dialog, and read the stored user back through
 * DBController.
 */
package com.tordaria.htm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.tordaria.htm.Ui.ActivityDashboardNavDrawer;
import com.tordaria.htm.Ui.ActivityLogin;
import com.tordaria.htm.UtilHelper.DBController;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Login checks its fields and the phone permission, then the server, and stores the user. */
public class LoginTest extends AppTestBase {

    private ActivityLogin login(String username, String password) {
        // The permission is granted before the activity is built; otherwise the screen requests it
        // on creation, as the last test shows.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityLogin login = start(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void seedUserIsStoredAndOpensDashboard() {
        ActivityLogin login = login("sales1", "pass123");
        waitUntil(login::isFinishing);
        assertEquals(List.of(ActivityDashboardNavDrawer.class.getName()), started(login));
        try (DBController controller = new DBController(app())) {
            // The stored username and level 2 are those the server returned for the seed user.
            assertTrue(controller.isPersonExists("1"));
            assertEquals("sales1", controller.getPersonUsername());
            assertEquals("2", controller.getPersonLvl());
        }
    }

    @Test
    public void storedUserSkipsLogin() {
        storeUser("sales1", "2");
        ActivityLogin login = start(ActivityLogin.class);
        // setup runs onCreate at once, so a stored user makes the screen finish and open the
        // dashboard without any server call or permission.
        assertTrue(login.isFinishing());
        assertEquals(List.of(ActivityDashboardNavDrawer.class.getName()), started(login));
    }

    @Test
    public void emptyFieldsSetTheirErrors() {
        // Each call builds a new screen, so the two errors are checked on separate activities.
        ActivityLogin login = login("", "pass123");
        assertEquals("Enter username", ((EditText) login.findViewById(R.id.username)).getError().toString());
        login = login("sales1", "");
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        ActivityLogin login = login("sales1", "wrong");
        waitForDialog("Invalid username or password");
        assertFalse(login.isFinishing());
        try (DBController controller = new DBController(app())) {
            // A rejected login leaves the local store empty.
            assertFalse(controller.isPersonExists("1"));
        }
    }

    @Test
    public void withoutPhonePermissionItIsRequestedBeforeLogin() {
        ActivityLogin login = start(ActivityLogin.class);
        // The request recorded during creation is the only one so far.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // A denial is not met by asking again at once, which would loop.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Getting the same object back means the denial caused no second request.
        assertSame(request, shadowOf(login).getLastRequestedPermission());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once granted, the same callback lets the login continue to the server, and the screen
        // finishes after the reply.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ((EditText) login.findViewById(R.id.username)).setText("sales1");
        ((EditText) login.findViewById(R.id.password)).setText("pass123");
        login.findViewById(R.id.loginBtn).performClick();
        waitUntil(login::isFinishing);
    }
}

/*
 * Checks that the stored user's level decides which menu the dashboard loads, and what a tap on
 * each menu code does. openMenu stores a user, starts the dashboard and waits for the menu rows to
 * arrive. title and icon read one laid-out row. started drains the intents the dashboard recorded,
 * so each assertion sees every screen opened since the last drain. Level 2 gets twelve rows, level
 * 3 gets a different menu, and level 9 gets a server message instead of rows.
 */
package com.tordaria.htm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordaria.htm.Ui.ActivityDashboardNavDrawer;
import com.tordaria.htm.Ui.AddNewCustomer.ActivityAddNewCustomer;
import com.tordaria.htm.Ui.AddNewDistributor.ActivityAddNewDistributor;
import com.tordaria.htm.Ui.Attendance.ActivityAttendance;
import com.tordaria.htm.Ui.Attendance.ActivityAttendanceReport;
import com.tordaria.htm.Ui.BranchLocationUpdate.ActivityBranchLocUpdate;
import com.tordaria.htm.Ui.MyOrders.ActivityMyOrders;
import com.tordaria.htm.Ui.PlaceOrder.ActivityPlaceOrder;
import com.tordaria.htm.Ui.RateChart.ActivityRateChart;
import com.tordaria.htm.Ui.RetailLocationUpdate.ActivityRetailLocationUpdate;
import com.tordaria.htm.Ui.StockView.ActivityStockView;
import com.tordaria.htm.Ui.Visit.ActivityVisit;

import java.util.List;

import org.junit.Test;

/** The dashboard's menu for the stored user, and the screens its codes open. */
public class DashboardTest extends AppTestBase {

    /**
     * The user is stored before the dashboard is built, because the menu request is made while the
     * activity is being set up.
     */
    private RecyclerView openMenu(String username, String level) {
        storeUser(username, level);
        ActivityDashboardNavDrawer dashboard = start(ActivityDashboardNavDrawer.class);
        RecyclerView menu = dashboard.findViewById(R.id.recyclerMenu);
        waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        return menu;
    }

    private static String title(RecyclerView menu, int position) {
        return ((TextView) row(menu, position).findViewById(R.id.title)).getText().toString();
    }

    private static int icon(RecyclerView menu, int position) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared by id rather than by pixels.
        return shadowOf(((ImageView) row(menu, position).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void seedUserMenuShowsTitlesAndIconsAndMyOrdersOpens() {
        RecyclerView menu = openMenu("sales1", "2");
        // The list was found through the dashboard activity, and its context is cast back to that
        // activity to read the intents it started.
        Activity dashboard = (Activity) menu.getContext();
        assertEquals(12, menu.getAdapter().getItemCount());
        assertEquals("Place Order", title(menu, 0));
        assertEquals(R.drawable.ic_place_order, icon(menu, 0));
        assertEquals("My Orders", title(menu, 2));
        assertEquals(R.drawable.ic_my_orders, icon(menu, 2));

        row(menu, 2).performClick();
        // A list of exactly one class proves the tap opened that screen and nothing else.
        assertEquals(List.of(ActivityMyOrders.class.getName()), started(dashboard));
    }

    @Test
    public void offlineTapShowsNoNetworkDialogAndOpensNothing() {
        RecyclerView menu = openMenu("sales1", "2");
        // Going offline only after the menu has loaded lets the load succeed; the tap then finds
        // no active network.
        setOffline();
        row(menu, 1).performClick();
        waitForDialog("No Network Connection");
        assertTrue(started((Activity) menu.getContext()).isEmpty());
    }

    @Test
    public void codesWithoutScreenDoNothingAndUnknownCodeShowsError() {
        RecyclerView menu = openMenu("manager1", "3");
        assertEquals("Purchase", title(menu, 0));
        row(menu, 0).performClick();
        // Null counts as a pass as well, since no dialog at all has been shown up to this point.
        assertTrue(latestDialog() == null || !latestDialog().isShowing());

        assertEquals("Reports", title(menu, 2));
        // This row falls back to the logo icon, and its code shows the error dialog instead of
        // opening a screen.
        assertEquals(R.drawable.ic_logo, icon(menu, 2));
        row(menu, 2).performClick();
        waitForDialog("Something Wrong Happened");
        assertTrue(started((Activity) menu.getContext()).isEmpty());
    }

    @Test
    public void unknownLevelShowsServerMessage() {
        storeUser("sales1", "9");
        start(ActivityDashboardNavDrawer.class);
        // No menu rows come back for this level; the server's message is shown in a dialog
        // instead.
        waitForDialog("No menu found for this user");
    }

    @Test
    public void menuScreensShowTitleAndGoBack() {
        List<Class<? extends Activity>> screens = List.of(ActivityPlaceOrder.class, ActivityVisit.class,
                ActivityStockView.class, ActivityRateChart.class, ActivityAttendance.class,
                ActivityAttendanceReport.class, ActivityBranchLocUpdate.class, ActivityAddNewDistributor.class,
                ActivityRetailLocationUpdate.class);
        // Each screen must show its activity title in its own title view, the title must not be
        // empty, and the back button must finish it.
        for (Class<? extends Activity> type : screens) {
            Activity screen = start(type);
            assertEquals(screen.getTitle().toString(), ((TextView) screen.findViewById(R.id.title)).getText().toString());
            assertTrue(screen.getTitle().length() > 0);
            screen.findViewById(R.id.backBtn).performClick();
            assertTrue(screen.isFinishing());
        }
        Activity placeOrder = start(ActivityPlaceOrder.class);
        // This check runs on a fresh Place Order screen, because the ones in the loop are already
        // finishing.
        placeOrder.findViewById(R.id.addCustomerBtn).performClick();
        assertEquals(List.of(ActivityAddNewCustomer.class.getName()), started(placeOrder));
    }
}

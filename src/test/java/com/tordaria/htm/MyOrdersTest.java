/*
 * Checks that the order list loads this month's orders for the stored user. The filter dialog
 * narrows the list by distributor and customer or by a date range, and a row tap opens that
 * order's lines. Every test reads the list through shownRows. shownRows waits for the progress bar
 * to disappear, so reads never race the request.
 */
package com.tordaria.htm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordaria.htm.Ui.MyOrders.ActivityMyOrderDetails;
import com.tordaria.htm.Ui.MyOrders.ActivityMyOrders;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The user's orders of this month, the filter dialog, and one order's lines. */
public class MyOrdersTest extends AppTestBase {

    @Before
    public void storeSeedUser() {
        // The list screens send the stored user with their requests, so a user must exist before
        // any of them is built.
        storeUser("sales1", "2");
    }

    @Test
    public void currentMonthListShowsThisMonthOnlyAndReloads() {
        ActivityMyOrders orders = start(ActivityMyOrders.class);
        // Orders arrive newest first, for example ORD-1003 before ORD-1001.
        assertEquals(List.of("ORD-1003", "ORD-1002", "ORD-1001"), shownRows(orders, R.id.blno));
        orders.findViewById(R.id.reloadBtn).performClick();
        // The progress bar turns visible as soon as Reload is tapped, so the next shownRows waits
        // for the new reply instead of reading the old rows.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.progressBar).getVisibility());
        assertEquals(List.of("ORD-1003", "ORD-1002", "ORD-1001"), shownRows(orders, R.id.blno));
    }

    @Test
    public void filterByDistributorThenCustomerReloadsList() {
        ActivityMyOrders orders = start(ActivityMyOrders.class);
        shownRows(orders, R.id.blno);
        Dialog filter = openFilter(orders);
        // Positions count from the spinners' first entry, which stands for no choice, so 1 and 2
        // pick the first distributor and its second customer.
        pick(filter, 1, 2);
        // Changing the customer reloads the list in the background, so the rows are polled until
        // they narrow to one.
        waitUntil(() -> shownRows(orders, R.id.blno).equals(List.of("ORD-1002")));
        assertEquals("Sen Mart", ((TextView) row(orders.findViewById(R.id.recyclerProject), 0)
                .findViewById(R.id.customer)).getText().toString());

        // Opening the dialog again and closing it keeps the filter and reloads nothing.
        openFilter(orders).findViewById(R.id.closeBtn).performClick();
        assertEquals(List.of("ORD-1002"), shownRows(orders, R.id.blno));
    }

    @Test
    public void rangeWithoutOrdersShowsNoData() {
        ActivityMyOrders orders = start(ActivityMyOrders.class);
        Dialog filter = filterToJanuary2000(orders);
        // The picker takes a zero-based month while the field shows it one-based, so (2000, 0, 31)
        // reads 31-1-2000.
        assertEquals("31-1-2000", ((TextView) filter.findViewById(R.id.tdt)).getText().toString());
        assertEquals(List.of(), shownRows(orders, R.id.blno));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void rowTapShowsThatOrdersLines() {
        ActivityMyOrders orders = start(ActivityMyOrders.class);
        shownRows(orders, R.id.blno);
        // Index 2 is the oldest of the three rows, ORD-1001, and its number travels to the details
        // screen as the blno extra.
        row(orders.findViewById(R.id.recyclerProject), 2).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(ActivityMyOrderDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("ORD-1001", intent.getStringExtra("blno"));

        ActivityMyOrderDetails details = start(ActivityMyOrderDetails.class, intent);
        assertEquals(List.of("Philips", "Havells"), shownRows(details, R.id.brand));
        View line = row(details.findViewById(R.id.recyclerProject), 0);
        // A line's texts come in layout order, so this also fixes the column order of a detail
        // row.
        assertEquals(List.of("Philips", "LED Bulb", "9W Cool Day", "50"), texts(line));
    }

    @Test
    public void unknownOrderShowsNoData() {
        // An order number the server does not know gives an empty list and the no-data view rather
        // than an error.
        Intent intent = new Intent(app(), ActivityMyOrderDetails.class).putExtra("blno", "ORD-0000");
        ActivityMyOrderDetails details = start(ActivityMyOrderDetails.class, intent);
        assertEquals(List.of(), shownRows(details, R.id.brand));
        assertEquals(View.VISIBLE, details.findViewById(R.id.noData).getVisibility());
    }
}

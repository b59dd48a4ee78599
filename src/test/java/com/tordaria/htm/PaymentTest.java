/*
 * Checks that a new payment, once confirmed, appears at the top of the payment history and is
 * added to its total. It also checks how the history filter narrows rows and total together. The
 * server is restarted before each test, so every test begins from the seed history of rows 2 and 1
 * totalling 12000. newPayment waits for the distributor spinner to load before picking anything.
 * The pick then waits for the customer spinner to fill.
 */
package com.tordaria.htm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaria.htm.Ui.NewPayment.ActivityNewPayment;
import com.tordaria.htm.Ui.PaymentHistory.ActivityPaymentHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new payment, and the payment history with its total. */
public class PaymentTest extends AppTestBase {

    @Before
    public void freshServerAndSeedUser() throws Exception {
        // The server runs once for the whole run, so without a restart a payment posted by one
        // test would show up in the next test's history.
        restartServer();
        storeUser("sales1", "2");
    }

    private static String total(ActivityPaymentHistory history) {
        return ((TextView) history.findViewById(R.id.totalAmountVal)).getText().toString();
    }

    /** Opens New Payment and picks a distributor and one of its customers (0 for none). */
    static ActivityNewPayment newPayment(int distributor, int customer) {
        ActivityNewPayment payment = start(ActivityNewPayment.class);
        Spinner distributors = payment.findViewById(R.id.spinnerDistributor);
        // The distributor spinner loads from the server, so nothing can be selected until it holds
        // its three entries.
        waitUntil(() -> distributors.getCount() == 3);
        if (distributor > 0) {
            distributors.setSelection(distributor);
            Spinner customers = payment.findViewById(R.id.spinnerCustomer);
            waitUntil(() -> customers.getCount() > 1);
            customers.setSelection(customer);
            // The condition holds at once, so this only idles the main looper for 20 ms, enough to
            // run the customer selection's listener.
            waitUntil(() -> true);
        }
        return payment;
    }

    @Test
    public void paymentMadeIsListedAndCountedInHistory() {
        ActivityPaymentHistory history = start(ActivityPaymentHistory.class);
        assertEquals(List.of("2", "1"), shownRows(history, R.id.sl));
        assertEquals("₹ 12000", total(history));

        ActivityNewPayment payment = newPayment(1, 2);
        ((EditText) payment.findViewById(R.id.amount)).setText("1500");
        ((EditText) payment.findViewById(R.id.nrrtn)).setText("Part payment");
        payment.findViewById(R.id.submitBtn).performClick();
        // clickInDialog finds the button by its text and idles the looper, so the success dialog
        // can appear next.
        clickInDialog(waitForDialog("Do you want to submit this payment?"), "Yes");
        clickInDialog(waitForDialog("Payment Submitted Successfully"), "Ok");
        assertTrue(payment.isFinishing());

        history = start(ActivityPaymentHistory.class);
        // The new payment is listed first, and the total grows by its amount: 12000 + 1500 =
        // 13500.
        assertEquals(List.of("5", "2", "1"), shownRows(history, R.id.sl));
        // The date column uses today's date in the same d-M-yyyy pattern as the filter fields, in
        // the default locale.
        assertEquals(List.of("5", "KOL", new SimpleDateFormat("d-M-yyyy", Locale.getDefault()).format(new Date()), "Sen Mart",
                "Sharma Traders", "1500", "Part payment", "Pending"), texts(row(history.findViewById(R.id.recyclerProject), 0)));
        assertEquals("₹ 13500", total(history));
    }

    @Test
    public void missingFieldsGiveToastsInOrderAndPostNothing() {
        // Position 0 leaves the spinner on no choice, so distributor is checked first, then
        // customer, then amount, and each check stops the submit.
        ActivityNewPayment payment = newPayment(0, 0);
        payment.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please select distributor", ShadowToast.getTextOfLatestToast());

        payment = newPayment(1, 0);
        payment.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please select customer", ShadowToast.getTextOfLatestToast());

        payment = newPayment(1, 1);
        payment.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        // Validation stopped before the confirmation dialog, so nothing was posted.
        assertTrue(latestDialog() == null || !latestDialog().isShowing());
    }

    @Test
    public void historyFilterNarrowsByDistributorAndCustomer() {
        ActivityPaymentHistory history = start(ActivityPaymentHistory.class);
        shownRows(history, R.id.sl);
        Dialog filter = openFilter(history);
        // Distributor 1 with its first customer leaves only row 1, and the total follows the
        // filtered rows: 5000.
        pick(filter, 1, 1);
        waitUntil(() -> shownRows(history, R.id.sl).equals(List.of("1")));
        assertEquals("₹ 5000", total(history));
    }

    @Test
    public void reopenedFilterKeepsItsDistributor() {
        ActivityPaymentHistory history = start(ActivityPaymentHistory.class);
        shownRows(history, R.id.sl);
        Dialog filter = openFilter(history);
        pick(filter, 1, 0);
        // Picking in the open dialog does not reload the list; only the dialog's filter button
        // applies the choice.
        assertEquals(List.of("2", "1"), shownRows(history, R.id.sl));
        filter.findViewById(R.id.filterBtn).performClick();
        assertEquals(List.of("1"), shownRows(history, R.id.sl));

        // The reopened dialog still holds the distributor picked before, so applying it again
        // gives the same single row.
        openFilter(history).findViewById(R.id.filterBtn).performClick();
        assertEquals(List.of("1"), shownRows(history, R.id.sl));
    }

    @Test
    public void emptyRangeShowsNoDataAndZeroTotal() {
        ActivityPaymentHistory history = start(ActivityPaymentHistory.class);
        filterToJanuary2000(history);
        assertEquals(List.of(), shownRows(history, R.id.sl));
        assertEquals(View.VISIBLE, history.findViewById(R.id.noData).getVisibility());
        // With no rows the total reads zero rather than staying at the month's amount.
        assertEquals("₹ 0", total(history));
    }
}

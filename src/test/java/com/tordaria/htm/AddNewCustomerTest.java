/*
 * Runs ActivityAddNewCustomer against a server restarted for each test, with a stored user
 * "sales1" at level "2". Each test opens the screen, waits for the distributor spinner to load,
 * then picks a distributor, types name and mobile and clicks addBtn. The tests check the toasts
 * for missing fields, the server's dialog messages, whether the fields are cleared or kept, and
 * that the new customer later appears in New Payment's customer spinner.
 */
package com.tordaria.htm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.tordaria.htm.Ui.AddNewCustomer.ActivityAddNewCustomer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A customer added under a distributor, then offered for it in New Payment. */
public class AddNewCustomerTest extends AppTestBase {

    @Before
    public void freshServerAndSeedUser() throws Exception {
        // A fresh server per test, so a customer added in one test does not exist in the others.
        restartServer();
        storeUser("sales1", "2");
    }

    private static ActivityAddNewCustomer open(Intent intent) {
        // Waits until the distributor spinner holds 3 entries, meaning the distributors have
        // loaded before any selection is made.
        ActivityAddNewCustomer screen = start(ActivityAddNewCustomer.class, intent);
        Spinner distributors = screen.findViewById(R.id.spinnerDistributor);
        waitUntil(() -> distributors.getCount() == 3);
        return screen;
    }

    private static void fill(ActivityAddNewCustomer screen, int distributor, String name, String mobile) {
        ((Spinner) screen.findViewById(R.id.spinnerDistributor)).setSelection(distributor);
        waitUntil(() -> true);
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        screen.findViewById(R.id.addBtn).performClick();
    }

    @Test
    public void addedCustomerCanBePickedInNewPayment() {
        ActivityAddNewCustomer screen = open(new Intent(app(), ActivityAddNewCustomer.class));
        fill(screen, 2, "Das Hardware", "9300000001");
        waitForDialog("NEW CUSTOMER HAS BEEN ADDED SUCCESSFULLY");
        // After a success message, both fields are expected to be empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((EditText) screen.findViewById(R.id.mobile)).getText().toString());

        // Opens New Payment through PaymentTest.newPayment(2, 0) and reads the labels of its
        // customer spinner.
        SpinnerAdapter customers = ((Spinner) PaymentTest.newPayment(2, 0).findViewById(R.id.spinnerCustomer)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < customers.getCount(); i++) {
            names.add(customers.getItem(i).toString());
        }
        // The placeholder comes first, then the customer already there, then the new one at the
        // end.
        assertEquals(List.of("Select", "Roy Electronics", "Das Hardware"), names);
    }

    @Test
    public void cposPreselectsThatDistributor() {
        // A cpos of "2" should select position 2 of the distributor spinner.
        ActivityAddNewCustomer screen = open(new Intent(app(), ActivityAddNewCustomer.class).putExtra("cpos", "2"));
        waitUntil(() -> true);
        assertEquals("Gupta Agencies", ((Spinner) screen.findViewById(R.id.spinnerDistributor)).getSelectedItem().toString());
    }

    @Test
    public void missingFieldsGiveToastsAndPostNothing() {
        ActivityAddNewCustomer screen = open(new Intent(app(), ActivityAddNewCustomer.class));
        // Each of the three submits leaves out a different field, and each is checked by the toast
        // it raises.
        fill(screen, 0, "Das Hardware", "9300000001");
        assertEquals("Select distributor", ShadowToast.getTextOfLatestToast());
        fill(screen, 1, "", "9300000001");
        assertEquals("Enter distributor name", ShadowToast.getTextOfLatestToast());
        fill(screen, 1, "Das Hardware", "");
        assertEquals("Enter mobile number", ShadowToast.getTextOfLatestToast());
        // Validation failures raise toasts only, so no dialog is showing afterwards.
        assertTrue(!latestDialog().isShowing());
    }

    @Test
    public void mobileOnFileShowsServerMessage() {
        ActivityAddNewCustomer screen = open(new Intent(app(), ActivityAddNewCustomer.class));
        // This mobile number is already on file with the server, so the server's message is shown
        // instead of success.
        fill(screen, 1, "Mitra Stores Two", "9100000001");
        waitForDialog("Mobile number already exists");
        // On this failure the typed name is kept, unlike the success case, where it is cleared.
        assertEquals("Mitra Stores Two", ((EditText) screen.findViewById(R.id.name)).getText().toString());
    }
}

package com.tordaria.htm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordaria.htm.UtilHelper.DBController;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts stubs/api_server.py once for the whole run on a free local port and points the app at it
 * through htm.root.url, which UrlConstants reads once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static Process server;
    private static int port;

    @BeforeClass
    public static void startServerOnce() throws Exception {
        if (System.getProperty("htm.root.url") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            startServer();
            System.setProperty("htm.root.url", "http://127.0.0.1:" + port + "/demo/app/");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        }
    }

    /** Starts the stand-in server, with its seed data, on the run's port. */
    protected static synchronized void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/api_server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/api_server.log")).start();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                assertTrue("stand-in server did not start", System.currentTimeMillis() < end && server.isAlive());
                Thread.sleep(50);
            }
        }
    }

    protected static synchronized void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /** A fresh server, back to its seed data. */
    protected static void restartServer() throws Exception {
        stopServer();
        startServer();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the seed user as a login does. */
    protected static void storeUser(String username, String level) {
        try (DBController controller = new DBController(app())) {
            controller.insertPersonal(username, "Test User", "9800000000", "t@example.com", "secret", "", "", level, "0");
        }
    }

    protected static void setOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The row view at a position of a list, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a showing dialog whose texts include the given one, and returns it. */
    protected static Dialog waitForDialog(String text) {
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains(text));
        return latestDialog();
    }

    /** The texts of a view and every view under it. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickInDialog(Dialog dialog, String text) {
        viewWithText(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The classes of the screens that the activity started, in no set order. */
    protected static List<String> started(Activity activity) {
        List<String> found = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                found.add(intent.getComponent().getClassName());
            }
        }
        return found;
    }

    /** Waits for the list request to end and returns one column of each row shown. */
    protected static List<String> shownRows(Activity screen, int idOfFirstColumn) {
        View progress = screen.findViewById(R.id.progressBar);
        waitUntil(() -> progress.getVisibility() == View.GONE);
        RecyclerView list = screen.findViewById(R.id.recyclerProject);
        List<String> rows = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                rows.add(((TextView) row(list, i).findViewById(idOfFirstColumn)).getText().toString());
            }
        }
        return rows;
    }

    /** Opens the filter dialog and waits for its distributor list. */
    protected static Dialog openFilter(Activity screen) {
        screen.findViewById(R.id.filterBtn).performClick();
        Dialog filter = latestDialog();
        Spinner distributors = filter.findViewById(R.id.spinnerDistributor);
        // The spinner's own count, which stays stale unless its adapter is told the list changed.
        waitUntil(() -> distributors.getCount() == 3);
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return filter;
    }

    /** Picks a distributor, then one of its customers, in an open filter dialog. */
    protected static void pick(Dialog filter, int distributor, int customer) {
        Spinner distributors = filter.findViewById(R.id.spinnerDistributor);
        distributors.setSelection(distributor);
        Spinner customers = filter.findViewById(R.id.spinnerCustomer);
        waitUntil(() -> customers.getCount() > 1);
        customers.setSelection(customer);
    }

    /** Filters a list screen to January 2000, when nothing was ordered or paid, and returns the dialog. */
    protected static Dialog filterToJanuary2000(Activity screen) {
        Dialog filter = openFilter(screen);
        pickDate(filter, R.id.fdt, 1);
        pickDate(filter, R.id.tdt, 31);
        filter.findViewById(R.id.filterBtn).performClick();
        return filter;
    }

    private static void pickDate(Dialog filter, int id, int day) {
        filter.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(2000, 0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !picker.isShowing());
    }
}

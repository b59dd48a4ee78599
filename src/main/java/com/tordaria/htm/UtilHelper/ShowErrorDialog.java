/*
 * Shows a titled error message in a dialog with a single Ok button, falling back to a long toast
 * with fixed text when the dialog cannot be built or shown.
 */
package com.tordaria.htm.UtilHelper;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;

public class ShowErrorDialog {
    public static void showError(final Context context, String title, String message) {
        try {
            AlertView alertView = new AlertView(title, message, AlertStyle.DIALOG);
            alertView.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                @Override
                public void onActionClick(AlertAction action) {

                }
            }));
            // The cast needs an AppCompatActivity; any other Context throws here and lands in the
            // toast fallback.
            alertView.show((AppCompatActivity) context);
        } catch (Exception ex) {
            Toast.makeText(context, "Something Wrong Happened!", Toast.LENGTH_LONG).show();
        }
    }
}

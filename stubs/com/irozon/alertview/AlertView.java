/*
 * Stand-in for the AlertView library (com.irozon.alertview), which no registry serves here: only
 * the members the app calls. show() opens an AppCompat dialog with the title, the message and one
 * button per action; a tap closes the dialog and calls that action's listener.
 */
package com.irozon.alertview;

import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.irozon.alertview.objects.AlertAction;

import java.util.ArrayList;
import java.util.List;

public class AlertView {
    private final String title;
    private final String message;
    private final List<AlertAction> actions = new ArrayList<>();

    public AlertView(String title, String message, AlertStyle style) {
        this.title = title;
        this.message = message;
    }

    public void addAction(AlertAction action) {
        actions.add(action);
    }

    public void show(AppCompatActivity activity) {
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(buttons)
                .create();
        for (AlertAction action : actions) {
            Button button = new Button(activity);
            button.setText(action.getTitle());
            button.setTextColor(action.getStyle() == AlertActionStyle.NEGATIVE ? Color.RED
                    : action.getStyle() == AlertActionStyle.POSITIVE ? Color.rgb(0, 128, 0) : Color.BLUE);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                action.getAction().onActionClick(action);
            });
            buttons.addView(button);
        }
        dialog.show();
    }
}

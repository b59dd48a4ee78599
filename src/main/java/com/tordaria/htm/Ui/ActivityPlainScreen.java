package com.tordaria.htm.Ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordaria.htm.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * A menu screen whose own code is not part of this source: its title (the activity's label in the
 * manifest) and a backBtn that goes back.
 */
public class ActivityPlainScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        TextView title = findViewById(R.id.title);
        title.setText(getTitle());
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

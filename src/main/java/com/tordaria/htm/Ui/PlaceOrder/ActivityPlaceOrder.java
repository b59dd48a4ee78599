/*
 * Reuses ActivityPlainScreen's layout and adds a path to ActivityAddNewCustomer through the
 * layout's addCustomerBtn.
 */
package com.tordaria.htm.Ui.PlaceOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordaria.htm.R;
import com.tordaria.htm.Ui.ActivityPlainScreen;
import com.tordaria.htm.Ui.AddNewCustomer.ActivityAddNewCustomer;

public class ActivityPlaceOrder extends ActivityPlainScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the content view, and only then can addCustomerBtn be found.
        super.onCreate(savedInstanceState);
        View addCustomerBtn = findViewById(R.id.addCustomerBtn);
        // Set visible explicitly on this screen.
        addCustomerBtn.setVisibility(View.VISIBLE);
        addCustomerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityPlaceOrder.this, ActivityAddNewCustomer.class));
            }
        });
    }
}

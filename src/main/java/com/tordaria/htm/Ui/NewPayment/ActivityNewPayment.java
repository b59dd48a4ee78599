/*
 * Records a new payment: the user picks a distributor, then a customer loaded for that
 * distributor, enters an amount, a date and an optional note, confirms, and the values are posted
 * to the server. Startup binds the views, sets today's date and wires both spinners, and this
 * starts an asynchronous fetch of the distributor list. Each list fetch returns its list at once
 * and fills that same list later in the response callback. The two spinner listeners store the
 * selected ids in shared fields, and the submit branch of onClick checks those fields before
 * building the payment request.
 */
package com.tordaria.htm.Ui.NewPayment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tordaria.htm.GetSet.GetSetSpinnerData;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.RequestHandler;
import com.tordaria.htm.UtilHelper.ShowErrorDialog;
import com.tordaria.htm.UtilHelper.UrlConstants;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewPayment extends AppCompatActivity implements View.OnClickListener {
    ImageButton backBtn;
    /**
     * Read only for the logged-in username, which every request sends as "unm" (and the submit
     * request also sends as "snm" and "eby").
     */
    DBController controller = new DBController(this);
    private KProgressHUD hud;

    SearchableSpinner spinnerDistributor, spinnerCustomer;
    EditText amount, date, nrrtn;
    TextView submitBtn;

    /**
     * Ids of the current selections. The "Select" placeholder carries the id "", so an empty value
     * means no real choice has been made, and submit refuses to proceed while either is empty.
     */
    String sDistributor = "", sCustomer = "";

    /**
     * Both lists are shared between the adapters and the network callbacks, which fill them in
     * place. Each fill starts by adding the "Select" placeholder, so it stays at index 0.
     */
    ArrayList<GetSetSpinnerData> customerList = new ArrayList<>();
    ArrayList<GetSetSpinnerData> distributorList = new ArrayList<>();

    /**
     * Set from the current calendar only to seed the date picker. They are not parsed back from
     * the date field.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment);

        initElements();
        onClickElements();
    }

    private void initElements() {
        // The HUD is not cancellable, so it stays up until a response or error callback dismisses
        // it. Every callback below dismisses it.
        hud = KProgressHUD.create(ActivityNewPayment.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        backBtn = findViewById(R.id.backBtn);
        spinnerDistributor = findViewById(R.id.spinnerDistributor);
        spinnerCustomer = findViewById(R.id.spinnerCustomer);
        amount = findViewById(R.id.amount);
        date = findViewById(R.id.date);
        nrrtn = findViewById(R.id.nrrtn);
        submitBtn = findViewById(R.id.submitBtn);

        // initiate current date
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault());
        // The pattern pads the day but not the month, so day 5 of month 3 becomes "05-3-yyyy". The
        // picker callback later writes unpadded values such as "5-3-yyyy".
        String currentDate = simpleDateFormat.format(new Date());
        date.setText(currentDate);

        // Must run after the views and the HUD exist, because it triggers getDistributorList,
        // which shows the HUD right away.
        populateSpinner();
    }

    // populate spinner
    private void populateSpinner() {
        spinnerDistributor.setTitle("Select Distributor");

        // Added before the adapter is built, so the spinner shows a single "Select" entry while
        // the request is pending.
        distributorList.add(new GetSetSpinnerData("", "Select"));

        // The adapter wraps the very list object that getDistributorList returns. The later
        // in-place fill becomes visible when the response handler calls notifyDataSetChanged.
        ArrayAdapter<GetSetSpinnerData> adapterDistributor = new ArrayAdapter<GetSetSpinnerData>(this, android.R.layout.simple_spinner_item, getDistributorList());
        adapterDistributor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistributor.setAdapter(adapterDistributor);
        spinnerDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder yields an id of "". Android also reports the initial selection
                // at position 0, which lands here with that empty id.
                GetSetSpinnerData getSetSpinnerData = (GetSetSpinnerData) parent.getSelectedItem();
                sDistributor = getSetSpinnerData.getSl();

               // Only a real distributor id starts a customer load. Reselecting "Select" leaves
               // the customer spinner as it was.
               if (!sDistributor.equals("")) {
                   fetchCustomer(sDistributor);
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCustomer.setTitle("Select Customer");

        // Until a distributor is chosen, this placeholder is the only customer entry, so sCustomer
        // can only be "".
        customerList.add(new GetSetSpinnerData("", "Select"));

        // Used only until the first distributor is chosen; fetchCustomer then installs a new
        // adapter over the same list.
        ArrayAdapter<GetSetSpinnerData> adapterCustomer = new ArrayAdapter<GetSetSpinnerData>(this, android.R.layout.simple_spinner_item, customerList);
        adapterCustomer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCustomer.setAdapter(adapterCustomer);
        spinnerCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GetSetSpinnerData getSetSpinnerData = (GetSetSpinnerData) parent.getSelectedItem();
                sCustomer = getSetSpinnerData.getSl();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // fetch distributor list
    private ArrayList<GetSetSpinnerData> getDistributorList() {
        // Shows the HUD, queues a POST and returns distributorList straight away, before any
        // response exists. The caller therefore gets a list holding only the placeholder.
        hud.show();
        StringRequest stringReq = new StringRequest(Request.Method.POST, UrlConstants.URL_GET_DISTRIBUTOR_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                // Clearing and re-adding the placeholder keeps entries from being duplicated if
                // this runs more than once, and keeps index 0 as the placeholder.
                distributorList.clear();
                distributorList.add(new GetSetSpinnerData("", "Select"));
                // Dismissed before parsing, so the HUD closes even when the JSON below throws.
                hud.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws JSONException when "error" is missing. The catch below
                    // then shows the exception message in a dialog.
                    boolean error = jObj.getBoolean("error");

                    if (!error) {
                        JSONArray distArray = jObj.getJSONArray("dst_details");

                        for (int i = 0; i < distArray.length(); i++) {
                            JSONObject dist = distArray.getJSONObject(i);
                            // Each element must have "sl" (the id) and "nm" (the label). A missing
                            // key jumps to the catch before notifyDataSetChanged runs.
                            distributorList.add(new GetSetSpinnerData(dist.getString("sl"), dist.getString("nm")));
                        }
                        ((ArrayAdapter<?>) spinnerDistributor.getAdapter()).notifyDataSetChanged();
                    } else {
                        ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", jObj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hud.dismiss();
                ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the form-encoded POST body. Here the body
                // carries only the username.
                params.put("unm", controller.getPersonUsername());

                return params;
            }
        };

        // The request is handed to the queue held by RequestHandler, and the call returns without
        // waiting.
        RequestHandler.getInstance(ActivityNewPayment.this).addToRequestQueue(stringReq);

        return distributorList;
    }

    // when distributor selected get customer list
    private void fetchCustomer(String dsl) {
        // A fresh adapter is set for every distributor selection, but it wraps the shared
        // customerList. Until the response clears that list, the spinner still shows the previous
        // distributor's customers.
        ArrayAdapter<GetSetSpinnerData> adapterCustomer = new ArrayAdapter<GetSetSpinnerData>(this, android.R.layout.simple_spinner_item, getCustomerList(dsl));
        adapterCustomer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCustomer.setAdapter(adapterCustomer);
    }

    private ArrayList<GetSetSpinnerData> getCustomerList(String dsl) {
        hud.show();
        StringRequest stringReq = new StringRequest(Request.Method.POST, UrlConstants.URL_GET_CUSTOMER_LIST_AGAINST_DISTRIBUTOR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                // Same pattern as the distributor fetch: clear, then put the placeholder back at
                // index 0 before adding the server rows.
                customerList.clear();
                customerList.add(new GetSetSpinnerData("", "Select"));
                hud.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");

                    if (!error) {
                        JSONArray custArray = jObj.getJSONArray("cust_details");

                        for (int i = 0; i < custArray.length(); i++) {
                            JSONObject cust = custArray.getJSONObject(i);
                            customerList.add(new GetSetSpinnerData(cust.getString("sl"), cust.getString("nm")));
                        }
                        ((ArrayAdapter<?>) spinnerCustomer.getAdapter()).notifyDataSetChanged();
                    } else {
                        ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", jObj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hud.dismiss();
                ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The distributor id is sent with the username, and the server returns customers
                // in "cust_details".
                params.put("dsl", dsl);
                params.put("unm", controller.getPersonUsername());

                return params;
            }
        };

        RequestHandler.getInstance(ActivityNewPayment.this).addToRequestQueue(stringReq);

        return customerList;
    }

    private void onClickElements() {
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // All three views share this activity's onClick, which tells them apart by identity.
        date.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump makes view inflation in this activity pass
        // through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-ifs, but each view matches at most one of them.
        if (v == backBtn) {
            onBackPressed();
        }

        if (v == date) {
            // The picker always opens on today's date, not on the date already in the field.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            // monthOfYear is zero-based, hence the +1. Picking the 7th of month index 0 writes
            // "7-1-yyyy", with neither part padded.
            DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityNewPayment.this,
                    (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year),
                    mYear, mMonth, mDay);
            datePickerDialog.show();

        }

        if (v == submitBtn) {
            // These values are captured at click time as finals for the request's getParams. The
            // note is sent but never validated.
            final String sDate = date.getText().toString().trim();
            final String sNrrtn = nrrtn.getText().toString().trim();
            final String sAmount = amount.getText().toString().trim();

            // Checks run in order, and the first failure shows its toast and stops. Each check
            // tests only for an empty string.
            if (sDistributor.equals("")) {
                Toast.makeText(this, "Please select distributor", Toast.LENGTH_LONG).show();
            } else if (sCustomer.equals("")) {
                Toast.makeText(this, "Please select customer", Toast.LENGTH_LONG).show();
            } else if (sAmount.equals("")) {
                Toast.makeText(this, "Please enter amount", Toast.LENGTH_LONG).show();
            } else if (sDate.equals("")) {
                Toast.makeText(this, "Please enter date", Toast.LENGTH_LONG).show();
            } else {
                // The request is built and sent only when the user taps Yes.
                AlertView confirmDialog = new AlertView("Do you want to submit this payment?", "", AlertStyle.DIALOG);
                confirmDialog.addAction(new AlertAction("Yes", AlertActionStyle.POSITIVE, new AlertActionListener() {
                    @Override
                    public void onActionClick(AlertAction action) {
                        hud.show();
                        StringRequest stringReq = new StringRequest(Request.Method.POST, UrlConstants.URL_SUBMIT_NEW_PAYMENT, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("Response", response);
                                hud.dismiss();
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean error = jObj.getBoolean("error");

                                    if (!error) {
                                        // success
                                        AlertView successDialog = new AlertView("Payment Submitted Successfully", "Your payment has been successfully submitted", AlertStyle.DIALOG);
                                        // Tapping Ok closes this activity, which ends the flow
                                        // after a successful submit.
                                        successDialog.addAction(new AlertAction("Ok", AlertActionStyle.DEFAULT, new AlertActionListener() {
                                            @Override
                                            public void onActionClick(AlertAction action) {
                                                finish();
                                            }
                                        }));
                                        successDialog.show(ActivityNewPayment.this);
                                    } else {
                                        // A server-side rejection shows the "message" field. The
                                        // activity stays open with its inputs intact, so the user
                                        // can submit again.
                                        ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", jObj.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", e.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hud.dismiss();
                                ShowErrorDialog.showError(ActivityNewPayment.this, "Oops...", error.getMessage());
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                // sDistributor and sCustomer are read from the fields when Volley
                                // calls getParams, unlike the date, note and amount captured as
                                // finals at click time.
                                params.put("dsl", sDistributor);
                                params.put("dt", sDate);
                                params.put("csl", sCustomer);
                                params.put("amnt", sAmount);
                                params.put("nrtn", sNrrtn);
                                // The same username is sent under three keys, "snm", "eby" and
                                // "unm".
                                params.put("snm", controller.getPersonUsername());
                                params.put("eby", controller.getPersonUsername());
                                params.put("unm", controller.getPersonUsername());

                                return params;
                            }
                        };

                        RequestHandler.getInstance(ActivityNewPayment.this).addToRequestQueue(stringReq);
                    }
                }));
                // The listener for No does nothing, so no request is made.
                confirmDialog.addAction(new AlertAction("No", AlertActionStyle.NEGATIVE, new AlertActionListener() {
                    @Override
                    public void onActionClick(AlertAction action) {

                    }
                }));
                // AlertView is shown against this activity, which must still be running when the
                // dialog appears.
                confirmDialog.show(this);
            }
        }
    }
}

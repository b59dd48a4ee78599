/*
 * Shows the signed-in user's orders from a server and lets them narrow the list by distributor,
 * customer and date range. getData posts the filter fields to the order-list endpoint and refills
 * the shared itemList that the RecyclerView adapter wraps, switching between the progress, list
 * and no-data views. The filter dialog loads distributors, then the customers of the chosen
 * distributor, into searchable spinners backed by the activity's lists. Choices are written into
 * sDistributor, sCustomer, sFdt and sTdt, which every later order request sends. The list loads
 * once at creation and again on reload, on the dialog's filter button, or when the chosen customer
 * changes.
 */
package com.tordaria.htm.Ui.MyOrders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tordaria.htm.Adapter.AdapterMyOrderList;
import com.tordaria.htm.GetSet.GetSetMyOrderLIst;
import com.tordaria.htm.GetSet.GetSetSpinnerData;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.RecyclerViewMargin;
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

/**
 * The activity is its own click listener for the toolbar buttons. Filter state is kept in fields
 * so it lasts between dialog openings and is read by every order request.
 */
public class ActivityMyOrders extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built with this activity as context; used here only to read the username sent as unm in each
     * request.
     */
    DBController controller = new DBController(this);
    /**
     * Backs the customer spinner. Cleared on each dialog opening and refilled by the customer
     * reply, with a "Select" placeholder whose sl is empty at index 0.
     */
    ArrayList<GetSetSpinnerData> customerList = new ArrayList<>();
    /**
     * Backs the distributor spinner, with the same placeholder-at-index-0 rule as customerList.
     */
    ArrayList<GetSetSpinnerData> distributorList = new ArrayList<>();
    String sCid = "";
    /**
     * sFdt and sTdt hold dates as d-M-yyyy without zero padding, the same form the pickers write,
     * and go out as fdt and tdt.
     */
    String sFdt = "";
    String sTdt = "";
    int cidPos = 0;
    private int mYear, mMonth, mDay;

    ImageButton backBtn;
    ImageButton filterBtn;
    TextView reloadBtn;
    RecyclerView recyclerProject;
    ProgressBar progressBar;
    FrameLayout noData;
    AdapterMyOrderList adapter;
    /**
     * One list for the activity's life: each new adapter wraps it, and each order reply clears and
     * refills it in place.
     */
    ArrayList<GetSetMyOrderLIst> itemList  = new ArrayList<>();
    GetSetMyOrderLIst p = new GetSetMyOrderLIst();

    /**
     * Chosen sl values, sent as cid and rsl; an empty string means the placeholder or nothing has
     * been chosen.
     */
    String sDistributor = "";
    String sCustomer = "";
    /**
     * Blocking spinner shown while distributor or customer lists load; it cannot be cancelled by
     * the user and dims the screen by half.
     */
    private KProgressHUD hud;
    ArrayAdapter<GetSetSpinnerData> distributorAdapter;
    /**
     * The order request most recently queued, kept so getData can cancel it when a newer one
     * starts.
     */
    StringRequest listRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        // The literal 1 in the pattern pins the day, so on day 15 of month 3 the default range is
        // 1-3-yyyy to 15-3-yyyy, the current month so far.
        sFdt = new SimpleDateFormat("1-M-yyyy", Locale.getDefault()).format(new Date());
        sTdt = new SimpleDateFormat("d-M-yyyy", Locale.getDefault()).format(new Date());
        initElements();

        onClickElements();
    }

    private void initElements() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        backBtn = findViewById(R.id.backBtn);
        filterBtn = findViewById(R.id.filterBtn);
        reloadBtn =  findViewById(R.id.reloadBtn);
        noData =  findViewById(R.id.noData);
        progressBar =  findViewById(R.id.progressBar);
        recyclerProject =  findViewById(R.id.recyclerProject);
        recyclerProject.setLayoutManager(new LinearLayoutManager(this));
        recyclerProject.setItemAnimator(new DefaultItemAnimator());
        RecyclerViewMargin decoration = new RecyclerViewMargin(0, 1);
        recyclerProject.addItemDecoration(decoration);
        // The first load starts only after the recycler has its layout manager and decoration,
        // since fetchDataFromServer attaches the adapter to it.
        fetchDataFromServer();
    }

    private void fetchDataFromServer() {
        // Each call builds a new adapter around the shared itemList and starts a fresh request,
        // cancelling one still pending. Reload, applying a filter and choosing a customer all go
        // through here.
        adapter = new AdapterMyOrderList(ActivityMyOrders.this,getData());
        recyclerProject.setAdapter(adapter);

    }
    /**
     * Returns itemList at once, before any reply, so the adapter starts with the old rows; the
     * recycler stays hidden behind the progress bar until the reply decides what to show.
     */
    private ArrayList<GetSetMyOrderLIst> getData() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerProject.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_MY_ORDER_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.d("response",response);
                        // Rows are cleared only when a reply arrives, so a failed request leaves
                        // the previous rows in itemList.
                        itemList.clear();
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing error key makes getBoolean throw, which lands in the catch
                            // and shows the no-data view like an error reply does.
                            if (!object.getBoolean("error")) {
                                JSONArray jsonArray = object.getJSONArray("order");
                                // Each row needs all six keys; one missing key throws mid-loop,
                                // leaving the rows parsed so far in itemList while the no-data
                                // view is shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    p = new GetSetMyOrderLIst();
                                    p.setBlno(jsonObject.getString("blno"));
                                    p.setDt(jsonObject.getString("dt"));
                                    p.setNm(jsonObject.getString("nm"));
                                    p.setInv(jsonObject.getString("inv"));
                                    p.setStat(jsonObject.getString("stat"));
                                    p.setRnm(jsonObject.getString("rnm"));
                                    itemList.add(p);
                                    // adapter is the newest one built by fetchDataFromServer, and
                                    // it wraps this same itemList, so the new rows reach the view.
                                    adapter.notifyDataSetChanged();
                                }
                                // An empty order array with error false gives a visible but empty
                                // list rather than the no-data view.
                                progressBar.setVisibility(View.GONE);
                                recyclerProject.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                recyclerProject.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            recyclerProject.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Covers network errors and timeouts; itemList is left untouched here.
                progressBar.setVisibility(View.GONE);
                recyclerProject.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the filter fields are
                // read then, not when the request object is created.
                Map<String, String> params = new HashMap<>();
                params.put("unm", controller.getPersonUsername());
                params.put("cid", sDistributor);
                params.put("rsl", sCustomer);
                params.put("fdt", sFdt);
                params.put("tdt", sTdt);
                return params;
            }
        };

        // Allows 500000 ms, about 500 s, per attempt, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A reply to an earlier filter that is still pending is dropped, so it cannot replace the
        // list after this one.
        if (listRequest != null) {
            listRequest.cancel();
        }
        listRequest = stringRequest;
        RequestHandler.getInstance(ActivityMyOrders.this).addToRequestQueue(stringRequest);
        return itemList;

    }

    private void onClickElements() {
        backBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
    }
    private void openFilterDialog() {
        // The layout is inflated anew on each opening. The local filterBtn below shadows the
        // toolbar field of the same name for the rest of this method.
        View fLayout = getLayoutInflater().inflate(R.layout.layout_my_order_filter, null);
        TextView closeBtn = fLayout.findViewById(R.id.closeBtn);
        TextView filterBtn = fLayout.findViewById(R.id.filterBtn);
        final EditText fdt = fLayout.findViewById(R.id.fdt);
        final EditText tdt = fLayout.findViewById(R.id.tdt);
        final SearchableSpinner spinnerDistributor = fLayout.findViewById(R.id.spinnerDistributor);
        final SearchableSpinner spinnerCustomer = fLayout.findViewById(R.id.spinnerCustomer);

        // Both spinner lists restart empty, so a new dialog never shows entries left from the
        // previous one until its own replies arrive.
        customerList.clear();
        distributorList.clear();

        fdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the date already held in sFdt.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityMyOrders.this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        fdt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        // DatePicker months count from 0, hence the +1: choosing 5 January gives
                        // monthOfYear 0 and stores "5-1-yyyy". The value is only stored here; a
                        // fetch must still be triggered.
                        sFdt = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        tdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityMyOrders.this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        tdt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        // Same 0-based month correction as the start date; the end date is
                        // likewise only stored until the next fetch.
                        sTdt = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });


        spinnerDistributor.setTitle("Select Distributor");
        // The placeholder gives the spinner one entry while the distributor request is pending;
        // the reply rebuilds the list with its own placeholder first.
        distributorList.add(new GetSetSpinnerData("", "Select"));
        // getDistributorList runs as an argument before this adapter exists, so its reply handler
        // depends on distributorAdapter being assigned by the time the reply arrives.
        distributorAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getDistributorList());
        distributorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistributor.setAdapter(distributorAdapter);
        // The spinner's own first selection of the placeholder is taken here, before the listener,
        // so opening the dialog does not clear the distributor already chosen.
        spinnerDistributor.setSelection(0, false);
        spinnerDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                GetSetSpinnerData distributor = (GetSetSpinnerData) parent.getSelectedItem();
                // Choosing the placeholder sets sDistributor to empty, dropping the cid filter,
                // but leaves the customer list as it was loaded.
                sDistributor = distributor.getSl();
                if (!sDistributor.equals("")) {
                    fetchCustomer(sDistributor);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


            private void fetchCustomer(final String dsl) {
                // Each distributor choice puts a new adapter over the same customerList.
                // getCustomerList returns that list before its reply, and the reply then refills
                // it.
                final ArrayAdapter<GetSetSpinnerData> customerAdapter = new ArrayAdapter<>(ActivityMyOrders.this,
                        android.R.layout.simple_spinner_item, getCustomerList(dsl));
                customerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerCustomer.setAdapter(customerAdapter);

            }

            private ArrayList<GetSetSpinnerData> getCustomerList(final String dsl) {
                // The HUD blocks the dialog until the customer reply or error dismisses it.
                hud.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        UrlConstants.URL_GET_CUSTOMER_LIST_AGAINST_DISTRIBUTOR, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        // The reply rebuilds the list from the placeholder up, so customers of a
                        // previously chosen distributor are dropped.
                        customerList.clear();
                        customerList.add(new GetSetSpinnerData("", "Select"));

                        hud.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (!object.getBoolean("error")) {
                                JSONArray customerArray = object.getJSONArray("cust_details");
                                for (int i = 0; i < customerArray.length(); i++) {
                                    JSONObject customer = customerArray.getJSONObject(i);
                                    customerList.add(new GetSetSpinnerData(customer.getString("sl"), customer.getString("nm")));
                                }
                                ((ArrayAdapter<?>) spinnerCustomer.getAdapter()).notifyDataSetChanged();
                            } else {
                                ShowErrorDialog.showError(ActivityMyOrders.this, "Oops...", object.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowErrorDialog.showError(ActivityMyOrders.this, "Oops...", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hud.dismiss();
                        ShowErrorDialog.showError(ActivityMyOrders.this, "Oops...", volleyError.getMessage());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // Customers are asked for by the chosen distributor's sl, together with
                        // the username.
                        params.put("dsl", dsl);
                        params.put("unm", controller.getPersonUsername());
                        return params;
                    }
                };
                RequestHandler.getInstance(ActivityMyOrders.this).addToRequestQueue(stringRequest);
                return customerList;

            }


        });

        spinnerCustomer.setTitle("Select Customer");
        // The placeholder gives the customer spinner an entry before any distributor has been
        // chosen.
        customerList.add(new GetSetSpinnerData("", "Select"));
        ArrayAdapter<GetSetSpinnerData> customerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, customerList);
        customerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCustomer.setAdapter(customerAdapter);
        // Likewise, opening the dialog neither clears the customer already chosen nor reloads.
        spinnerCustomer.setSelection(0, false);
        spinnerCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                GetSetSpinnerData customer = (GetSetSpinnerData) parent.getSelectedItem();
                // A selection that changes the customer, the placeholder included, reloads the
                // order list at once with the current filters, without waiting for the dialog's
                // filter button.
                if (!customer.getSl().equals(sCustomer)) {
                    // The placeholder sets sCustomer to empty, which removes the rsl filter for
                    // this and later fetches.
                    sCustomer = customer.getSl();
                    fetchDataFromServer();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the range the next fetch will send, including the defaults set in onCreate.
        fdt.setText(sFdt);
        tdt.setText(sTdt);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        builder.setView(fLayout);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The back key dismisses the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing does not reload. Dates or a distributor changed in the dialog stay in
                // the fields and take effect on the next reload or filter.
                dialog.dismiss();
            }
        });
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then fetches with every current filter field.
                dialog.dismiss();
                fetchDataFromServer();
            }
        });

        // The size is applied after show. On a 1080x2340 display the dialog becomes 972x1872
        // pixels, with the int cast dropping any fraction.
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * 0.9F);
        layoutParams.height = (int) (height * 0.8F);
        dialog.getWindow().setAttributes(layoutParams);
    }

    private ArrayList<GetSetSpinnerData> getDistributorList() {
        // Shown for the whole distributor load and dismissed on both the reply and the error path.
        hud.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.URL_GET_DISTRIBUTOR_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                // Cleared only in the reply, so until then the list holds just the placeholder
                // added in openFilterDialog.
                distributorList.clear();
                distributorList.add(new GetSetSpinnerData("", "Select"));

                hud.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // On an error reply the server's message is shown, and the list keeps only the
                    // placeholder just added.
                    if (!object.getBoolean("error")) {
                        JSONArray distributorArray = object.getJSONArray("dst_details");
                        for (int i = 0; i < distributorArray.length(); i++) {
                            JSONObject distributor = distributorArray.getJSONObject(i);
                            distributorList.add(new GetSetSpinnerData(distributor.getString("sl"), distributor.getString("nm")));
                        }
                        distributorAdapter.notifyDataSetChanged();
                    } else {
                        ShowErrorDialog.showError(ActivityMyOrders.this, "Oops...", object.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowErrorDialog.showError(ActivityMyOrders.this, "Oops...", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hud.dismiss();
                ShowErrorDialog.showError(ActivityMyOrders.this, "Oops...", volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("unm", controller.getPersonUsername());
                return params;
            }
        };
        // Returns the list before the reply arrives; the adapter built around it is updated when
        // distributorAdapter is notified.
        RequestHandler.getInstance(ActivityMyOrders.this).addToRequestQueue(stringRequest);
        return distributorList;

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors see the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the toolbar fields; the dialog's own filter button has its
        // own listener and never reaches here.
        if (v == filterBtn) {
            openFilterDialog();
        }
        if (v == backBtn) {
            onBackPressed();
        }
        if (v == reloadBtn) {
            // Reloads with whatever filters are currently held, without opening the dialog.
            fetchDataFromServer();
        }
    }
}

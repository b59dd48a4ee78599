/*
 * Shows a server-fetched list of payments for a date range, optionally narrowed by distributor and
 * customer, with the sum of their amounts. onCreate sets the default range, then initElements
 * finds the views and calls fetchDataFromServer. That call binds a new adapter to the shared
 * itemList and posts the request; the Volley callbacks later fill that list, switch between the
 * progress, list and no-data views, and recompute the total. The filter dialog writes the shared
 * filter fields and loads distributors and, per distributor, customers into shared spinner lists.
 * It reloads on Apply, or at once when the customer changes, and each new list request cancels the
 * pending one.
 */
package com.tordaria.htm.Ui.PaymentHistory;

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
import android.widget.LinearLayout;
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
import com.tordaria.htm.Adapter.AdapterPaymentHIstoryList;
import com.tordaria.htm.GetSet.GetSetPaymentHistoryList;
import com.tordaria.htm.GetSet.GetSetSpinnerData;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.RecyclerViewMargin;
import com.tordaria.htm.UtilHelper.RequestHandler;
import com.tordaria.htm.UtilHelper.ShowErrorDialog;
import com.tordaria.htm.UtilHelper.UrlConstants;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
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

public class ActivityPaymentHistory extends AppCompatActivity implements View.OnClickListener {

    private KProgressHUD hud;
    ImageButton backBtn, filterBtn;
    LinearLayout totalLayout;
    TextView totalAmountVal;

    FrameLayout noData;
    TextView reloadBtn;
    ProgressBar progressBar;
    DBController controller = new DBController(this);
    RecyclerView recyclerProject;
    AdapterPaymentHIstoryList adapter;
    /**
     * The one list the adapter shows and the total sums; the response listener empties and refills
     * this same object rather than replacing it.
     */
    ArrayList<GetSetPaymentHistoryList> itemList = new ArrayList<>();
    /**
     * Scratch row, reassigned to a new object for each JSON entry before it is added, so list
     * entries never share an object.
     */
    GetSetPaymentHistoryList p = new GetSetPaymentHistoryList();

    /**
     * Filter values sent with each list request; the dates use the unpadded day-month-year form,
     * and an empty distributor or customer id sends an empty value for that key.
     */
    String sStat = "1", sCid="", sFdt="", sTdt="",
            sDldgr = "", sBrncd = "",
            sSalesPerson = "", sDistributor= "", sCustomer="";

    int statPos = 2, cidPos = 0, ldgrPos = 0, brncdPos = 0 , mMonth, mDay, mYear;

    /**
     * Backing lists for the two filter spinners; each server reply rebuilds its list in place,
     * starting with a "Select" placeholder whose id is empty.
     */
    ArrayList<GetSetSpinnerData> customerList = new ArrayList<>();
    ArrayList<GetSetSpinnerData> distributorList = new ArrayList<>();

    double totalAmount = 0;
    ArrayAdapter<GetSetSpinnerData> distributorAdapter;
    /**
     * The list request queued last, kept so the next getData call can cancel it.
     */
    StringRequest listRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);

        // Digits are not pattern letters, so the 1 is copied literally and this yields day 1 of
        // the current month, in the same unpadded form the date pickers write.
        SimpleDateFormat sdf = new SimpleDateFormat("1-M-yyyy", Locale.getDefault());
        sFdt = sdf.format(new Date());

        // The to-date defaults to today, so the first load covers the month so far.
        SimpleDateFormat sdf2 = new SimpleDateFormat("d-M-yyyy", Locale.getDefault());
        sTdt = sdf2.format(new Date());

        // initElements must run first, because onClickElements attaches listeners to the views it
        // finds; initElements also starts the first load.
        initElements();
        onClickElements();
    }

    private void initElements() {
        // Built once and not cancellable; the distributor and customer lookups show it while they
        // wait.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        backBtn = findViewById(R.id.backBtn);
        filterBtn = findViewById(R.id.filterBtn);
        totalLayout = findViewById(R.id.totalLayout);
        totalAmountVal = findViewById(R.id.totalAmountVal);
        // Stays hidden until the first reply or error reaches showTotalAmount.
        totalLayout.setVisibility(View.GONE);


        reloadBtn = findViewById(R.id.reloadBtn);
        noData = findViewById(R.id.noData);
        progressBar = findViewById(R.id.progressBar);
        recyclerProject = findViewById(R.id.recyclerProject);
        recyclerProject.setLayoutManager(new LinearLayoutManager(this));
        recyclerProject.setItemAnimator(new DefaultItemAnimator());
        int spacing = 0; //Spacing between the recycler items
        RecyclerViewMargin decoration = new RecyclerViewMargin(spacing, 1);
        //Beautifying the recycler
        recyclerProject.addItemDecoration(decoration);

        // The first load uses the default range with an empty distributor and customer.
        fetchDataFromServer();
    }

    /**
     * getData returns itemList before any reply exists; the reply listener later fills itemList
     * and calls notifyDataSetChanged on the adapter created here.
     */
    private void fetchDataFromServer() {
        adapter = new AdapterPaymentHIstoryList(this, getData());
        recyclerProject.setAdapter(adapter);
    }

    /**
     * Shows the progress bar, queues the POST and returns itemList at once. The listeners end in
     * one of two states: rows shown, or the no-data view on an error flag, a JSON error or a
     * network error. Each path ends with showTotalAmount.
     */
    private ArrayList<GetSetPaymentHistoryList> getData() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerProject.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_PAYMENT_LIST_NEW,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // The old rows are cleared when a response arrives; the error listener
                        // clears them too.
                        itemList.clear();
                        Log.d("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Expected reply: a boolean "error" and, when it is false, an array
                            // "pmnt_details" whose entries carry sl, brncd, dt, cid, dnm, tamm,
                            // nrtn and stat; a missing key throws JSONException and ends in the
                            // catch.
                            boolean error = jsonObject.getBoolean("error");
                            if(!error){
                                JSONArray jsonArray = jsonObject.getJSONArray("pmnt_details");
                                for (int i= 0; i< jsonArray.length(); i++) {
                                    JSONObject payment = jsonArray.getJSONObject(i);
                                    p = new GetSetPaymentHistoryList();
                                    p.setBlno(payment.getString("sl"));
                                    p.setBrncd(payment.getString("brncd"));
                                    p.setDt(payment.getString("dt"));
                                    p.setCid(payment.getString("cid"));
                                    p.setDistributor(payment.getString("dnm"));
                                    p.setTamm(payment.getString("tamm"));
                                    p.setNrrtn(payment.getString("nrtn"));
                                    p.setStat(payment.getString("stat"));


                                    itemList.add(p);
                                    adapter.notifyDataSetChanged();
                                }
                                progressBar.setVisibility(View.GONE);
                                recyclerProject.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                                showTotalAmount();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                recyclerProject.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                showTotalAmount();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            recyclerProject.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            showTotalAmount();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        recyclerProject.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        // No rows are listed, so none are counted in the total.
                        itemList.clear();
                        showTotalAmount();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // The username and level come from the local DBController store; the distributor
                // id goes out under the key "cid", and all values are read when Volley builds the
                // body.
                Map<String, String>  params = new HashMap<>();
                params.put("unm", controller.getPersonUsername());
                params.put("cid", sDistributor);
                params.put("cust", sCustomer);
                params.put("fdt", sFdt);
                params.put("tdt", sTdt);
                params.put("lvl", controller.getPersonLvl());
                return params;
            }
        };
        // The first argument is the initial timeout in milliseconds, so each try waits up to 500
        // seconds before Volley's default retry count and backoff apply.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A reply to an earlier filter that is still pending is dropped, so it cannot replace the
        // list after this one.
        if (listRequest != null) {
            listRequest.cancel();
        }
        listRequest = postRequest;
        RequestHandler.getInstance(this).addToRequestQueue(postRequest);
        return itemList;
    }

    /**
     * Sums the "tamm" field of every row and shows it with a rupee sign, with up to two decimals.
     */
    private void showTotalAmount() {
        // Reset first, so repeated calls do not add onto the previous total.
        totalAmount = 0;
        for (GetSetPaymentHistoryList item: itemList) {
            // An amount may have decimals; an empty or non-numeric one adds nothing to the total.
            try {
                totalAmount = totalAmount + Double.parseDouble(item.getTamm());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Trailing zeros are dropped: rows "1200" and "350.50" give 1550.5, shown as "₹ 1550.5",
        // and a total of 100.0 shows as "₹ 100".
        totalAmountVal.setText("₹ " + new DecimalFormat("0.##").format(totalAmount));
        // Made visible on every path, including the no-data state, where it shows the zero total.
        totalLayout.setVisibility(View.VISIBLE);
    }

    private void onClickElements() {
        backBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Three separate checks; a click comes from one view, so at most one branch runs.
        if (view==backBtn){
            onBackPressed();
        }

        if (view==filterBtn){
            openFilterDialog();
        }

        if (view==reloadBtn){
            // Reloads with the filter values as they stand, including any set in an earlier
            // dialog.
            fetchDataFromServer();
        }
    }

    /**
     * Builds the filter dialog afresh on each call. Its date pickers and spinners write straight
     * into the activity's filter fields, so their changes stay in effect after Close, which only
     * dismisses without reloading.
     */
    private void openFilterDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_payment_filter, null);
        TextView closeBtn = dialogView.findViewById(R.id.closeBtn);
        TextView applyBtn = dialogView.findViewById(R.id.filterBtn);
        EditText fdt = dialogView.findViewById(R.id.fdt);
        EditText tdt = dialogView.findViewById(R.id.tdt);
        SearchableSpinner spinner = dialogView.findViewById(R.id.spinnerDistributor);
        SearchableSpinner spinnerCustomer = dialogView.findViewById(R.id.spinnerCustomer);
        // Emptied so this dialog's customer spinner starts with only the placeholder added below,
        // until a distributor is picked.
        customerList.clear();

        fdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on the current from-date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityPaymentHistory.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1: day 5 of month index 0
                                // gives "5-1-" followed by the year, matching the defaults set in
                                // onCreate.
                                fdt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                sFdt = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Same as the from-date handler, but it writes the to-date field and sTdt.
        tdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityPaymentHistory.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                tdt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                sTdt = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });


        spinner.setTitle("Select Distributor");
        // Gives the spinner an entry while the distributor request is pending; the reply clears
        // the list and rebuilds it from the placeholder up.
        distributorList.add(new GetSetSpinnerData("", "Select"));
        // getDistributorList queues its request and returns distributorList at once. The field is
        // assigned here, before the reply can be delivered, which the reply's notifyDataSetChanged
        // on distributorAdapter relies on.
        distributorAdapter = new ArrayAdapter<GetSetSpinnerData>(this, android.R.layout.simple_spinner_item, this.getDistributorList());
        distributorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(distributorAdapter);
        // The spinner's own first selection of the placeholder is taken here, before the listener,
        // so opening the dialog does not clear the distributor already chosen.
        spinner.setSelection(0, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GetSetSpinnerData item = (GetSetSpinnerData)
                        adapterView.getSelectedItem();
                // The placeholder's id is empty, so picking "Select" sets sDistributor to "" and
                // skips the customer lookup, leaving the customer list as it was.
                sDistributor = item.getSl();

                if (!sDistributor.equals("")) {
                    fetchCustomer(sDistributor);
                }
            }

            // Gives the customer spinner a new adapter over customerList; getCustomerList returns
            // that list before its reply fills it.
            private void fetchCustomer(String sDistributor) {
                ArrayAdapter<GetSetSpinnerData> customerListAdapter = new ArrayAdapter<GetSetSpinnerData>(ActivityPaymentHistory.this, android.R.layout.simple_spinner_item, getCustomerList(sDistributor));
                customerListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerCustomer.setAdapter(customerListAdapter);
            }

            private ArrayList<GetSetSpinnerData> getCustomerList(String sDistributor) {
                // The HUD cannot be cancelled, so it covers the screen until the reply or the
                // error listener dismisses it.
                hud.show();
                StringRequest postRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_GET_CUSTOMER_LIST_AGAINST_DISTRIBUTOR,
                        new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String response) {
                                Log.d("Response", response);
                                // Cleared and given the placeholder again, so picking several
                                // distributors in turn does not stack their customers.
                                customerList.clear();
                                customerList.add(new GetSetSpinnerData("", "Select"));
                                hud.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean error = jsonObject.getBoolean("error");
                                    if(!error){
                                        JSONArray jsonArray = jsonObject.getJSONArray("cust_details");
                                        for (int i= 0; i< jsonArray.length(); i++) {
                                            JSONObject customer = jsonArray.getJSONObject(i);
                                            customerList.add(new GetSetSpinnerData(customer.getString("sl"), customer.getString("nm")));
                                        }
                                        ((ArrayAdapter<?>) spinnerCustomer.getAdapter()).notifyDataSetChanged();
                                    } else {
                                        ShowErrorDialog.showError(ActivityPaymentHistory.this,"Oops...", jsonObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ShowErrorDialog.showError(ActivityPaymentHistory.this,"Oops...", e.getMessage());
                                }
                            }
                        },
                        new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hud.dismiss();
                                ShowErrorDialog.showError(ActivityPaymentHistory.this,"Oops...", error.getMessage());
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError
                    {
                        Map<String, String>  params = new HashMap<>();
                        // The distributor id here is the method parameter, which shadows the field
                        // of the same name.
                        params.put("dsl", sDistributor);
                        params.put("unm", controller.getPersonUsername());
                        return params;
                    }
                };
                RequestHandler.getInstance(ActivityPaymentHistory.this).addToRequestQueue(postRequest);
                return customerList;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerCustomer.setTitle("Select Customer");
        // With this placeholder, picking "Select" after choosing a customer sets sCustomer back to
        // "" and reloads the list without a customer filter.
        customerList.add(new GetSetSpinnerData("", "Select"));
        ArrayAdapter<GetSetSpinnerData> customerListAdapter = new ArrayAdapter<GetSetSpinnerData>(this, android.R.layout.simple_spinner_item, customerList);
        customerListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCustomer.setAdapter(customerListAdapter);
        // Likewise, opening the dialog neither clears the customer already chosen nor reloads.
        spinnerCustomer.setSelection(0, false);
        spinnerCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GetSetSpinnerData item = (GetSetSpinnerData)
                        adapterView.getSelectedItem();
                // A choice that changes the customer reloads the list at once, without waiting
                // for Apply.
                if (!item.getSl().equals(sCustomer)) {
                    sCustomer = item.getSl();
                    fetchDataFromServer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The fields show the current filter dates, in the same form the pickers write.
        fdt.setText(sFdt);
        tdt.setText(sTdt);



        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
                R.style.CustomDialog);
        dialogBuilder.setView(dialogView);
        // Back dismisses the dialog, but the next line keeps a touch outside from doing so.
        dialogBuilder.setCancelable(true);

        final AlertDialog alert = dialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);


        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });


        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads with whatever dates, distributor and customer the filter fields hold
                // now.
                alert.dismiss();
                fetchDataFromServer();
            }
        });

        alert.show();

        // Sizes the shown dialog to 90% of the display width and 80% of its height; a 1080 by 2340
        // pixel display gives 972 by 1872, with the int casts dropping any fraction.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alert.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * 0.9f);
        int dialogWindowHeight = (int) (displayHeight * 0.8f);
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = dialogWindowHeight;
        alert.getWindow().setAttributes(layoutParams);

    }

    /**
     * Posts the username only. The reply rebuilds distributorList from the placeholder plus each
     * "dst_details" entry's sl and nm, then notifies distributorAdapter. On an error flag only the
     * placeholder remains, and a network error leaves the list untouched.
     */
    private ArrayList<GetSetSpinnerData> getDistributorList() {
        hud.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_GET_DISTRIBUTOR_LIST,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        distributorList.clear();
                        distributorList.add(new GetSetSpinnerData("", "Select"));
                        hud.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.getBoolean("error");
                            if(!error){
                                JSONArray jsonArray = jsonObject.getJSONArray("dst_details");
                                for (int i= 0; i< jsonArray.length(); i++) {
                                    JSONObject distributor = jsonArray.getJSONObject(i);
                                    distributorList.add(new GetSetSpinnerData(distributor.getString("sl"), distributor.getString("nm")));
                                }
                                distributorAdapter.notifyDataSetChanged();
                            } else {
                                ShowErrorDialog.showError(ActivityPaymentHistory.this,"Oops...", jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowErrorDialog.showError(ActivityPaymentHistory.this,"Oops...", e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hud.dismiss();
                        ShowErrorDialog.showError(ActivityPaymentHistory.this,"Oops...", error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<>();
                params.put("unm", controller.getPersonUsername());
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(postRequest);
        return distributorList;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated in this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

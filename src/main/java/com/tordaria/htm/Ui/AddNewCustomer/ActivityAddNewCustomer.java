/*
 * Adds a customer linked to a distributor picked from a searchable spinner. On creation it reads
 * an optional "cpos" extra, then loads the distributor list for the stored username into a list
 * that the spinner's adapter already holds. After the load, it preselects the item at index cpos
 * if the list is long enough. The add button checks the distributor, name and mobile, then posts
 * them with the stored username, and clears the text fields on success. Every request shows a
 * non-cancellable HUD that each listener dismisses.
 */
package com.tordaria.htm.Ui.AddNewCustomer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tordaria.htm.GetSet.GetSetSpinnerData;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.RequestHandler;
import com.tordaria.htm.UtilHelper.ShowErrorDialog;
import com.tordaria.htm.UtilHelper.UrlConstants;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddNewCustomer extends AppCompatActivity implements View.OnClickListener {
    DBController controller=new DBController(this);
    ImageButton backBtn;
    EditText name,mobile;
    TextView addBtn;
    private KProgressHUD hud;
    SearchableSpinner spinnerDistributor;
    /**
     * The same list object is handed to the adapter, so refilling it in place and calling
     * notifyDataSetChanged updates the spinner. Replacing the list with a new object would leave
     * the adapter showing the old one.
     */
    ArrayList<GetSetSpinnerData> distributorList=new ArrayList<GetSetSpinnerData>();
    /**
     * sDistributor holds the "sl" of the selected item. The placeholder's value is "", which the
     * add check treats as no choice. cpos is a string spinner index taken from the launching
     * intent.
     */
    String sDistributor="",cpos="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_customer);
        // If the activity is started without extras, bundle is null and getString throws; the
        // catch leaves cpos at "", so no preselection happens.
        try{
            Bundle bundle = getIntent().getExtras();
            cpos = bundle.getString("cpos","");
        }catch (Exception e){
            e.printStackTrace();
        }
        initElements();
        onClickElements();
    }

    private void initElements() {
        hud= KProgressHUD.create(ActivityAddNewCustomer.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        backBtn=findViewById(R.id.backBtn);
        name=findViewById(R.id.name);
        mobile=findViewById(R.id.mobile);
        spinnerDistributor=findViewById(R.id.spinnerDistributor);
        addBtn=findViewById(R.id.addBtn);

        //-------set distributor list-----------
        spinnerDistributor.setTitle("Select Distributor");
        // The placeholder is added before the request so the spinner shows "Select" while loading
        // and still shows it if the load fails.
        distributorList.add(new GetSetSpinnerData("","Select"));
        // getDistributorList returns immediately with only the placeholder; the real entries are
        // added later in its response listener.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, getDistributorList());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistributor.setAdapter(adapter);
        spinnerDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GetSetSpinnerData spinnerData = (GetSetSpinnerData) parent.getSelectedItem();
                // Selecting the placeholder resets sDistributor to "", so a user cannot move back
                // to "Select" and still pass the add check.
                sDistributor=spinnerData.getSl();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Sends the request asynchronously and returns the shared list at once, before any reply; its
     * callers must not expect loaded data in the return value.
     */
    private ArrayList<GetSetSpinnerData> getDistributorList() {
        hud.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_GET_DISTRIBUTOR_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        // Clearing and re-adding the placeholder keeps "Select" at index 0 and
                        // avoids a duplicate placeholder from the copy added in initElements.
                        distributorList.clear();
                        distributorList.add(new GetSetSpinnerData("","Select"));
                        hud.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.getBoolean("error");

                            if (!error) {
                                JSONArray array=jsonObject.getJSONArray("dst_details");
                                for(int i=0;i<array.length();i++){
                                    JSONObject distributor=array.getJSONObject(i);

                                    String sl=distributor.getString("sl");
                                    String nm=distributor.getString("nm");

                                    distributorList.add(new GetSetSpinnerData(sl,nm));
                                }
                                ((ArrayAdapter) spinnerDistributor.getAdapter()).notifyDataSetChanged();
                                if(!cpos.equals("")){
                                    // The index must be below the list size, which counts the
                                    // placeholder. For example, cpos "2" with two distributors
                                    // gives size 3, so item 2, the second distributor, is
                                    // selected; cpos "3" would be ignored. A non-numeric cpos
                                    // throws NumberFormatException, which this catch does not
                                    // handle.
                                    if(distributorList.size()>Integer.parseInt(cpos)) {
                                        spinnerDistributor.setSelection(Integer.parseInt(cpos));
                                    }
                                }
                            } else {
                                // On a server-reported error the list keeps only the placeholder,
                                // because it was already cleared above.
                                ShowErrorDialog.showError(ActivityAddNewCustomer.this, "Oops...",jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowErrorDialog.showError(ActivityAddNewCustomer.this, "Oops...", e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hud.dismiss();
                        // On network failure the list is left as it was, which at first load is
                        // just the placeholder from initElements.
                        ShowErrorDialog.showError(ActivityAddNewCustomer.this,"Oops...",error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters=new HashMap<>();
                // The distributor list is requested for the username saved in the local store at
                // login.
                parameters.put("unm",controller.getPersonUsername());
                return parameters;
            }
        };

        RequestHandler.getInstance(ActivityAddNewCustomer.this).addToRequestQueue(stringRequest);
        return distributorList;
    }

    private void onClickElements() {
        backBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        if(view==backBtn){
            onBackPressed();
        }
        // This is a separate if rather than else-if, but the view cannot be both buttons, so only
        // one branch runs.
        if(view==addBtn){
            final String sName=name.getText().toString().trim();
            final String sMobile=mobile.getText().toString().trim();
            // Checks run in order: distributor, then name, then mobile, and only the first missing
            // value is reported in a toast.
            if(sDistributor.equals("")){
                Toast.makeText(this,"Select distributor",Toast.LENGTH_SHORT).show();
            }else if(sName.equals("")){
                Toast.makeText(this,"Enter distributor name",Toast.LENGTH_SHORT).show();
            }else if(sMobile.equals("")){
                Toast.makeText(this,"Enter mobile number",Toast.LENGTH_SHORT).show();
            }else{
                hud.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_SUBMIT_NEW_CUSTOMER,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("Response", response);
                                hud.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean error = jsonObject.getBoolean("error");

                                    // On success only the name and mobile fields are cleared; the
                                    // chosen distributor stays selected so several customers can
                                    // be added for it in a row.
                                    if (!error) {
                                        name.setText("");
                                        mobile.setText("");
                                        ShowErrorDialog.showError(ActivityAddNewCustomer.this, "SUBMITTED SUCCESSFULLY","NEW CUSTOMER HAS BEEN ADDED SUCCESSFULLY");
                                    }else{
                                        ShowErrorDialog.showError(ActivityAddNewCustomer.this, "Oops...", jsonObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ShowErrorDialog.showError(ActivityAddNewCustomer.this, "Oops...", e.getMessage());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hud.dismiss();
                                ShowErrorDialog.showError(ActivityAddNewCustomer.this,"Oops...",error.getMessage());
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The stored username is sent under three keys, snm, eby and unm, along
                        // with the captured name, mobile and the selected distributor's "sl".
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("nm",sName);
                        parameters.put("mob",sMobile);
                        parameters.put("dsl",sDistributor);
                        parameters.put("snm",controller.getPersonUsername());
                        parameters.put("eby",controller.getPersonUsername());
                        parameters.put("unm",controller.getPersonUsername());
                        return parameters;
                    }
                };

                RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
            }
        }
    }
}

/*
 * Loads the lines of one order named by the intent's "blno" extra and shows them in a list. The
 * screen is in one of three states: the progress bar while loading, the list after a good reply,
 * or the noData view after a server error flag, unreadable JSON or a network failure. fetchDetails
 * sets the loading state, and the request callbacks then choose between list and noData. itemList
 * is shared with the adapter, so each reply clears and refills it in place before notifying.
 */
package com.tordaria.htm.Ui.MyOrders;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tordaria.htm.Adapter.AdapterMyOrderDetails;
import com.tordaria.htm.GetSet.GetSetMyOrderDetails;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.RequestHandler;
import com.tordaria.htm.UtilHelper.UrlConstants;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lines of one order, whose blno comes in the intent from AdapterMyOrderList.
 */
public class ActivityMyOrderDetails extends AppCompatActivity {
    /**
     * Supplies the stored username sent with the request. It stays unopened until getParams runs.
     */
    DBController controller = new DBController(this);
    ImageButton backBtn;
    RecyclerView recyclerProject;
    ProgressBar progressBar;
    FrameLayout noData;
    AdapterMyOrderDetails adapter;
    /**
     * Owned here and shared with AdapterMyOrderDetails.
     */
    ArrayList<GetSetMyOrderDetails> itemList = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent extra before any request is built.
     */
    String blno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);
        // Read before fetchDetails runs, because getParams sends this value.
        blno = getIntent().getStringExtra("blno");

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        noData = findViewById(R.id.noData);
        progressBar = findViewById(R.id.progressBar);
        recyclerProject = findViewById(R.id.recyclerProject);
        recyclerProject.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterMyOrderDetails(this, itemList);
        recyclerProject.setAdapter(adapter);
        fetchDetails();
    }

    /**
     * Hides both the list and noData so only the progress bar shows while the request is in
     * flight.
     */
    private void fetchDetails() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerProject.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_MY_ORDER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        // Cleared on every reply, so a second fetch never appends to the first
                        // one's lines.
                        itemList.clear();
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            // When error is false and order_details is empty, the screen shows an
                            // empty list, not noData.
                            if (!object.getBoolean("error")) {
                                JSONArray jsonArray = object.getJSONArray("order_details");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    GetSetMyOrderDetails p = new GetSetMyOrderDetails();
                                    p.setCat(jsonObject.getString("cat"));
                                    p.setScat(jsonObject.getString("scat"));
                                    p.setPnm(jsonObject.getString("pnm"));
                                    p.setQty(jsonObject.getString("qty"));
                                    itemList.add(p);
                                }
                                // Notified before the list is shown, so the list never appears
                                // with stale rows.
                                adapter.notifyDataSetChanged();
                                recyclerProject.setVisibility(View.VISIBLE);
                            } else {
                                noData.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // If the third element is malformed, the first two stay in itemList,
                            // but the list stays hidden and noData is shown.
                            e.printStackTrace();
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure gets the same noData view as a server-side error.
                progressBar.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The server looks the order up by blno together with the stored username.
                Map<String, String> params = new HashMap<>();
                params.put("blno", blno);
                params.put("unm", controller.getPersonUsername());
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this screen's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

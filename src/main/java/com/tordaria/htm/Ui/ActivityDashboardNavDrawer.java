/*
 * Builds a drawer whose menu comes from the server, chosen by the stored user's username and
 * level. initElements wires the drawer button and attaches the adapter to menuList before
 * fetchMenu runs. The response handler refills that same list in place and then notifies the
 * adapter. A progress HUD covers the screen from the request until any response or error.
 * Server-side errors, bad JSON and network failures each end in an error dialog, and the first two
 * also leave the menu empty.
 */
package com.tordaria.htm.Ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tordaria.htm.Adapter.AdapterMenuNavDrawer;
import com.tordaria.htm.GetSet.GetSetMenu;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.DividerItemDecoration;
import com.tordaria.htm.UtilHelper.RequestHandler;
import com.tordaria.htm.UtilHelper.ShowErrorDialog;
import com.tordaria.htm.UtilHelper.UrlConstants;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. Its drawer lists the menu of the stored user's level, loaded from the server; a tap
 * on an item opens the screen of its code (AdapterMenuNavDrawer).
 */
public class ActivityDashboardNavDrawer extends AppCompatActivity {
    /**
     * Building the helper only stores the context. The database is first opened when getParams
     * reads the username and level.
     */
    DBController controller = new DBController(this);
    private KProgressHUD hud;
    DrawerLayout drawerLayout;
    ImageButton menuBtn;
    RecyclerView recyclerMenu;
    AdapterMenuNavDrawer adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than replaced.
     */
    ArrayList<GetSetMenu> menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_nav_drawer);
        initElements();
    }

    private void initElements() {
        // Not cancellable, so the user waits for the menu request to finish.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        drawerLayout = findViewById(R.id.drawerLayout);
        menuBtn = findViewById(R.id.menuBtn);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        recyclerMenu = findViewById(R.id.recyclerMenu);
        recyclerMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerMenu.addItemDecoration(new DividerItemDecoration(this));
        adapter = new AdapterMenuNavDrawer(this, menuList);
        recyclerMenu.setAdapter(adapter);
        // Runs after the adapter is attached, so the notify in the response reaches the
        // RecyclerView.
        fetchMenu();
    }

    private void fetchMenu() {
        hud.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_DASHBOARD_MENU,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        // Dismissed first so the HUD is gone on every response path, including the
                        // error dialogs below.
                        hud.dismiss();
                        // Cleared before parsing. An error flag or unreadable JSON leaves the
                        // drawer empty rather than showing an older menu.
                        menuList.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "error" key throws JSONException and lands in the catch,
                            // like any other malformed reply.
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray array = jsonObject.getJSONArray("menu");
                                // Items are added in the server's array order, which is the order
                                // the drawer shows.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject menu = array.getJSONObject(i);
                                    GetSetMenu item = new GetSetMenu();
                                    item.setSl(menu.getString("sl"));
                                    item.setTitle(menu.getString("title"));
                                    menuList.add(item);
                                }
                            } else {
                                ShowErrorDialog.showError(ActivityDashboardNavDrawer.this, "Oops...", jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowErrorDialog.showError(ActivityDashboardNavDrawer.this, "Oops...", e.getMessage());
                        }
                        // Reached on success, on the error flag and after a parse failure, so the
                        // list always redraws after a response.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hud.dismiss();
                        ShowErrorDialog.showError(ActivityDashboardNavDrawer.this, "Oops...", error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("unm", controller.getPersonUsername());
                params.put("lvl", controller.getPersonLvl());
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes this activity's views pass through ViewPump while being
        // inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Chooses the app's first real screen after a two-second splash. When a connection is present, it
 * first posts to the server-check URL and routes only if the reply's "error" flag is false.
 * Without a connection it routes straight away. Routing goes to the dashboard when the local store
 * holds a person record under key "1", otherwise to the login screen, and the splash is finished
 * either way. Every failure ends in showError, whose Retry restarts the whole sequence through
 * initApp.
 */
package com.tordaria.htm.Ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.Connectivity;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.RequestHandler;
import com.tordaria.htm.UtilHelper.UrlConstants;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {
    ProgressBar progressBar;
    /**
     * Local store queried only to decide between dashboard and login.
     */
    DBController controller=new DBController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initElements();
    }

    private void initElements() {
        progressBar=findViewById(R.id.progressBar);
        initApp();
    }

    private void initApp() {
        progressBar.setVisibility(View.VISIBLE);
        // The no-argument Handler posts to the looper of the thread that runs onCreate, so
        // startApp runs on the UI thread after 2000 ms. The same delay applies again on every
        // Retry.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startApp();
            }
        },2000);
    }

    public void startApp() {

        //check connection
        if(Connectivity.isConnected(this)){
            //check server availability
            StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_CHECK_SERVER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response",response);
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                boolean error = jsonObject.getBoolean("error");

                                // A false "error" flag means the server is available; routing then
                                // matches the offline branch.
                                if (!error) {
                                    progressBar.setVisibility(View.GONE);
                                    boolean isPersonExist=controller.isPersonExists("1");
                                    if(isPersonExist){
                                        Intent intent=new Intent(ActivitySplash.this,ActivityDashboardNavDrawer.class);
                                        startActivity(intent);
                                        finish();
                                    }else{
                                        startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
                                        finish();
                                    }
                                }else{
                                    // A reply with the error flag set shows the server's message.
                                    // If "message" is missing, getString throws and the generic
                                    // text from the catch block is shown instead.
                                    showError("Oops...",jsonObject.getString("message"));
                                    progressBar.setVisibility(View.GONE);
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                showError("Oops...","Something wrong happened! please restart the application");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            // Any Volley failure, such as a timeout or an error status, gives the
                            // same generic message with Retry and Exit.
                            showError("Oops...","Something wrong happened! please restart the application");
                        }
                    });

            RequestHandler.getInstance(ActivitySplash.this).addToRequestQueue(stringRequest);
        }else{
            progressBar.setVisibility(View.GONE);
            boolean isPersonExist=controller.isPersonExists("1");
            if(isPersonExist){
                Intent intent=new Intent(ActivitySplash.this,ActivityDashboardNavDrawer.class);
                startActivity(intent);
                finish();
            }else{
                startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
                finish();
            }
        }
    }

    /**
     * Retry calls initApp rather than startApp, so the progress bar reappears and the two-second
     * wait runs again before the next check. Exit finishes only this activity.
     */
    public void showError(String title,String msg){
        AlertView alertView=new AlertView(title,msg,AlertStyle.DIALOG);
        alertView.addAction(new AlertAction("Retry", AlertActionStyle.POSITIVE, new AlertActionListener() {
            @Override
            public void onActionClick(AlertAction alertAction) {
                initApp();
            }
        }));
        alertView.addAction(new AlertAction("Exit", AlertActionStyle.NEGATIVE, new AlertActionListener() {
            @Override
            public void onActionClick(AlertAction alertAction) {
                ActivitySplash.this.finish();
            }
        }));
        alertView.show(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

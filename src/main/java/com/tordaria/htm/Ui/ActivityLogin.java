/*
 * Drives the sign-in screen. onCreate first checks the local DBController store for a saved person
 * record and, if one exists, opens the dashboard straight away. It then checks the phone-state
 * permission and wires the click handlers. A login tap is accepted only after permissionGranted
 * has been set, either by checkPermissionFunc or by onRequestPermissionsResult. It posts the
 * trimmed username and password through the shared Volley queue. A successful reply is saved into
 * the local store, which is the same record the splash screen and this onCreate check for, and the
 * dashboard is opened.
 */
package com.tordaria.htm.Ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tordaria.htm.R;
import com.tordaria.htm.UtilHelper.DBController;
import com.tordaria.htm.UtilHelper.RequestHandler;
import com.tordaria.htm.UtilHelper.ShowErrorDialog;
import com.tordaria.htm.UtilHelper.UrlConstants;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener
{
    EditText username,password;
    /**
     * Built with this activity as its context when the field is initialised; the same controller
     * is used for the startup check and for saving the login reply.
     */
    DBController controller=new DBController(this);
    private KProgressHUD hud;
    TextView loginBtn;
    final int MULTIPLE_PERMISSIONS=1;
    /**
     * Every entry here is checked by checkPermissionFunc, and only the missing ones are requested
     * under the MULTIPLE_PERMISSIONS request code.
     */
    String[] permissions= new String[]{android.Manifest.permission.READ_PHONE_STATE};
    /**
     * Gate for the login button: stays false until checkPermissionFunc finds everything granted or
     * the permission dialog returns a grant.
     */
    boolean permissionGranted=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //-- Check if any data exists in localstorage--
        boolean isPersonExist=controller.isPersonExists("1");
        // An existing record with key "1" counts as already logged in, so the login form is
        // skipped and this activity is finished to keep it off the back stack.
        if(isPersonExist){
            Intent intent=new Intent(ActivityLogin.this,ActivityDashboardNavDrawer.class);
            startActivity(intent);
            finish();
        }

        checkPermissionFunc();
        initElements();
        onClickElements();
    }

    private void initElements() {
        // The HUD cannot be cancelled by the user, so both the success and the error listener must
        // dismiss it or it stays on screen.
        hud = KProgressHUD.create(ActivityLogin.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        loginBtn=findViewById(R.id.loginBtn);
        username=findViewById(R.id.username);
        password=findViewById(R.id.password);
    }

    private void onClickElements() {
        loginBtn.setOnClickListener(this);
        username.setOnClickListener(this);
        password.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        if (view==loginBtn){
            // Without the permission flag the tap does not send anything and asks for the
            // permission again instead.
            if(permissionGranted) {

                String unm = username.getText().toString().trim();
                String pwd = password.getText().toString().trim();

                // Empty fields are caught in order: a blank username is reported before the
                // password is checked, and only one error is shown per tap.
                if (unm.equals("")) {
                    username.setError("Enter username");
                } else if (pwd.equals("")) {
                    password.setError("Enter password");
                } else {
                    hud.show();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_LOGIN,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    hud.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean error = jsonObject.getBoolean("error");

                                        // The server reports failure in the "error" flag rather
                                        // than through the HTTP status, so a false value is the
                                        // only success path.
                                        if (!error) {
                                            String username = jsonObject.getString("username");
                                            String name = jsonObject.getString("name");
                                            String mobile = jsonObject.getString("mob");
                                            String mailAddress = jsonObject.getString("mailadres");
                                            String password = jsonObject.getString("password");
                                            String userLevel = jsonObject.getString("userlevel");

                                            // Insert on first login, update afterwards, so the
                                            // store keeps a single person record under key "1".
                                            // The two empty strings and the "0" are written for
                                            // the same columns in both branches.
                                            boolean isPersonExist=controller.isPersonExists("1");
                                            if(!isPersonExist){
                                                controller.insertPersonal(username, name, mobile, mailAddress, password, "", "", userLevel,"0");
                                            }else{
                                                controller.updatePersonal(username, name, mobile, mailAddress, password, "", "", userLevel,"0");
                                            }

                                            // Finishing after starting the dashboard means Back
                                            // from the dashboard does not return to the login
                                            // form.
                                            Intent intent=new Intent(ActivityLogin.this,ActivityDashboardNavDrawer.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // The server's own "message" is shown. A reply without
                                            // that key throws JSONException and ends in the catch
                                            // below instead.
                                            ShowErrorDialog.showError(ActivityLogin.this, "Oops...", jsonObject.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // Malformed JSON, or a success reply missing any of the
                                        // six fields read above, lands here with the parser's
                                        // message.
                                        ShowErrorDialog.showError(ActivityLogin.this, "Oops...", e.getMessage());
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Network and HTTP failures come here. The HUD is dismissed
                                    // first so the error dialog is not hidden behind it.
                                    hud.dismiss();
                                    ShowErrorDialog.showError(ActivityLogin.this, "Oops...", error.getMessage());
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Volley calls this when it builds the POST body. unm and pwd are the
                            // trimmed values captured at tap time, not the current field text.
                            Map<String, String> parameters = new HashMap<>();
                            parameters.put("unm", unm);
                            parameters.put("pwd", pwd);
                            parameters.put("imei", "");
                            return parameters;
                        }
                    };

                    RequestHandler.getInstance(ActivityLogin.this).addToRequestQueue(stringRequest);
                }
            }else{
                checkPermissionFunc();
            }
        }
    }

    /**
     * Builds the list of permissions not yet granted. If it is empty, it sets the flag at once;
     * otherwise it shows the system dialog, and the flag is then set later in
     * onRequestPermissionsResult.
     */
    public void checkPermissionFunc(){
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions){
            int result = ContextCompat.checkSelfPermission(getApplicationContext(),p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
        }else{
            permissionGranted=true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // Only the first result is read, which covers the single entry in permissions. A
                // denial or an empty result array, as when the dialog is cancelled, leaves the
                // flag false.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted=true;
                }
                return;
            }
        }
    }

    @SuppressLint("HardwareIds")
    private String getImeiNumber() {
        String imeiNumber = "";

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return imeiNumber;
            }else if (manager != null) {
                imeiNumber = manager.getImei();
            }
        }else if (manager != null) {
            imeiNumber = manager.getDeviceId();
        }

        return imeiNumber;
    }
}

/*
 * Login screen that also routes returning users. onCreate reads the "SALON" preferences and, when
 * isFirstTime is false, opens Salon_Activity and finishes, since only a successful login writes
 * that flag. Otherwise the login button checks the email and password locally, disables itself and
 * runs GetLogInAsynctask, which posts EMAIL_ID and PASS to the login URL. When Status is "true",
 * the first DATA entry's user fields are saved with isFirstTime false, so the next launch skips
 * this screen. The register and forgot-password links only start their activities.
 */
package com.obrerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.utils.Constants;
import com.obrerel.utils.ForgotPasswordActivity;
import com.obrerel.utils.LogUtils;
import com.obrerel.utils.RequestManager;
import com.obrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements Constants.Parameters {
    ImageView logoImageView;
    EditText userNameEditText;
    EditText passWordEditText;
    Button logInTextView;
    TextView registerTextView;
    TextView forgotPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        changeStatusBarColor();
        // The same "SALON" file MessageActivity writes its MESSAGE value into.
        SharedPreferences sharedpreferences = getSharedPreferences("SALON", MODE_PRIVATE);
        // Defaults to true when the key was never written, so a fresh install shows the login
        // form.
        boolean isFirstTime = sharedpreferences.getBoolean("isFirstTime", true);
        LogUtils.e("SharedPreferences ", "isFirstTime => " + isFirstTime);
        if (isFirstTime) {
            LogUtils.e("SharedPreferences ", "isFirstTime true");
            // Commits an empty edit, so nothing is stored and isFirstTime stays true until a login
            // succeeds.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.commit();
        } else {
            // These stored values are read only for the log line below.
            String EMAIL_ID1 = sharedpreferences.getString("EMAIL_ID", "");
            String CONTACT1 = sharedpreferences.getString("CONTACT", "");
            String USER_NAME1 = sharedpreferences.getString("USER_NAME", "");
            String USER_ID1 = sharedpreferences.getString("USER_ID", "");
            LogUtils.e("sharedpreferences =", EMAIL_ID1 + CONTACT1 + USER_NAME1 + USER_ID1);
            Intent intent = new Intent(MainActivity.this, Salon_Activity.class);
            startActivity(intent);
            // finish does not return from onCreate, so the view lookups and listeners below still
            // run for this closing instance.
            finish();
        }

        userNameEditText = (EditText) findViewById(R.id.userNameEditText);
        passWordEditText = (EditText) findViewById(R.id.passWordEditText);
        logInTextView = (Button) findViewById(R.id.logInTextView);
        registerTextView = (TextView) findViewById(R.id.registerTextView);
        forgotPass = (TextView) findViewById(R.id.forgotPass);

        logInTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so spaces around the email or password are dropped
                // before checking and sending.
                String userName = userNameEditText.getText().toString().trim();
                String passWord = passWordEditText.getText().toString().trim();
                // Checks run in order and the first failure shows its toast; the length rule only
                // sees addresses that already passed Utils.isValidEmail, and it accepts 3 to 49
                // characters, so a 50-character address is rejected.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(getApplicationContext(), "Enter email address.", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isValidEmail(userName)) {
                    Toast.makeText(getApplicationContext(), "Invalid email address.", Toast.LENGTH_SHORT).show();
                } else if (userName.length() < 3 || userName.length() >= 50) {
                    Toast.makeText(getApplicationContext(), "Invalid email address.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passWord)) {
                    Toast.makeText(getApplicationContext(), "Enter password.", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isInternet = Utils.isInternetConnectedDialog(MainActivity.this);
                    if (!isInternet) {
                        Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabled so a second login cannot start while one is running;
                        // onPostExecute enables it again.
                        logInTextView.setEnabled(false);
                        // The request gets the application context, while onPreExecute hands
                        // MainActivity.this to the dialog; the params are the email then the
                        // password, read back as params[0] and params[1].
                        new GetLogInAsynctask(getApplicationContext()).execute("" + userName, "" + passWord);
                    }
                }
            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * setStatusBarColor exists only from API 21, so older versions keep the default bar colour.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag must be set for the status bar colour below to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_light));
        }
    }

    /**
     * Posts the credentials and, on success, stores the user's details and opens Salon_Activity.
     */
    public class GetLogInAsynctask extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;
        /**
         * Hold the request values from params; onPostExecute declares its own EMAIL_ID local from
         * the reply, which hides this field there.
         */
        String EMAIL_ID;
        String PASS;

        public GetLogInAsynctask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(MainActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {
                EMAIL_ID = params[0];
                PASS = params[1];

                // Capacity 2 matches the two pairs added.
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
                nameValuePair.add(new BasicNameValuePair("EMAIL_ID", EMAIL_ID));
                nameValuePair.add(new BasicNameValuePair("PASS", PASS));
                response = RequestManager.httpTestDataPostRequest(context, Constants.LOGIN_URL, nameValuePair);


            } catch (Exception e) {
                e.printStackTrace();
            }


            return response;

        }

        @Override
        protected void onPostExecute(String result) {

            // Re-enabled first so every outcome, including the catch, lets the user try again.
            logInTextView.setEnabled(true);
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    // Exact, case-sensitive match: only the lowercase string "true" logs the user
                    // in.
                    if (Status.equals("true")) {
                        // The reply's key is "Message", as in Bean/ProfileDetail. getString throws
                        // when it is absent; the flow then ends in the catch with nothing saved.
                        String Message = jsonObj.getString("Message");
                        LogUtils.e("Message", " ==>> " + Message);
                        JSONArray jsonDATAArray = jsonObj.optJSONArray("DATA");
                        LogUtils.e("postsearch", "length ==>> " + jsonDATAArray.length());

                        // Only the first DATA entry is used; an empty array makes getJSONObject(0)
                        // throw, and nothing is saved.
                        JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(0);
                        String USER_ID = jsonObjectTemp.getString("USER_ID").toString();
                        String USER_NAME = jsonObjectTemp.getString("USER_NAME").toString();
                        String CONTACT = jsonObjectTemp.getString("CONTACT").toString();
                        String EMAIL_ID = jsonObjectTemp.getString("EMAIL_ID").toString();
                        LogUtils.e("USER_NAME ", USER_NAME + " USER_ID" + USER_ID + " CONTACT" + CONTACT + " EMAIL_ID" + EMAIL_ID);
                        // Saved to the same "SALON" file that onCreate reads; isFirstTime false
                        // makes later launches go straight to Salon_Activity.
                        SharedPreferences sharedpreferences = getSharedPreferences("SALON", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("USER_ID", USER_ID);
                        editor.putString("USER_NAME", USER_NAME);
                        editor.putString("CONTACT", CONTACT);
                        editor.putString("EMAIL_ID", EMAIL_ID);
                        editor.putBoolean("isFirstTime", false);
                        // commit writes synchronously, so the values are stored before the next
                        // screen starts.
                        editor.commit();
                        Intent intent = new Intent(MainActivity.this, Salon_Activity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from
                        // Salon_Activity does not return to it.
                        finish();
                    } else {
                        // Any Status other than "true" gets the same generic toast; the server's
                        // Message is not read on this path.
                        Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something Want Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parse errors are only printed; the button is already enabled again, so the user
                // can retry.
                e.printStackTrace();

            }
        }
    }
}

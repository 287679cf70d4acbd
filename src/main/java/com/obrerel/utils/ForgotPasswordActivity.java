/*
 * Collects an email address, checks it locally, then posts it on a background task and shows the
 * server's reply in a toast. The click handler applies its checks in a fixed order: empty,
 * Utils.isValidEmail, length, then connectivity. Only input that passes every check disables the
 * button and starts GetForgotPassAsynctask. The task shows a progress dialog before the request
 * and posts to FORGOT_PASS_URL off the main thread. Afterwards it re-enables the button, closes
 * the dialog and shows the server's MSG field.
 */
package com.obrerel.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obrerel.MainActivity;
import com.obrerel.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {

    EditText emailEditText;
    Button sendMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        sendMail = (Button) findViewById(R.id.sendMail);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = emailEditText.getText().toString().trim();

                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(getApplicationContext(), "Enter email address.", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isValidEmail(userName)) {
                    Toast.makeText(getApplicationContext(), "Invalid email address.", Toast.LENGTH_SHORT).show();
                } else {

                    // Runs after the format check and accepts only lengths 3 to 49: "a@b" (3)
                    // passes, a 50-character address is rejected.
                    if (userName.length() < 3 || userName.length() >= 50) {
                        Toast.makeText(getApplicationContext(), "Invalid email address.", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean isInternet = Utils.isInternetConnectedDialog(ForgotPasswordActivity.this);
                        if (!isInternet) {
                            Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
                        } else {
                            // Blocks repeat submissions while a request is running; onPostExecute
                            // enables the button again.
                            sendMail.setEnabled(false);
                            new GetForgotPassAsynctask(getApplicationContext()).execute(userName + "");
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed(), so pressing back opens MainActivity instead of
        // doing the default back behavior.
        startActivity(new Intent(ForgotPasswordActivity.this, MainActivity.class));
    }

    /**
     * An inner class, so it can reach the activity's sendMail button and
     * ForgotPasswordActivity.this for the progress dialog.
     */
    public class GetForgotPassAsynctask extends AsyncTask<String, Integer, String> implements Constants.Parameters {

        Context context;
        String EMAIL_ID;

        public GetForgotPassAsynctask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(ForgotPasswordActivity.this);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Stays null if the request throws, and onPostExecute handles null the same way as an
            // empty reply.
            String response = null;
            try {
                EMAIL_ID = arg0[0];
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
                nameValuePair.add(new BasicNameValuePair("EMAIL", EMAIL_ID));
                // Posts a single form pair whose key is "EMAIL" and whose value is the trimmed
                // address.
                response = RequestManager.httpTestDataPostRequest(context, Constants.FORGOT_PASS_URL, nameValuePair);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs before any parsing, so the button comes back and the dialog closes even when
            // the reply is malformed.
            sendMail.setEnabled(true);
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            String Message;
            try {
                if (result != null && !result.isEmpty()) {

                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());

                    // getString throws if the MSG key is missing; the catch below swallows that,
                    // so no toast is shown.
                    Message = jsonObj.getString("MSG");
                    LogUtils.e("Message", " ==>> " + Message);
                    Toast.makeText(getApplicationContext(), "" + Message , Toast.LENGTH_SHORT).show();
                } else {
                    // Shown when the reply is null or empty.
                    Toast.makeText(getApplicationContext(), "Something Want Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

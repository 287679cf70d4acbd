/*
 * Shows the server's message page: onCreate sets up the action bar and WebView and, if connected,
 * runs GetMessage, which posts NAME=MSG to the message URL. Its onPostExecute stores the reply's
 * STR under MESSAGE in the "SALON" preferences and then renders it as HTML.
 */
package com.obrerel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.obrerel.utils.Constants;
import com.obrerel.utils.LogUtils;
import com.obrerel.utils.RequestManager;
import com.obrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity implements Constants.Parameters {
    WebView web_message;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Message");
        web_message = (WebView) findViewById(R.id.web_message);
        // Starts the one request this screen makes; without a connection only a toast follows.
        checkInternetConnection(MessageActivity.this);
    }

    private void checkInternetConnection(Context context) {
        boolean isInternet = Utils.isInternetConnectedDialog(context);

        if (isInternet) {
            new GetMessage(context).execute("");
        } else {
            Toast.makeText(context.getApplicationContext(), "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    public class GetMessage extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;

        public GetMessage(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The stored context is MessageActivity.this, passed through checkInternetConnection.
            Utils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {


                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // MSG selects this screen's text from the endpoint that ContactUsActivity and
                // ExtraActivity also call with other NAME values.
                nameValuePair.add(new BasicNameValuePair("NAME", "MSG"));
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALONMESSAGE_URL, nameValuePair);


            } catch (Exception e) {
                e.printStackTrace();
            }


            // Null when the request threw, which onPostExecute answers with a toast.
            return response;

        }

        @Override
        protected void onPostExecute(String result) {


            // Dismissed before parsing so it closes on every path.
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String STR = jsonObj.getString("STR");
                    LogUtils.e("STR", " ==>> " + STR);
                    // The received text is stored under MESSAGE, replacing any earlier value.
                    SharedPreferences sharedpreferences = getSharedPreferences("SALON", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("MESSAGE", STR);
                    // apply writes to disk in the background, so the WebView update below is not
                    // held up.
                    editor.apply();
                    web_message.loadDataWithBaseURL(null, STR, "text/html", "UTF-8", null);


                } else {

                    // A null or empty reply leaves the stored MESSAGE unchanged.
                    Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Malformed JSON or a missing STR is only printed; nothing is saved or shown.
                e.printStackTrace();

            }
        }
    }
}

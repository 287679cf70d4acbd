/*
 * Shows one HTML page chosen by the intent's "name" extra: onCreate uses the extra as the title,
 * checks connectivity and starts GetMessage, which posts it as NAME to the message URL and renders
 * the reply's STR field in the WebView.
 */
package com.obrerel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class ExtraActivity extends AppCompatActivity {
    WebView web_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A missing "name" extra gives a null title here, and the request pair then carries a null
        // value.
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        web_message = (WebView) findViewById(R.id.web_message);
        checkInternetConnection();
    }


    /**
     * Without a connection only a toast is shown and the WebView stays empty.
     */
    private void checkInternetConnection() {
        boolean isInternet = Utils.isInternetConnectedDialog(this);

        if (isInternet) {
            new GetMessage(this).execute("");
        } else {
            Toast.makeText(getApplicationContext(), "Internet is Not Available", Toast.LENGTH_SHORT).show();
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
            // Passes the activity rather than the stored context; both are the same object,
            // because checkInternetConnection passes this.
            Utils.showProgressDialog(ExtraActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {


                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                Log.e("name", " " + getIntent().getStringExtra("name"));
                // The same extra shown as the title decides which page the server returns.
                nameValuePair.add(new BasicNameValuePair("NAME", getIntent().getStringExtra("name")));
                // An exception leaves response null, which onPostExecute reports with a toast.
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALONMESSAGE_URL, nameValuePair);


            } catch (Exception e) {
                e.printStackTrace();
            }


            return response;

        }

        @Override
        protected void onPostExecute(String result) {


            // Closed before parsing so the dialog goes away even when parsing throws into the
            // catch below.
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String STR = jsonObj.getString("STR");
                    LogUtils.e("STR", " ==>> " + STR);
                    // Unlike MessageActivity, the text is only displayed and not saved to
                    // preferences.
                    web_message.loadDataWithBaseURL(null, STR, "text/html", "UTF-8", null);


                } else {

                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A reply that is not JSON or lacks STR is only printed, leaving the WebView blank
                // and showing no toast.
                e.printStackTrace();

            }
        }
    }
}

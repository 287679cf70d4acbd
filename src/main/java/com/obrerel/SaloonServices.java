/*
 * Reads the salon id from the launching intent and, on a connected network, fetches that salon's
 * services by POST. GetServiceList turns the DATA array of the JSON reply into rows for
 * SaloonServiceAdapter. serviceArrayList is shared: GetServiceList fills it and oncheckinClick
 * reads the tapped position from it, so a check-in can only happen after the list has loaded.
 * RequestService posts the salon id, the chosen service id and the user's saved contact details,
 * then shows the server's Message. Both tasks open the shared progress dialog before the request
 * and close it when the reply arrives.
 */
package com.obrerel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.obrerel.Bean.SalonServiceListBean;
import com.obrerel.adapter.SaloonServiceAdapter;
import com.obrerel.utils.Constants;
import com.obrerel.utils.LogUtils;
import com.obrerel.utils.RequestManager;
import com.obrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the services of the salon in the "SalonId" extra; a row's Check In requests that service
 * for the signed-in user.
 */
public class SaloonServices extends AppCompatActivity {
    Context context;
    ListView lv_salon;
    /**
     * Read once in onCreate and sent as the SalonId form value by both tasks.
     */
    String SalonId;
    /**
     * Filled only by GetServiceList; the adapter is given this same list, so its positions are the
     * adapter's row positions.
     */
    ArrayList<SalonServiceListBean> serviceArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saloon_services);
        context = SaloonServices.this;
        // These enable the Up arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SalonId = getIntent().getStringExtra("SalonId");
        serviceArrayList = new ArrayList<SalonServiceListBean>();
        lv_salon = (ListView) findViewById(R.id.lv_salon);
        // Offline, nothing is fetched and the list stays empty; the toast from isInternet is the
        // only feedback and no retry is scheduled.
        if (isInternet()) {
            new GetServiceList(context).execute("");
        }
    }

    /**
     * Pairs the connectivity check with the offline toast, so both network entry points show the
     * same message.
     */
    private boolean isInternet() {
        boolean isInternet = Utils.isInternetConnectedDialog(context);
        if (!isInternet) {
            Toast.makeText(context.getApplicationContext(), "Internet is Not Available",
                    Toast.LENGTH_SHORT).show();
        }
        return isInternet;
    }

    /**
     * Called by SaloonServiceAdapter when a row's Check In button is tapped.
     */
    public void oncheckinClick(int position) {
        if (isInternet()) {
            // position indexes serviceArrayList, the list the adapter shows, so the tapped row's
            // ServiceId is the one sent.
            new RequestService(context).execute(serviceArrayList.get(position).getServiceId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen and returns to the caller; the call still falls through
        // to super either way.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class GetServiceList extends AsyncTask<String, Integer, String> implements
            Constants.Parameters {
        /**
         * The activity passed in, used for the progress dialog and for the toasts.
         */
        Context context;

        public GetServiceList(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; onPostExecute closes the dialog on every
            // path, including a null reply.
            Utils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Stays null if the request throws, which onPostExecute then handles like an empty
            // reply.
            String response = null;
            try {
                List<NameValuePair> nameValuePair = new ArrayList<>();
                nameValuePair.add(new BasicNameValuePair("SalonId", SalonId));
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALOON_SERVICE_LIST_URL,
                        nameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                // The reply must be a JSON object whose Status reads true in any letter case;
                // malformed JSON or a missing Status throws and is only logged, with no toast.
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    if (Status.equalsIgnoreCase("true")) {
                        JSONArray jsonDATAArray = jsonObj.getJSONArray("DATA");
                        if (jsonDATAArray.length() > 0) {
                            // Each entry needs all four keys; getString throws on a missing one,
                            // which ends the loop before the adapter is set, even for rows already
                            // added.
                            for (int i = 0; i < jsonDATAArray.length(); i++) {
                                JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(i);
                                serviceArrayList.add(new SalonServiceListBean(jsonObjectTemp.getString("ServiceId"),
                                        jsonObjectTemp.getString("ServiceName"), jsonObjectTemp.getString("ServiceTime"),
                                        jsonObjectTemp.getString("ServicePrice")));
                            }
                            // Set once after every row is added. Example: a DATA array of two
                            // entries gives a two-row list, while an empty array gives the toast
                            // below instead.
                            lv_salon.setAdapter(new SaloonServiceAdapter(context, serviceArrayList));
                        } else {
                            Toast.makeText(context.getApplicationContext(), "salon data list is null",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the service request with the user details saved in the "SALON" preferences.
     */
    public class RequestService extends AsyncTask<String, Integer, String> implements
            Constants.Parameters {
        Context context;

        public RequestService(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            try {
                // Read on the background thread; a missing key is sent as an empty string rather
                // than left out.
                SharedPreferences sharedpreferences = context.getSharedPreferences(SALON_PREFERENCES, Context.MODE_PRIVATE);
                List<NameValuePair> nameValuePair = new ArrayList<>();
                nameValuePair.add(new BasicNameValuePair("SalonId", SalonId));
                // arg0[0] is the ServiceId passed by oncheckinClick.
                nameValuePair.add(new BasicNameValuePair("ServiceId", arg0[0]));
                nameValuePair.add(new BasicNameValuePair("NAME", sharedpreferences.getString("USER_NAME", "")));
                nameValuePair.add(new BasicNameValuePair("EMAIL", sharedpreferences.getString("EMAIL_ID", "")));
                nameValuePair.add(new BasicNameValuePair("PHONE_NO", sharedpreferences.getString("CONTACT", "")));
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALOON_CHK_REQ_SERVICE_URL,
                        nameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    if (Status.equalsIgnoreCase("true")) {
                        // On success the server's Message text is shown as is; a missing Message
                        // throws and ends in a logged trace with no toast.
                        Toast.makeText(context.getApplicationContext(), jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Detail screen for one salon, filled from a SalonlistBean passed as the serializable extra
 * "mylist". It then fetches a salon list from the server with GetSalonList, turns each returned
 * record into a SalonlistBean, and shows them in a list. Tapping a row opens SaloonServices with
 * that row's salon id. The list must exist before the task starts, because onPostExecute appends
 * to it and then binds it to the adapter.
 */
package com.obrerel;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.Bean.SalonlistBean;
import com.obrerel.adapter.CheckinSlonAdapter;
import com.obrerel.utils.Constants;
import com.obrerel.utils.LogUtils;
import com.obrerel.utils.RequestManager;
import com.obrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SalonDetailAcivity extends AppCompatActivity {
    Context context;
    ListView lv_salon;
    ArrayList<SalonlistBean> salonlistArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_detail_acivity);
        context =SalonDetailAcivity.this;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with "mylist"; without them extras or myList is
        // null and onCreate throws.
        SalonlistBean myList = (SalonlistBean) extras.getSerializable("mylist");
        Log.e("nmmmm",myList.getS_NAME());
        TextView tv_salon_name=(TextView)findViewById(R.id.tv_salon_name);
        TextView tv_addreess=(TextView)findViewById(R.id.tv_addreess);
        TextView tv_contact=(TextView)findViewById(R.id.tv_contact);
        TextView tv_email=(TextView)findViewById(R.id.tv_email);
        TextView tv_ad=(TextView)findViewById(R.id.tv_ad);
        tv_salon_name.setText(myList.getS_NAME());
        tv_addreess.setText(myList.getADDRESS());
        tv_email.setText(myList.getEMAIL_ID());
        tv_contact.setText(myList.getCONTACT());
        // Shows both coordinates after a "latlong :" label, separated by one space.
        tv_ad.setText("latlong :"+myList.getLATPOINT() +" "+myList.getLONGPOINT());
        // Created before the task starts, since onPostExecute adds each parsed salon to this list.
        salonlistArrayList = new ArrayList<SalonlistBean>();
        lv_salon=(ListView)findViewById(R.id.lv_salon);

        checkInternetConnection();
    }
    private void checkInternetConnection() {
        boolean isInternet = Utils.isInternetConnectedDialog(context);
        if (isInternet) {
            // The "" argument is not read by doInBackground.
            new GetSalonList(context).execute("");
        } else {
            Toast.makeText(context.getApplicationContext(), "Internet is Not Available",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Binds the list to the adapter once all records are parsed; it is only called after at least
     * one item was added, so the empty branch shows a toast only if called otherwise.
     */
    private void listviewTask() {
        if(salonlistArrayList!=null && salonlistArrayList.size()>0) {
            lv_salon.setAdapter(new CheckinSlonAdapter(context, salonlistArrayList));
            lv_salon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(context, SaloonServices.class);
                    // position indexes the same list that backs the adapter, so row n opens salon
                    // n.
                    i.putExtra("SalonId", salonlistArrayList.get(position).getSALON_ID());
                    startActivity(i);
                }
            });
        }else{
            Toast.makeText(context.getApplicationContext(), "Somthing Went Wrong",
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes this screen; the call still falls through to super, whose
                // result is returned.
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public class GetSalonList extends AsyncTask<String, Integer, String> implements
            Constants.Parameters {
        /**
         * Shadows the activity's context field; both refer to the activity because the constructor
         * receives that value.
         */
        Context context;

        public GetSalonList(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(context);
        }

        // This is run in a background thread
        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            try {

                // Empty parameter list, so the POST carries no form fields.
                List<NameValuePair> nameValuePair = new ArrayList<>();
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALONLIST_URL,
                        nameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        // This runs on the UI thread
        @Override
        protected void onPostExecute(String result) {
            // Closed first, so the dialog goes away even when the parsing below throws.
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    // Case-insensitive, so "TRUE" or "True" also count as success.
                    if (Status.equalsIgnoreCase("true")) {
                        Log.e("go", " ==>> go");
                        // getJSONArray throws if DATA is missing, which lands in the catch with no
                        // message to the user.
                        JSONArray jsonDATAArray = jsonObj.getJSONArray("DATA");
                        Log.e("postsearch", "length ==>> " + jsonDATAArray.length());

                        if (jsonDATAArray.length() > 0) {

                            // Every element needs all seven keys; a missing one throws mid-loop,
                            // leaving earlier items in the list but skipping listviewTask.
                            for (int i = 0; i < jsonDATAArray.length(); i++) {
                                JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(i);
                                String SALON_ID = jsonObjectTemp.getString("SALON_ID").toString();
                                String S_NAME = jsonObjectTemp.getString("S_NAME").toString();
                                String CONTACT = jsonObjectTemp.getString("CONTACT").toString();
                                String EMAIL_ID = jsonObjectTemp.getString("EMAIL_ID").toString();
                                String ADDRESS = jsonObjectTemp.getString("ADDRESS").toString();
                                String LATPOINT = jsonObjectTemp.getString("LATPOINT").toString();
                                String LONGPOINT = jsonObjectTemp.getString("LONGPOINT").toString();
                                SalonlistBean s = new SalonlistBean(SALON_ID, S_NAME, CONTACT, EMAIL_ID, ADDRESS,
                                        LATPOINT, LONGPOINT);
                                salonlistArrayList.add(s);
                                LogUtils.e("S_NAME ", S_NAME + " LATPOINT" + LATPOINT + " LONGPOINT" + LONGPOINT + " EMAIL_ID" + EMAIL_ID);
                            }
                            listviewTask();
                        } else {
                            // Status was true but DATA held no records.
                            Toast.makeText(context.getApplicationContext(), "salon data list is null",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Server replied but Status was not "true" in any case.
                        Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The request threw or returned an empty body.
                    Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parse errors are only printed; no toast appears and the list stays unbound.
                e.printStackTrace();

            }
        }
    }
}

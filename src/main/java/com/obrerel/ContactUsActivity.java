/*
 * Shows a contact page: HTML text fetched from the server in a WebView, then a map with a rose
 * marker for each salon returned by a second request. onCreate sets up the action bar and MapView
 * and forwards the saved state to the map. It starts GetMessage only when the internet check
 * passes. GetMessage posts NAME=CONTACT to the message URL and renders the reply's STR field. It
 * then starts GetSalonList unless parsing throws first. GetSalonList fills salonlistArrayList from
 * the DATA array and calls addMarker, which centres the camera on the first entry, while the
 * lifecycle callbacks are forwarded to the MapView.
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obrerel.Bean.SalonlistBean;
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

public class ContactUsActivity extends AppCompatActivity {
    /**
     * Receives the server's HTML text in GetMessage.onPostExecute.
     */
    WebView web_message;
    /**
     * Filled only by GetSalonList.onPostExecute and read by addMarker; each entry keeps its
     * coordinates as strings until addMarker parses them.
     */
    ArrayList<SalonlistBean> salonlistArrayList;
    /**
     * A MapView needs each host lifecycle call forwarded to it, which onCreate, onResume, onPause,
     * onDestroy and onLowMemory here all do.
     */
    MapView mMapView;
    /**
     * Taken from mMapView once in onCreate and used by addMarker for both the camera move and the
     * markers.
     */
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Contact Us");
        salonlistArrayList = new ArrayList<>();
        mMapView = (MapView) findViewById(R.id.mapView);

        web_message = (WebView) findViewById(R.id.web_message);
        // The MapView must get onCreate with the saved state before its other lifecycle calls,
        // hence before the onResume that follows.
        mMapView.onCreate(savedInstanceState);

        // Resumed at once so the map is live before the requests finish; the activity's own
        // onResume calls it again on later resumes.
        mMapView.onResume();

        try {
            // Initializing the maps library before markers are added lets BitmapDescriptorFactory
            // be used in addMarker. A failure here is only logged.
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        googleMap = mMapView.getMap();

        // Starts the request chain: the message first, then the salon list from GetMessage's
        // onPostExecute.
        checkInternetConnection(ContactUsActivity.this);
    }

    /**
     * When Utils.isInternetConnectedDialog returns false, only a toast is shown and no request is
     * made, so neither the message nor any marker loads.
     */
    private void checkInternetConnection(Context context) {
        boolean isInternet = Utils.isInternetConnectedDialog(context);
        if (isInternet) {
            new GetMessage(context).execute("");
        } else {
            Toast.makeText(context.getApplicationContext(), "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the UI thread from GetSalonList.onPostExecute after the list is filled.
     * Double.parseDouble throws NumberFormatException on a non-numeric coordinate, which reaches
     * the caller's catch and stops the remaining markers. Example: entries ("23.02", "72.57") and
     * ("23.05", "72.60") move the camera to 23.02, 72.57 at zoom 11 and add two rose markers, each
     * titled with its S_NAME.
     */
    private void addMarker() {
        Log.e("addMarker", " ==>> addMarker");
        for (int i = 0; i < salonlistArrayList.size(); i++) {
            double latitude = Double.parseDouble(salonlistArrayList.get(i).getLATPOINT());
            double longitude = Double.parseDouble(salonlistArrayList.get(i).getLONGPOINT());
            // Only index 0 moves the camera, so the view centres on whichever salon the server
            // lists first.
            if (i == 0) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude)).zoom(11).build();
                googleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            }
            MarkerOptions marker = new MarkerOptions().position(
                    new LatLng(latitude, longitude)).title(salonlistArrayList.get(i).getS_NAME());
            marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
            googleMap.addMarker(marker);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes this screen; every item still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Fetches the contact HTML: the request runs off the UI thread in doInBackground, and
     * onPostExecute updates the WebView and starts GetSalonList on the UI thread.
     */
    public class GetMessage extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;

        public GetMessage(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // closeProgressDialog in onPostExecute dismisses this dialog before GetSalonList opens
            // its own.
            Utils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {


                // Sends the single pair NAME=CONTACT; MessageActivity sends MSG and ExtraActivity
                // sends the intent's name extra to the same URL.
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // Only logs the intent extra; it is not part of this request.
                Log.e("name", " " + getIntent().getStringExtra("name"));
                nameValuePair.add(new BasicNameValuePair("NAME", "CONTACT"));
                // Any exception is printed and response stays null, which onPostExecute treats as
                // a failed reply.
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALONMESSAGE_URL, nameValuePair);


            } catch (Exception e) {
                e.printStackTrace();
            }


            return response;


        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the dialog closes on every path, including the catch below.
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String STR = jsonObj.getString("STR");
                    LogUtils.e("STR", " ==>> " + STR);
                    // Renders STR as text/html in UTF-8, with no base URL or history URL given.
                    web_message.loadDataWithBaseURL(null, STR, "text/html", "UTF-8", null);

                } else {
                    Toast.makeText(context.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

                // Reached after a render or after a null or empty reply, so the map can load
                // without the message; a JSON parse error or missing STR jumps to the catch first
                // and the salon list is then never requested.
                new GetSalonList(context).execute("");
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Fetches all salons with an empty POST body and turns each DATA entry into a SalonlistBean
     * before markers are placed.
     */
    public class GetSalonList extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;

        public GetSalonList(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Opens a fresh progress dialog, since GetMessage closed its own just before starting
            // this task.
            Utils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {


                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // The empty pair list sends no parameters; a thrown exception leaves response
                // null.
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALONLIST_URL, nameValuePair);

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
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    // Compared ignoring case, so "TRUE" or "True" also pass, unlike the login
                    // check in MainActivity, which uses equals.
                    if (Status.equalsIgnoreCase("true")) {
                        Log.e("go", " ==>> go");

                        JSONArray jsonDATAArray = jsonObj.getJSONArray("DATA");
                        Log.e("postsearch", "length ==>> " + jsonDATAArray.length());
                        // An empty DATA array shows a toast and leaves the map with no markers and
                        // an unmoved camera.
                        if (jsonDATAArray.length() > 0) {
                            for (int i = 0; i < jsonDATAArray.length(); i++) {
                                JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(i);
                                // Every field is read with getString, which throws when a key is
                                // missing. One bad entry aborts the loop before addMarker runs, so
                                // no markers are added.
                                String SALON_ID = jsonObjectTemp.getString("SALON_ID").toString();
                                String S_NAME = jsonObjectTemp.getString("S_NAME").toString();
                                String CONTACT = jsonObjectTemp.getString("CONTACT").toString();
                                String EMAIL_ID = jsonObjectTemp.getString("EMAIL_ID").toString();
                                String ADDRESS = jsonObjectTemp.getString("ADDRESS").toString();
                                String LATPOINT = jsonObjectTemp.getString("LATPOINT").toString();
                                String LONGPOINT = jsonObjectTemp.getString("LONGPOINT").toString();

                                SalonlistBean salonlistBean = new SalonlistBean(SALON_ID, S_NAME, CONTACT, EMAIL_ID, ADDRESS, LATPOINT, LONGPOINT);
                                // Appended to the activity's list, and addMarker places every
                                // entry held in it.
                                salonlistArrayList.add(salonlistBean);
                                LogUtils.e("S_NAME ", S_NAME + " LATPOINT" + LATPOINT + " LONGPOINT" + LONGPOINT + " EMAIL_ID" + EMAIL_ID);
                            }
                            addMarker();
                        } else {
                            Toast.makeText(context.getApplicationContext(), "salon data list is null", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), "Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // JSON errors here and NumberFormatException from addMarker are only printed; no
                // toast is shown for them.
                e.printStackTrace();

            }
        }
    }

}

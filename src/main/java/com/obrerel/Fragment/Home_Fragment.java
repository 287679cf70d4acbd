/*
 * Shows every salon from the server as a marker on a map and lets the user check in at one by
 * tapping its info window. onCreateView sets up the MapView and starts GetSalonList, whose reply
 * is parsed into salonlistArrayList before addMarker places the markers. Tapping an info window
 * turns the marker id into a list index, stores it in position, and starts checkreqservice, which
 * posts that salon's id with the user's name, email and phone from the "SALON" preferences and
 * toasts the server's message. The lifecycle overrides forward each event to the MapView.
 */
package com.obrerel.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obrerel.Bean.SalonlistBean;
import com.obrerel.R;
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

public class Home_Fragment extends Fragment {

    /**
     * Index into salonlistArrayList of the salon last tapped; written on the main thread by the
     * info window listener and read by checkreqservice on its background thread. Starts at 0.
     */
    int position = 0;
    MapView mMapView;
    private GoogleMap googleMap;

    /**
     * Filled by GetSalonList.onPostExecute; marker order and later check-in lookups both depend on
     * its order.
     */
    ArrayList<SalonlistBean> salonlistArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate and return the layout
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        salonlistArrayList = new ArrayList<>();
        mMapView = (MapView) v.findViewById(R.id.mapView);
        // MapView needs the host's lifecycle calls forwarded; the saved state goes to its onCreate
        // here.
        mMapView.onCreate(savedInstanceState);

        // Resumed right away so the map shows; later pauses and resumes come through the overrides
        // below.
        mMapView.onResume();

        try {
            // Initializes the Maps library so BitmapDescriptorFactory and camera updates can be
            // used later; a failure is printed and setup goes on.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        googleMap = mMapView.getMap();

        checkInternetConnection();

        return v;
    }


    private void checkInternetConnection() {
        boolean isInternet = Utils.isInternetConnectedDialog(getActivity());

        if (isInternet) {
            new GetSalonList(getActivity()).execute("");
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }


    private void addMarker() {

        Log.e("addMarker", " ==>> addMarker");

        // Coordinates are parsed per salon; a value Double.parseDouble cannot read throws out of
        // this method into GetSalonList's empty catch, leaving earlier markers in place and no
        // info window listener set.
        for (int i = 0; i < salonlistArrayList.size(); i++) {

            double latitude = Double.parseDouble(salonlistArrayList.get(i).getLATPOINT());
            double longitude = Double.parseDouble(salonlistArrayList.get(i).getLONGPOINT());


            // Only the first salon moves the camera; zoom 3 gives a wide view, not a street-level
            // one.
            if (i == 0) {

                // For zooming automatically to the location of the marker


                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(3).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            // The title, the salon name, is what the info window shows and what the user taps to
            // check in.
            MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title(salonlistArrayList.get(i).getS_NAME()

            );

            // Changing marker icon
            marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));

            // adding marker
            googleMap.addMarker(marker);
        }


        // marker ids are "m<index>", matching the list position
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Drops the first character of the id and parses the rest as the list index, e.g.
                // "m2" gives 2, the third salon; a non-numeric rest would throw
                // NumberFormatException.
                Log.e("pos",salonlistArrayList.get(Integer.parseInt(marker.getId().substring(1))).getSALON_ID()+"");
                position=Integer.parseInt(marker.getId().substring(1));
                // position is set before the task starts so doInBackground reads the tapped salon.
                checkInternetConnectionToCheckIn();
            }
        });


    }

    /**
     * This and the next three overrides pass the fragment's lifecycle events to the MapView, which
     * needs them to manage its resources.
     */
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
     * Like checkInternetConnection, but starts the check-in request for the salon at position.
     */
    private void checkInternetConnectionToCheckIn() {
        boolean isInternet = Utils.isInternetConnectedDialog(getActivity());

        if (isInternet) {
            new checkreqservice(getActivity()).execute("");
        } else {
            Toast.makeText(getActivity(), "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a check-in for one salon and reports the outcome with a toast; it changes no list or
     * map state.
     */
    public class checkreqservice extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;

        public checkreqservice(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Uses the context given to the constructor, unlike GetSalonList, which uses
            // getActivity().
            Utils.showProgressDialog(context);

        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;

            try {



                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();


                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("SALON",
                        Context.MODE_PRIVATE);

                Log.e("userId",sharedpreferences.getString("USER_ID", ""));
                Log.e("ssp",""+position);
                // SalonId comes from the tapped salon; the three profile values come from
                // preferences, each an empty string if missing.
                nameValuePair.add(new BasicNameValuePair("SalonId",salonlistArrayList.get(position).getSALON_ID()));
                nameValuePair.add(new BasicNameValuePair("NAME",sharedpreferences.getString("USER_NAME", "")));
                nameValuePair.add(new BasicNameValuePair("EMAIL",sharedpreferences.getString("EMAIL_ID", "")));
                nameValuePair.add(new BasicNameValuePair("PHONE_NO",sharedpreferences.getString("CONTACT", "")));
                // Any exception is printed and leaves response null, reported in onPostExecute as
                // a failure.
                response = RequestManager.httpTestDataPostRequest(context, Constants.ONLINECHECKIN_URL, nameValuePair);



            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            Utils.closeProgressDialog();


            LogUtils.e("result", " " + result + "");

            JSONObject jsonObj;


            try {
                if (result != null && !result.isEmpty()) {
                    jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length() + "");
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status + "");

                    // On a true Status the server's Message is shown; if Message is missing the
                    // JSONException is caught and no toast appears.
                    if (Status.equalsIgnoreCase("true")) {

                        Log.e("go", " ==>> go");
                        String Message = jsonObj.getString("Message");
                        Log.e("Message", " ==>> " + Message + "");
                        Toast.makeText(getActivity().getApplicationContext(),Message, Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }


                } else {
                    Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


        }
    }


    /**
     * Loads every salon for the map; unlike the check-in list, it sends no parameters.
     */
    public class GetSalonList extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;

        public GetSalonList(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(getActivity());

        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;

            try {

                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // The parameter list is empty, so no user value goes with this request.
                response = RequestManager.httpTestDataPostRequest(context, Constants.SALONLIST_URL, nameValuePair);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            Utils.closeProgressDialog();


            LogUtils.e("result", " " + result + "");

            JSONObject jsonObj;


            try {
                // A null or empty reply, or a false Status, shows a toast and returns; unreadable
                // JSON is printed and returns without one.
                if (result != null && !result.isEmpty()) {
                    jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length() + "");
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status + "");

                    if (Status.equalsIgnoreCase("true")) {

                        Log.e("go", " ==>> go");


                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }


                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


            // jsonObj is assigned here because every other path above has returned.
            try {

                JSONArray jsonDATAArray = jsonObj.getJSONArray("DATA");
                Log.e("postsearch", "length ==>> " + jsonDATAArray.length());


                if (jsonDATAArray.length() > 0) {
                    for (int i = 0; i < jsonDATAArray.length(); i++) {

                        JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(i);

                        // The keys here are upper-case, unlike the check-in list response read by
                        // Chekin_Salon_Fragment; a missing key throws, ends the loop and skips
                        // addMarker, so no markers appear.
                        String SALON_ID = jsonObjectTemp.getString("SALON_ID").toString();
                        String S_NAME = jsonObjectTemp.getString("S_NAME").toString();
                        String CONTACT = jsonObjectTemp.getString("CONTACT").toString();
                        String EMAIL_ID = jsonObjectTemp.getString("EMAIL_ID").toString();
                        String ADDRESS = jsonObjectTemp.getString("ADDRESS").toString();
                        String LATPOINT = jsonObjectTemp.getString("LATPOINT").toString();
                        String LONGPOINT = jsonObjectTemp.getString("LONGPOINT").toString();

                        // The seven-argument constructor leaves waiting time and booking status
                        // empty.
                        SalonlistBean salonlistBean = new SalonlistBean(SALON_ID, S_NAME, CONTACT, EMAIL_ID, ADDRESS, LATPOINT, LONGPOINT);
                        salonlistArrayList.add(salonlistBean);

                        LogUtils.e("S_NAME ", S_NAME + " LATPOINT" + LATPOINT + " LONGPOINT" + LONGPOINT + " EMAIL_ID" + EMAIL_ID);
                    }
                    // Markers are placed only after the whole array parsed without error.
                    addMarker();
                } else {
                    // An empty DATA array leaves the map without markers and shows a toast.
                    Toast.makeText(getActivity().getApplicationContext(), "salon data list is null", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {

            }

        }
    }



}

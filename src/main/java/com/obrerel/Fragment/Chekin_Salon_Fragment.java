/*
 * Shows the salons tied to the stored user in a list. onCreateView creates an empty list and, when
 * a connection is reported, starts GetSalonList; its background step posts the user id read from
 * the "SALON" preferences, and its main-thread step parses the reply into SalonlistBean records
 * and then calls listviewTask to bind them through CheckinSlonAdapter. The list field is the state
 * shared by the task and the list binding, and the adapter is set only after the whole response is
 * parsed.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.obrerel.Bean.SalonlistBean;
import com.obrerel.R;
import com.obrerel.adapter.CheckinSlonAdapter;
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

public class Chekin_Salon_Fragment extends Fragment {

    ListView lv_salon;

    /**
     * Created anew in each onCreateView call and appended to by GetSalonList.onPostExecute;
     * listviewTask reads it only after that loop ends.
     */
    ArrayList<SalonlistBean> salonlistArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chekin_salon, container, false);
        salonlistArrayList = new ArrayList<>();
        lv_salon = (ListView) rootView.findViewById(R.id.lv_salon);

        // Only starts the request; the list is filled later, after onCreateView has returned the
        // view.
        checkInternetConnection();


        return rootView;
    }

    private void checkInternetConnection() {
        boolean isInternet = Utils.isInternetConnectedDialog(getActivity());

        if (isInternet) {
            // The String argument is ignored by doInBackground.
            new GetSalonList(getActivity()).execute("");
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }


    private void listviewTask() {
        // A null or empty list shows a toast and leaves the list view without an adapter.
        if (salonlistArrayList != null && salonlistArrayList.size() > 0) {
            CheckinSlonAdapter adapter = new CheckinSlonAdapter(getActivity(), salonlistArrayList);
            lv_salon.setAdapter(adapter);

            lv_salon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });


        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Type parameters: input strings are unused, no progress is published, and the result is the
     * raw response text, or null when the request failed.
     */
    public class GetSalonList extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;

        public GetSalonList(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Shown before the background step runs; onPostExecute closes it first, on every path.
            Utils.showProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;

            try {



                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

                // A missing USER_ID falls back to an empty string, so the request is still sent
                // with an empty userId.
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("SALON",
                        Context.MODE_PRIVATE);

                Log.e("userId",sharedpreferences.getString("USER_ID", ""));

                nameValuePair.add(new BasicNameValuePair("userId",sharedpreferences.getString("USER_ID", "")));

                // Any exception in building or sending the request is printed and leaves response
                // null, which onPostExecute reports as a failure toast.
                response = RequestManager.httpTestDataPostRequest(context,Constants.USER_CHECKEDSALON_URL,nameValuePair);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Utils.closeProgressDialog();


            LogUtils.e("result",  " " + result + "");

            JSONObject jsonObj;


            try {
                // A null or empty reply shows a toast and returns. Status is compared ignoring
                // case, so "TRUE" also passes; a reply that is not JSON or lacks Status throws, is
                // printed, and returns with no toast.
                if (result != null && !result.isEmpty()) {
                    jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length() + "");
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status + "");

                    if (Status.equalsIgnoreCase("true")) {

                        Log.e("go", " ==>> go");


                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }


                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


            // Every path that leaves jsonObj unset has returned above, so it is assigned here.
            try {

                JSONArray jsonDATAArray = jsonObj.getJSONArray("DATA");
                Log.e("postsearch", "length ==>> " + jsonDATAArray.length());


                // An empty DATA array shows a toast and leaves the list unbound.
                if (jsonDATAArray.length() > 0) {
                    for (int i = 0; i < jsonDATAArray.length(); i++) {

                        JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(i);

                        // Every key is required: getString throws if one is missing, which ends
                        // the loop, skips listviewTask and is swallowed by the empty catch, so
                        // records already added stay in the list but nothing is shown.
                        String SALON_ID = jsonObjectTemp.getString("SalonId").toString();
                        String S_NAME = jsonObjectTemp.getString("SalonName").toString();
                        String CONTACT = jsonObjectTemp.getString("ContactNo").toString();
                        String EMAIL_ID = jsonObjectTemp.getString("EmailId").toString();
                        String ADDRESS = jsonObjectTemp.getString("SalonAddress").toString();
                        String LATPOINT = jsonObjectTemp.getString("LatPoint").toString();
                        String LONGPOINT = jsonObjectTemp.getString("LongPoint").toString();
                        String WAITING_TIME = jsonObjectTemp.getString("WaitingTime").toString();
                        String BOOK_STATUS = jsonObjectTemp.getString("BookStatus").toString();

                        SalonlistBean salonlistBean = new SalonlistBean(SALON_ID, S_NAME, CONTACT, EMAIL_ID, ADDRESS, LATPOINT, LONGPOINT,WAITING_TIME,BOOK_STATUS);
                        salonlistArrayList.add(salonlistBean);

                        LogUtils.e("S_NAME ", S_NAME + " LATPOINT" + LATPOINT + " LONGPOINT" + LONGPOINT + " EMAIL_ID" + EMAIL_ID);
                    }
                    // Binds the adapter once, after all entries are parsed.
                    listviewTask();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "salon data list is null", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {

            }

        }
    }
}

/*
 * Fetches the salon list for the signed-in user and fills a ListView with it. When a connection is
 * reported, onCreateView starts GetSalonList, which posts the stored USER_ID and parses the "DATA"
 * array. Each record is appended to two parallel lists: one bean carrying coordinates, another
 * carrying STATUS and A_ID. The adapter shows the second list together with store_status and
 * store_msg. A tapped row position picks the matching bean from the first list to pass on to the
 * detail screen. Both lists and the two store fields are written only in onPostExecute, on the UI
 * thread.
 */
package com.obrerel.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import com.obrerel.Bean.SalonlistWithCheckBean;
import com.obrerel.R;
import com.obrerel.SalonDetailAcivity;
import com.obrerel.adapter.SlonAdapter;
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
 * Loads the salon list with the user's check-in state from SALONLISTWITHCHECK_URL and shows it
 * through SlonAdapter; tapping a row opens SalonDetailAcivity.
 */
public class Slon_Fragment extends Fragment{
    /**
     * Kept parallel to the list below: index i in each holds the same salon record, since the row
     * position of the second list indexes this one.
     */
    ArrayList<SalonlistBean> salonlistArrayList;
    ArrayList<SalonlistWithCheckBean> salonlistWithCheckArrayList;
    /**
     * Top-level response values, set only when Status is "true", and handed unchanged to
     * SlonAdapter.
     */
    String store_status, store_msg;
    ListView lv_salon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_slon, container, false);
        // Fresh lists on every onCreateView, so a recreated view does not inherit rows from an
        // earlier load.
        salonlistArrayList = new ArrayList<>();
        salonlistWithCheckArrayList = new ArrayList<>();
        lv_salon= (ListView) rootView.findViewById(R.id.lv_salon);

        checkInternetConnection();
        return rootView;
    }

    private void checkInternetConnection() {


        boolean isInternet = Utils
                .isInternetConnectedDialog(getActivity());

        // Without a connection only a toast is shown and the list stays empty.
        if (isInternet) {
            new GetSalonList(getActivity()).execute("");
        } else {
            Toast.makeText(getActivity().getApplicationContext(),
                    "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * doInBackground posts the request off the UI thread; onPostExecute parses the body and fills
     * the lists on the UI thread, then calls listviewTask.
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
            // Left null when the request throws; onPostExecute then shows the generic error toast.
            String response = null;
            try {
                // The list request is posted with the signed-in user's id.
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // If USER_ID was never stored, or was cleared by sign-out, the request still goes
                // out with the default value.
                nameValuePair.add(new BasicNameValuePair("userId", getActivity().getSharedPreferences("SALON",
                        Context.MODE_PRIVATE).getString("USER_ID", "")));

                response = RequestManager
                        .httpTestDataPostRequest(context, Constants.SALONLISTWITHCHECK_URL,
                                nameValuePair);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Closed before parsing so the dialog goes away even when the JSON below throws.
            Utils.closeProgressDialog();

            LogUtils.e("result", " " + result);

            try {
                if (result != null && !result.isEmpty()) {

                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    // The comparison ignores case, so "True" and "TRUE" are accepted too; any
                    // other value gives the error toast.
                    if (Status.equalsIgnoreCase("true")) {
                        Log.e("go"," ==>> go");
                        // A missing store_status, store_msg or DATA throws here, and the catch
                        // below only prints the trace, with no toast.
                        store_status = jsonObj.getString("store_status");
                        store_msg = jsonObj.getString("store_msg");
                        JSONArray jsonDATAArray = jsonObj.getJSONArray("DATA");
                        Log.e("postsearch", "length ==>> "
                                + jsonDATAArray.length());

                        // An empty array gives a toast and leaves the list view without an
                        // adapter.
                        if (jsonDATAArray.length() > 0) {

                            // If one record lacks any of its nine keys, the whole loop stops.
                            // Records already added stay in the list, and listviewTask is not
                            // reached.
                            for (int i = 0; i < jsonDATAArray.length(); i++) {
                                JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(i);

                                // getString also converts non-string JSON values, so a numeric
                                // LATPOINT of 12.5 arrives as "12.5".
                                String SALON_ID = jsonObjectTemp.getString("SALON_ID").toString();
                                String S_NAME =jsonObjectTemp.getString("S_NAME").toString();
                                String CONTACT = jsonObjectTemp.getString("CONTACT").toString();
                                String EMAIL_ID = jsonObjectTemp.getString("EMAIL_ID").toString();
                                String ADDRESS = jsonObjectTemp.getString("ADDRESS").toString();
                                String LATPOINT = jsonObjectTemp.getString("LATPOINT").toString();
                                String LONGPOINT =jsonObjectTemp.getString("LONGPOINT").toString();


                                // This bean keeps the coordinates and is the one passed to the
                                // detail screen on a tap.
                                SalonlistBean salonlistBean = new SalonlistBean(SALON_ID,S_NAME,CONTACT,EMAIL_ID,ADDRESS,LATPOINT,LONGPOINT);
                                 salonlistArrayList.add(salonlistBean);
                                // STATUS and A_ID are read after the first bean is added, so a
                                // record lacking either leaves the first list one entry longer
                                // when the loop stops.
                                salonlistWithCheckArrayList.add(new SalonlistWithCheckBean(SALON_ID, S_NAME, CONTACT, EMAIL_ID,
                                        ADDRESS, jsonObjectTemp.getString("STATUS"), jsonObjectTemp.getString("A_ID")));

                                LogUtils.e("S_NAME ",S_NAME+" LATPOINT"+LATPOINT+" LONGPOINT"+LONGPOINT+" EMAIL_ID"+EMAIL_ID);

                            }
                            // Runs once, after every record has been parsed, and only when DATA
                            // was non-empty.
                            listviewTask();
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "salon data list is null", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Something Went Wrong", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void listviewTask() {
        // The size check is on the first list, while the adapter receives the second. The two have
        // equal length whenever this is reached from the loop above.
        if(salonlistArrayList != null && salonlistArrayList.size()>0){
            lv_salon.setAdapter(new SlonAdapter(getActivity(), salonlistWithCheckArrayList, store_status, store_msg));
            lv_salon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(getActivity(), SalonDetailAcivity.class);
                    // Row position indexes the first list, which relies on both lists having been
                    // filled in the same order.
                    i.putExtra("mylist", salonlistArrayList.get(position));
                    startActivity(i);
                }
            });
        }else{
            // Reached only when the first list is empty.
            Toast.makeText(getActivity().getApplicationContext(),
                    "Somthing Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }


}

/*
 * Fetches one message from SALONMESSAGE_URL and shows it, rendered as HTML, in a single TextView.
 * onCreateView puts placeholder text in the view and then checks connectivity. If a connection is
 * reported, GetMessage posts NAME=MSG on a background thread. onPostExecute then reads the "STR"
 * field and replaces the placeholder. A progress dialog opens in onPreExecute and closes at the
 * start of onPostExecute.
 */
package com.obrerel.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.R;
import com.obrerel.utils.Constants;
import com.obrerel.utils.LogUtils;
import com.obrerel.utils.RequestManager;
import com.obrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Message_Fragment extends Fragment{

    TextView tv_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);

        tv_message= (TextView)rootView.findViewById(R.id.tv_message);
        // The placeholder stays visible whenever no request is made or the response cannot be
        // parsed.
        tv_message.setText("Message");
        checkInternetConnection();

        return rootView;
    }






    private void checkInternetConnection() {


        boolean isInternet = Utils
                .isInternetConnectedDialog(getActivity());

        // The request starts only when Utils reports a connection; otherwise a toast appears and
        // the placeholder stays.
        if (isInternet) {
            new GetMessage(getActivity()).execute("");
        } else {
            Toast.makeText(getActivity().getApplicationContext(),
                    "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * doInBackground runs off the UI thread and hands its String to onPostExecute on the UI
     * thread. A null string there means the request threw.
     */
    public class GetMessage extends AsyncTask<String, Integer, String> implements Constants.Parameters {
        Context context;

        public GetMessage(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Stays null when the request throws, and onPostExecute treats that the same as an
            // empty body.
            String response = null;
            try {
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                nameValuePair.add(new BasicNameValuePair("NAME", "MSG"));


                response = RequestManager
                        .httpTestDataPostRequest(context, Constants.SALONMESSAGE_URL,
                                nameValuePair);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Closing the dialog before any parsing means it is dismissed even when the JSON below
            // throws.
            Utils.closeProgressDialog();

            LogUtils.e("result", " " + result);

            try {
                if (result != null && !result.isEmpty()) {

                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    // getString throws when "STR" is missing or the body is not a JSON object. The
                    // catch only prints the trace, so the placeholder stays and no toast appears.
                    String STR = jsonObj.getString("STR");
                    LogUtils.e("STR", " ==>> " + STR);




                    // Html.fromHtml interprets markup, so a value of "<b>Hi</b>" is shown as bold
                    // Hi rather than with its tags.
                    tv_message.setText(Html.fromHtml(STR+""));

                } else {
                    // Reached for a null result (a failed request) or an empty body.
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Something Went Wrong", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }



}

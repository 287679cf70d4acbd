/*
 * Lists salons with a button on each row that toggles the user's online check-in at that salon.
 * The button's current label picks the action: "Check In" posts a check-in through
 * checkreqservice, and any other label asks for confirmation and posts a removal through
 * removereqservice. Both tasks send their request off the main thread, then update the tapped
 * button and the shared bean list in place; a successful check-in stores the returned A_ID so the
 * later removal can send it. When the store status given to the constructor is "false", every
 * button shows the store message instead and cannot be tapped.
 */
package com.obrerel.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.Bean.SalonlistWithCheckBean;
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

public class SlonAdapter extends BaseAdapter {
    ArrayList<SalonlistWithCheckBean> salonlistArrayList;
    private LayoutInflater inflater;
    Context context;
    /**
     * Holds only the button of the row bound most recently; click handlers and tasks look buttons
     * up by tag instead of using this field.
     */
    Button checkIn;
    /**
     * store_status is compared with "false" ignoring case; store_msg is HTML that replaces the
     * label of every button when that comparison matches.
     */
    String store_status, store_msg;

    /**
     * store_status must not be null, because getView calls equalsIgnoreCase on it each time a row
     * is bound.
     */
    public SlonAdapter(Context context, ArrayList<SalonlistWithCheckBean> result
            , String store_status, String store_msg) {
        this.context = context;
        salonlistArrayList = result;
        this.store_status = store_status;
        this.store_msg = store_msg;
    }

    @Override
    public int getCount() {
        return salonlistArrayList.size();
    }

    /**
     * getItem and getItemId expose nothing; the click handlers and tasks read beans from
     * salonlistArrayList by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row,
                    null);

        TextView tv_salon_name = (TextView) convertView.findViewById(R.id.tv_salon_name);
        TextView tv_addreess = (TextView) convertView.findViewById(R.id.tv_addreess);

        checkIn = (Button) convertView.findViewById(R.id.check_in); // get button ref

        // The tag is the boxed position, and findViewWithTag compares tags with equals, so a
        // lookup with the same int value finds this button.
        checkIn.setTag(position); //This is the key to know which button is selected

        tv_salon_name.setText(salonlistArrayList.get(position).getS_NAME());
        // The address is parsed as HTML, so any markup in it is rendered rather than shown as
        // literal text.
        tv_addreess.setText(Html.fromHtml(salonlistArrayList.get(position).getADDRESS()));

        // convertView is copied to a final local so the anonymous listener can reach the row's
        // views.
        final View finalConvertView = convertView;
        checkIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search covers this row's view tree, which contains the button, so temp is
                // the button that was tapped.
                Button temp = (Button) finalConvertView.findViewWithTag(position);

                // The label is the only state read here: "Check In", ignoring case and surrounding
                // spaces, starts a check-in; any other label leads to the removal dialog.
                if (temp.getText().toString().trim().equalsIgnoreCase("Check In")) {

                    checkInternetConnection(context, position, finalConvertView);
                } else {
                    new AlertDialog.Builder(context)
                            .setTitle("Check In Remove")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("Do you want to remove Check In?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                // The removal request is sent only after Yes; No just dismisses
                                // the dialog and changes nothing.
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    checkInternetConnectionToRemove(context, position, finalConvertView);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .show();

                }

            }
        });


        // setClickable(false) runs after setOnClickListener, which makes a view clickable again,
        // so this order keeps the button from reacting to taps.
        if (store_status.equalsIgnoreCase("false")) {
            checkIn.setClickable(false);
            checkIn.setText(Html.fromHtml(store_msg));
            checkIn.setBackgroundColor(context.getResources().getColor(R.color.transperent));
        } else {
            for (int i = 0; i < salonlistArrayList.size(); i++) {
                Button temp = (Button) finalConvertView.findViewWithTag(position);
                // The bean's STATUS, "true" ignoring case and spaces, gives the Remove label on
                // red; any other value gives Check In on blue. This runs on every bind because a
                // recycled row may still carry the other label.
                if (salonlistArrayList.get(position).getSTATUS().trim().equalsIgnoreCase("true")) {
                    temp.setText("Remove");
                    temp.setBackgroundColor(context.getResources().getColor(R.color.red_trans));
                } else {
                    temp.setText("Check In");
                    temp.setBackgroundColor(context.getResources().getColor(R.color.holo_blue_light_trans));
                }
            }
        }
        return convertView;
    }

    /**
     * When Utils.isInternetConnectedDialog reports no connection, only a toast is shown and no
     * request is sent; otherwise the check-in task starts.
     */
    private void checkInternetConnection(Context context, int position, View v) {
        boolean isInternet = Utils.isInternetConnectedDialog(context);
        if (isInternet) {
            new checkreqservice(context, position, v).execute("");
        } else {
            Toast.makeText(context, "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connection gate as for check-in, but it starts the removal task for the row.
     */
    private void checkInternetConnectionToRemove(Context context, int position, View v) {
        boolean isInternet = Utils.isInternetConnectedDialog(context);
        if (isInternet) {
            new removereqservice(context, position, v).execute("");

        } else {
            Toast.makeText(context, "Internet is Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a check-in for one salon and, on success, switches that row to the checked-in state.
     * It keeps the position and row view it was started with and uses them again in onPostExecute.
     */
    public class checkreqservice extends AsyncTask<String, Integer, String> implements Constants.Parameters {

        Context context;
        View view;
        int position = 0;

        public checkreqservice(Context context, int position, View view) {
            this.context = context;
            this.position = position;
            this.view = view;
        }

        /**
         * The progress dialog opened here is closed at the start of onPostExecute, whatever the
         * reply.
         */
        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;

            try {


                List<NameValuePair> nameValuePair = new ArrayList<>();
                // Name, email and phone come from the "SALON" preferences; a key that is absent is
                // sent as an empty string.
                SharedPreferences sharedpreferences = context.getSharedPreferences("SALON", Context.MODE_PRIVATE);
                Log.e("userId", sharedpreferences.getString("USER_ID", ""));
                Log.e("ssp", "" + position);
                // SalonId comes from the bean at the stored position, so the request names the
                // salon of the row that was tapped.
                nameValuePair.add(new BasicNameValuePair("SalonId", salonlistArrayList.get(position).getSALON_ID()));
                nameValuePair.add(new BasicNameValuePair("NAME", sharedpreferences.getString("USER_NAME", "")));
                nameValuePair.add(new BasicNameValuePair("EMAIL", sharedpreferences.getString("EMAIL_ID", "")));
                nameValuePair.add(new BasicNameValuePair("PHONE_NO", sharedpreferences.getString("CONTACT", "")));


                // Any exception, including a network failure, leaves response null, which
                // onPostExecute reports as "Something Went Wrong".
                response = RequestManager.httpTestDataPostRequest(context, Constants.ONLINECHECKIN_URL, nameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }


        protected void onPostExecute(String result) {
            // The dialog is closed before parsing, so it goes away even when the reply is empty or
            // not valid JSON.
            Utils.closeProgressDialog();
            Button temp = (Button) view.findViewWithTag(position);
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());

                    // The check-in reply is read from the key "Status"; a missing key throws
                    // JSONException, which is caught below and only logged.
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    if (Status.equalsIgnoreCase("true")) {
                        String Message = jsonObj.getString("Message");
                        Log.e("Message", " ==>> " + Message);
                        // The bean is updated as well as the button, so later binds of this row
                        // show Remove, and A_ID is kept for the removal request.
                        salonlistArrayList.get(position).setSTATUS("true");
                        salonlistArrayList.get(position).setA_ID(jsonObj.getString("A_ID"));
                        temp.setText("Remove");
                        temp.setBackgroundColor(context.getResources().getColor(R.color.red_trans));
                        new AlertDialog.Builder(context).setTitle("Check In")
                                .setMessage(Message)
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                }).show();
                    } else {
                        // A reply whose Status is anything but "true" leaves the button and bean
                        // unchanged.
                        Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Cancels a check-in by posting the A_ID saved for that salon, then on success returns the row
     * to the Check In state. It follows the same dialog, request and reply steps as
     * checkreqservice.
     */
    public class removereqservice extends AsyncTask<String, Integer, String> implements Constants.Parameters {

        Context context;
        View view;
        int position = 0;

        public removereqservice(Context context, int position, View view) {
            this.context = context;
            this.position = position;
            this.view = view;
        }

        @Override
        protected void onPreExecute() {
            Utils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;

            try {


                List<NameValuePair> nameValuePair = new ArrayList<>();
                SharedPreferences sharedpreferences = context.getSharedPreferences("SALON", Context.MODE_PRIVATE);
                Log.e("userId", sharedpreferences.getString("USER_ID", ""));
                Log.e("ssp", "" + position);
                // A_ID is the value stored by the successful check-in for this salon; it is set
                // back to an empty string once removal succeeds.
                nameValuePair.add(new BasicNameValuePair("A_ID", salonlistArrayList.get(position).getA_ID()));

                response = RequestManager.httpTestDataPostRequest(context, Constants.REMOVECHECKIN_URL, nameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }


        protected void onPostExecute(String result) {
            Utils.closeProgressDialog();
            Button temp = (Button) view.findViewWithTag(position);
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());

                    // Unlike the check-in reply, this one is read from the upper-case key
                    // "STATUS".
                    String Status = jsonObj.getString("STATUS");
                    LogUtils.e("Status", " ==>> " + Status);
                    if (Status.equalsIgnoreCase("true")) {
                        new AlertDialog.Builder(context).setTitle("Check In Removed")
                                .setMessage("Check In Removed Successfully")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                }).show();
                    }

                    // On success the button and the bean both return to the not-checked-in state,
                    // so the next tap on this row checks in again.
                    if (Status.equalsIgnoreCase("true")) {
                        temp.setText("Check In");
                        temp.setBackgroundColor(context.getResources().getColor(R.color.holo_blue_light_trans));
                        salonlistArrayList.get(position).setSTATUS("false");
                        salonlistArrayList.get(position).setA_ID("");
                    } else {
                        Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // An empty or null reply only shows a toast; the row keeps its Remove label.
                    Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Registration screen that checks the entered name, email, password (typed twice) and contact
 * number, then posts them to the server on a background task. Picking a profile image is optional:
 * the gallery result is shown in the image view, and its content URI is kept in PROFILE_PICTURE.
 * On a successful reply, GetRegisterAsynctask reads the first user record, clears one preference
 * file and writes the user details and picture URI into the "SALON" preferences. It then opens
 * Salon_Activity and finishes this screen. The image must be picked before registering for it to
 * be saved with the user.
 */
package com.obrerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obrerel.utils.Constants;
import com.obrerel.utils.LogUtils;
import com.obrerel.utils.RequestManager;
import com.obrerel.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    ImageView profileImageView;
    Button registerTextView;
    EditText NameEditText, emailEditText, passwordEditText, retypepasswordEditText;
    EditText contactnumberEditText;
    /**
     * String form of the picked image's content URI, not a file path; null until an image is
     * picked, and read in onPostExecute when the user details are saved.
     */
    String PROFILE_PICTURE = null;
    /**
     * Request code for the gallery pick; onActivityResult ignores any result that does not carry
     * this value.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        changeStatusBarColor();
        profileImageView = (ImageView) findViewById(R.id.profileImageView);
        registerTextView = (Button) findViewById(R.id.registerTextView);
        NameEditText = (EditText) findViewById(R.id.NameEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        retypepasswordEditText = (EditText) findViewById(R.id.retypepasswordEditText);
        contactnumberEditText = (EditText) findViewById(R.id.contactnumberEditText);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on external images returns the chosen item's content URI in the
                // result intent's data.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = NameEditText.getText().toString().trim();
                String email_id = emailEditText.getText().toString().trim();
                String passWord = passwordEditText.getText().toString().trim();
                String reTypePassWord = retypepasswordEditText.getText().toString().trim();
                String contactnumber = contactnumberEditText.getText().toString().trim();

                // Checks run in this order and stop at the first failure, so each tap shows at
                // most one message; the request only starts once every check and the connectivity
                // test pass.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "Enter name.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(email_id)) {
                    Toast.makeText(getApplicationContext(), "Enter email address.", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isValidEmail(email_id)) {
                    Toast.makeText(getApplicationContext(), "Invalid email address.", Toast.LENGTH_SHORT).show();
                } else if (email_id.length() < 3 || email_id.length() >= 50) {
                    Toast.makeText(getApplicationContext(), "Invalid email address.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passWord)) {
                    Toast.makeText(getApplicationContext(), "Enter password.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(reTypePassWord)) {
                    Toast.makeText(getApplicationContext(), "Enter Retype PassWord.", Toast.LENGTH_SHORT).show();
                } else if (!passWord.equals(reTypePassWord)) {
                    Toast.makeText(getApplicationContext(), "Your PassWord is not match.", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(contactnumber)) {
                    Toast.makeText(getApplicationContext(), "Enter Contact Number.", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isInternet = Utils.isInternetConnectedDialog(RegisterActivity.this);
                    if (!isInternet) {
                        Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabled so further taps cannot start a second request while one is
                        // pending; onPostExecute enables it again whatever the outcome.
                        registerTextView.setEnabled(false);
                        // Argument order is email, password, name, contact, which doInBackground
                        // reads back as arg0[0] to arg0[3].
                        new GetRegisterAsynctask(getApplicationContext()).execute("" + email_id, "" + passWord, "" + name, "" + contactnumber);

                    }
                }
            }
        });
    }

    /**
     * Only acts on API 21 and above; on older devices the status bar keeps its default color.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.red_light));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and a missing result intent leave the current image
        // and PROFILE_PICTURE unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // With no row or no DATA column the path stays null and the cursor is still closed.
            boolean hasRow = cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            LogUtils.e("selectedImage", "" + selectedImage);
            ImageView picasoimgView = (ImageView) findViewById(R.id.profileImageView);
            // Picasso loads the content URI directly and scales it to 300 by 300 pixels before
            // placing it in the image view.
            Picasso.with(this).
                    load(selectedImage).
                    resize(300, 300)
                    .into(picasoimgView);
            PROFILE_PICTURE = String.valueOf(selectedImage);
            LogUtils.e("PROFILE_PICTURE", ""+PROFILE_PICTURE);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity without calling super, so this activity is not finished and stays on
        // the back stack beneath it.
        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
    }

    /**
     * Inner, non-static class, so it uses the activity's button, PROFILE_PICTURE,
     * getSharedPreferences, startActivity and finish directly.
     */
    public class GetRegisterAsynctask extends AsyncTask<String, Integer, String> implements
            Constants.Parameters {
        Context context;
        /**
         * The four inputs as passed to execute; onPostExecute declares locals with the same names
         * that hide these fields.
         */
        String EMAIL_ID;
        String PASS;
        String USER_NAME;
        String CONTACT;

        public GetRegisterAsynctask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Dialog shown against the activity; onPostExecute closes it before looking at the
            // result.
            Utils.showProgressDialog(RegisterActivity.this);
        }

        // This is run in a background thread
        @Override
        protected String doInBackground(String... arg0) {
            // Stays null if anything in the try throws, and onPostExecute treats null as a failed
            // request.
            String response = null;
            try {
                EMAIL_ID = arg0[0];
                PASS = arg0[1];
                USER_NAME = arg0[2];
                CONTACT = arg0[3];

                // The capacity of 2 is only a starting size; the list grows to hold the four form
                // fields the server reads by these keys.
                List<NameValuePair> nameValuePair = new ArrayList<>(2);
                nameValuePair.add(new BasicNameValuePair("EMAIL_ID", EMAIL_ID));
                nameValuePair.add(new BasicNameValuePair("PASS", PASS));
                nameValuePair.add(new BasicNameValuePair("USER_NAME", USER_NAME));
                nameValuePair.add(new BasicNameValuePair("CONTACT", CONTACT));
                response = RequestManager.httpTestDataPostRequest(context,
                        Constants.REGISTRATION_URL, nameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        // This runs on the UI thread
        @Override
        protected void onPostExecute(String result) {
            // Re-enabled and the dialog closed before parsing, so a parse exception below still
            // leaves the form usable.
            registerTextView.setEnabled(true);
            Utils.closeProgressDialog();
            LogUtils.e("result", " " + result);
            try {
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObj = new JSONObject(result);
                    LogUtils.e("jsonObj length", " ==>> " + jsonObj.length());
                    String Status = jsonObj.getString("Status");
                    LogUtils.e("Status", " ==>> " + Status);
                    // Case-sensitive match: only the exact string "true" counts as success.
                    if (Status.equals("true")) {
                        String Message = jsonObj.getString("Message");
                        LogUtils.e("Message", " ==>> " + Message);
                        // Only the first DATA element is used. If DATA is absent (null here) or
                        // empty, the calls below throw, the catch swallows it, and nothing is
                        // saved or shown.
                        JSONArray jsonDATAArray = jsonObj.optJSONArray("DATA");
                        LogUtils.e("postsearch", "length ==>> " + jsonDATAArray.length());
                        JSONObject jsonObjectTemp = jsonDATAArray.getJSONObject(0);
                        String USER_ID = jsonObjectTemp.getString("USER_ID").toString();
                        String USER_NAME = jsonObjectTemp.getString("USER_NAME").toString();
                        String CONTACT = jsonObjectTemp.getString("CONTACT").toString();
                        String EMAIL_ID = jsonObjectTemp.getString("EMAIL_ID").toString();
                        LogUtils.e("USER_NAME ", USER_NAME + " USER_ID" + USER_ID + " CONTACT" + CONTACT + " EMAIL_ID" + EMAIL_ID);

                        // Reset the stored salon preferences
                        context.getSharedPreferences(SALON_PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();

                        // The same "SALON" file, cleared just above; the user details go here.
                        SharedPreferences sharedpreferences = getSharedPreferences("SALON",
                                Context.MODE_PRIVATE);
                        // The details are written after the clear above, so only these keys and
                        // isFirstTime remain in the file.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("USER_ID", USER_ID);
                        editor.putString("USER_NAME", USER_NAME);
                        editor.putString("CONTACT", CONTACT);
                        editor.putString("EMAIL_ID", EMAIL_ID);
                        // When no image was picked, PROFILE_PICTURE is null; SharedPreferences
                        // treats putString with null as removing the key, so the read below yields
                        // "".
                        editor.putString("PROFILE_PICTURE", PROFILE_PICTURE);
                        editor.putBoolean("isFirstTime", false);
                        // commit writes synchronously, so the reads that follow see the values
                        // just stored.
                        editor.commit();
                        String EMAIL_ID1 = sharedpreferences.getString("EMAIL_ID", "");
                        String CONTACT1 = sharedpreferences.getString("CONTACT", "");
                        String USER_NAME1 = sharedpreferences.getString("USER_NAME", "");
                        String USER_ID1 = sharedpreferences.getString("USER_ID", "");
                        String PROFILE_PICTURE1 = sharedpreferences.getString("PROFILE_PICTURE", "");
                        LogUtils.e("sharedpreferences =", "" + EMAIL_ID1 + CONTACT1 + USER_NAME1 + USER_ID1 + " " + PROFILE_PICTURE1);
                        // finish after starting Salon_Activity removes the registration screen, so
                        // back does not return to it.
                        Intent intent = new Intent(RegisterActivity.this, Salon_Activity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Reached when the server answers but Status is anything other than
                        // "true".
                        Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when the request threw or returned an empty body.
                    Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}

/*
 * Shows the signed-in user's email, contact number and name, read from the "SALON" preferences
 * file, and offers a sign-out button. On sign-out the same file is wiped, and MainActivity starts
 * as the only activity of a fresh task. Profile_Fragment and Slon_Fragment read this file too, so
 * after sign-out they see only defaults.
 */
package com.obrerel.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obrerel.MainActivity;
import com.obrerel.R;
import com.obrerel.utils.Constants;

public class Logout_Fragment extends Fragment implements Constants.Parameters {
    EditText NameTextView;
    EditText contactnumberTextView, emailTextView;
    ImageView profileImageView;
    Button signoutTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_logout, container, false);

        contactnumberTextView = (EditText) rootView.findViewById(R.id.contactnumberTextView);
        emailTextView = (EditText) rootView.findViewById(R.id.emailTextView);
        NameTextView = (EditText) rootView.findViewById(R.id.NameTextView);
        profileImageView = (ImageView) rootView.findViewById(R.id.profileImageView);

        signoutTextView = (Button) rootView.findViewById(R.id.signoutTextView);

        // Any key that is not stored reads back as an empty string, so the fields are blank rather
        // than null.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("SALON", Context.MODE_PRIVATE);


        String EMAIL_ID1 = sharedpreferences.getString("EMAIL_ID", "");
        String CONTACT1 = sharedpreferences.getString("CONTACT", "");
        String USER_NAME1 = sharedpreferences.getString("USER_NAME", "");

        emailTextView.setText(EMAIL_ID1);
        contactnumberTextView.setText(CONTACT1);
        NameTextView.setText(USER_NAME1);

        signoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("SALON", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // clear() removes every key in "SALON", not only the three shown here. commit()
                // writes synchronously, so the store is already empty when MainActivity starts and
                // reads it.
                editor.clear().commit();

                Intent intent = new Intent(getActivity(),
                        MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the current task,
                // so Back cannot return to screens of the signed-out session.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Ends the host activity as well, in case it was not removed with the cleared
                // task.
                getActivity().finish();
            }
        });

        return rootView;
    }

}

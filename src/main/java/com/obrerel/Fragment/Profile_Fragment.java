/*
 * Shows the stored email, contact number and name from the "SALON" preferences and wires four text
 * links to information pages. onCreateView keeps the inflated root in a field because initTextview
 * looks up the links through it, so the root must be assigned before initTextview runs. The values
 * come from the same file that Logout_Fragment clears, so after sign-out all three fields read as
 * empty.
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
import android.widget.EditText;
import android.widget.TextView;

import com.obrerel.ContactUsActivity;
import com.obrerel.ExtraActivity;
import com.obrerel.R;
import com.obrerel.utils.Constants;

public class Profile_Fragment extends Fragment implements Constants.Parameters {

    EditText contactnumberTextView, emailTextView;
    EditText NameTextView;
    TextView tv_help,tv_contactus,tv_about,tv_privacy;
    /**
     * Kept as a field rather than a local because initTextview finds its views through it.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        contactnumberTextView = (EditText) rootView.findViewById(R.id.contactnumberTextView);
        emailTextView = (EditText) rootView.findViewById(R.id.emailTextView);
        NameTextView = (EditText) rootView.findViewById(R.id.NameTextView);

        // Must come after the inflation above; called earlier, the lookups in initTextview would
        // run on a null rootView.
        initTextview();
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("SALON", Context.MODE_PRIVATE);


        // Read each time the view is created, so a change stored elsewhere shows up the next time
        // this fragment is inflated.
        String EMAIL_ID1 = sharedpreferences.getString("EMAIL_ID", "");
        String CONTACT1 = sharedpreferences.getString("CONTACT", "");
        String USER_NAME1 = sharedpreferences.getString("USER_NAME", "");

        emailTextView.setText(EMAIL_ID1);
        contactnumberTextView.setText(CONTACT1);
        NameTextView.setText(USER_NAME1);

        return rootView;
    }

    /**
     * The contact link opens ContactUsActivity, the others ExtraActivity. The "name" extra (HELP,
     * CONTACT, ABOUT_US or PR_PO) tells the pages apart.
     */
    private void initTextview() {
        // All four lookups go through the rootView field, not through a parameter.
        tv_help=(TextView)rootView.findViewById(R.id.tv_help);
        tv_contactus=(TextView)rootView.findViewById(R.id.tv_contactus);
        tv_about=(TextView)rootView.findViewById(R.id.tv_about);
        tv_privacy=(TextView)rootView.findViewById(R.id.tv_privacy);

        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),ExtraActivity.class);
                i.putExtra("name","HELP");
                // No flags are set, so the new page sits above the host activity and Back returns
                // to this screen.
                startActivity(i);
            }
        });
        tv_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),ContactUsActivity.class);
                i.putExtra("name","CONTACT");
                startActivity(i);
            }
        });

        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),ExtraActivity.class);
                i.putExtra("name","ABOUT_US");
                startActivity(i);
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),ExtraActivity.class);
                i.putExtra("name","PR_PO");
                startActivity(i);
            }
        });



    }
}

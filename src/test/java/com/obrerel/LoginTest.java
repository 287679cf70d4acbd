/*
 * Exercises the login form on MainActivity: logIn starts a fresh activity, types the email and
 * password, and presses the button. The success and refusal cases wait for the asynchronous reply
 * and then inspect shared preferences. The validation cases read the latest toast right after the
 * click and expect the button to stay enabled.
 */
package com.obrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obrerel.utils.ForgotPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SalonTestBase {

    private MainActivity logIn(String email, String password) {
        MainActivity activity = start(MainActivity.class, null);
        ((EditText) activity.findViewById(R.id.userNameEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.passWordEditText)).setText(password);
        activity.findViewById(R.id.logInTextView).performClick();
        return activity;
    }

    @Test
    public void logInSavesUserAndOpensMainScreen() throws Exception {
        // The spaces around the email show the address is trimmed before it is checked and sent.
        MainActivity activity = logIn(" asha@example.com ", "secret1");
        waitUntil(activity::isFinishing);
        assertEquals(Salon_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Success stores the user's id, name and contact, and sets isFirstTime to false.
        assertEquals("1", prefs().getString("USER_ID", ""));
        assertEquals("Asha Rao", prefs().getString("USER_NAME", ""));
        assertEquals("5550101", prefs().getString("CONTACT", ""));
        assertFalse(prefs().getBoolean("isFirstTime", true));
    }

    @Test
    public void refusedLoginSavesNothing() throws Exception {
        MainActivity activity = logIn("asha@example.com", "wrong");
        waitForToast("Something Went Wrong");
        assertFalse(activity.isFinishing());
        // A refused login writes no USER_ID and leaves the button enabled for another try.
        assertFalse(prefs().contains("USER_ID"));
        assertEquals(true, activity.findViewById(R.id.logInTextView).isEnabled());
    }

    @Test
    public void formIsCheckedBeforeSending() {
        // Each row is email, password and expected toast. The third row's address ends in a
        // 52-character domain label that must be rejected, and a one-space password counts as
        // empty.
        String[][] cases = {{"", "x", "Enter email address."}, {"asha@", "x", "Invalid email address."},
                {"a@b.co" + "m".repeat(50), "x", "Invalid email address."}, {"asha@example.com", " ", "Enter password."}};
        for (String[] c : cases) {
            MainActivity activity = logIn(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals(true, activity.findViewById(R.id.logInTextView).isEnabled());
        }
        // Valid input is used here, so the only thing that can stop the login is the connectivity
        // check.
        goOffline();
        logIn("asha@example.com", "secret1");
        assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerAndForgotLinksOpenTheirScreens() {
        MainActivity activity = start(MainActivity.class, null);
        activity.findViewById(R.id.registerTextView).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.forgotPass).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // Null here shows each link started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

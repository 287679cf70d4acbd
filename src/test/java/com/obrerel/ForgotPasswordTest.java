/*
 * Drives ForgotPasswordActivity by filling the email field and pressing send. It checks the toasts
 * for server replies and for the checks made before any request. Server replies arrive
 * asynchronously, so those cases wait for the toast, while local rejections are read right after
 * the click.
 */
package com.obrerel;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.obrerel.utils.ForgotPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends SalonTestBase {

    private void send(ForgotPasswordActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        activity.findViewById(R.id.sendMail).performClick();
    }

    @Test
    public void showsTheServersAnswer() throws Exception {
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class, null);
        send(activity, "asha@example.com");
        // The text comes from the server's reply, so a registered and an unregistered address give
        // different messages.
        waitForToast("A password reset link was sent to asha@example.com");
        send(activity, "nobody@example.com");
        waitForToast("No account is registered with nobody@example.com");
    }

    @Test
    public void addressIsCheckedBeforeSending() {
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class, null);
        send(activity, "");
        assertEquals("Enter email address.", ShadowToast.getTextOfLatestToast());
        send(activity, "not-an-address");
        assertEquals("Invalid email address.", ShadowToast.getTextOfLatestToast());
        // A valid address is used after going offline, so only the connectivity check can stop the
        // request.
        goOffline();
        send(activity, "asha@example.com");
        assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives RegisterActivity: fill starts a fresh activity and types the five fields. Tests pick a
 * profile picture through a content cursor they supply, press register, and check the stub
 * server's users and the saved preferences. The stub starts with two users, and the validation and
 * refusal tests count them to show none was added.
 */
package com.obrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends SalonTestBase {

    private RegisterActivity fill(String name, String email, String password, String retype, String contact) {
        RegisterActivity activity = start(RegisterActivity.class, null);
        ((EditText) activity.findViewById(R.id.NameEditText)).setText(name);
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        ((EditText) activity.findViewById(R.id.retypepasswordEditText)).setText(retype);
        ((EditText) activity.findViewById(R.id.contactnumberEditText)).setText(contact);
        return activity;
    }

    @Test
    public void registerWithPickedPictureSavesUserAndOpensMainScreen() throws Exception {
        // An old MESSAGE is saved first so the test can show registration removes it.
        prefs().edit().putString("MESSAGE", "old").commit();
        RegisterActivity activity = fill("Cara Lee", "cara@example.com", "pw1", "pw1", "5550103");
        activity.findViewById(R.id.profileImageView).performClick();
        // Tapping the picture starts a pick for a result, which the test answers itself below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://gallery.example/images/7");
        // This cursor reports one row whose DATA column, at index 0, holds a file path.
        shadowOf(activity.getContentResolver()).setCursor(picture, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return "/sdcard/cara.jpg";
            }

            @Override
            public void close() {
            }
        });
        // Delivering RESULT_OK with the picture's URI runs the activity's result handling as if
        // the gallery had answered.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        activity.findViewById(R.id.registerTextView).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Salon_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The new user is the third on the server; PROFILE_PICTURE holds the content URI, not the
        // file path from the cursor.
        assertEquals("cara@example.com", server.users.get(2).EMAIL_ID);
        assertEquals(server.users.get(2).USER_ID, prefs().getString("USER_ID", ""));
        assertEquals(picture.toString(), prefs().getString("PROFILE_PICTURE", ""));
        // Registering removes MESSAGE from preferences.
        assertFalse(prefs().contains("MESSAGE"));
    }

    @Test
    public void pickedPictureWithoutPathRowIsStillShownAndSaved() throws Exception {
        RegisterActivity activity = fill("Dev Roy", "dev@example.com", "pw2", "pw2", "5550104");
        activity.findViewById(R.id.profileImageView).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://gallery.example/images/8");
        // An array so the anonymous cursor can record that it was closed.
        boolean[] closed = {false};
        shadowOf(activity.getContentResolver()).setCursor(picture, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public int getColumnIndex(String column) {
                return -1;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The cursor must be closed even when no row was read.
        assertTrue(closed[0]);

        activity.findViewById(R.id.registerTextView).performClick();
        waitUntil(activity::isFinishing);
        // The URI is still saved when no file path was found.
        assertEquals(picture.toString(), prefs().getString("PROFILE_PICTURE", ""));
    }

    @Test
    public void formIsCheckedBeforeSending() {
        // Each row is name, email, password, retype, contact and expected toast. Each row breaks
        // exactly one field, and a one-space contact counts as empty.
        String[][] cases = {{"", "c@e.com", "p", "p", "1", "Enter name."},
                {"C", "", "p", "p", "1", "Enter email address."},
                {"C", "c@", "p", "p", "1", "Invalid email address."},
                {"C", "c@e.com", "", "p", "1", "Enter password."},
                {"C", "c@e.com", "p", "", "1", "Enter Retype PassWord."},
                {"C", "c@e.com", "p", "q", "1", "Your PassWord is not match."},
                {"C", "c@e.com", "p", "p", " ", "Enter Contact Number."}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3], c[4]).findViewById(R.id.registerTextView).performClick();
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        // No rejected form reached the server, which still holds its two starting users.
        assertEquals(2, server.users.size());
    }

    @Test
    public void registeredEmailIsRefused() throws Exception {
        RegisterActivity activity = fill("Asha", "asha@example.com", "pw", "pw", "1");
        activity.findViewById(R.id.registerTextView).performClick();
        waitForToast("Something went Wrong");
        // After a refusal the activity stays open, the button is enabled again and the user count
        // is unchanged.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.registerTextView).isEnabled());
        assertEquals(2, server.users.size());
    }
}

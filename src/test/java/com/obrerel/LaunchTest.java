/*
 * Resolves the package's launch intent, asserts it names MainActivity and starts it. It then
 * checks what MainActivity does with and without a saved sign-in.
 */
package com.obrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

/** Starts the app as the launcher does. The README's start command runs this class. */
public class LaunchTest extends SalonTestBase {

    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage("com.obrerel");
        // Fails early if the manifest's launcher entry names another activity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return start(MainActivity.class, launcher);
    }

    @Test
    public void launcherOpensLoginForm() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userNameEditText).getVisibility());
        assertTrue(activity.findViewById(R.id.logInTextView).isEnabled());
        // With no saved user, the login form stays on screen and no other activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedLoginSkipsToMainScreen() {
        // After signIn, the same launch goes straight to Salon_Activity and MainActivity finishes
        // itself.
        signIn();
        MainActivity activity = launch();
        assertEquals(Salon_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

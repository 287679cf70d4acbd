/*
 * Base class for these Robolectric tests. Before each test it starts a fresh SalonServer on a free
 * port, loaded from the data file, and points every public static String field of Constants at
 * that server's host; after the test it stops the server. It also provides helpers that save a
 * login, cut the network, start activities, and poll the main looper until background work has
 * produced the expected state.
 */
package com.obrerel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.obrerel.stub.SalonServer;
import com.obrerel.utils.Constants;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Starts the salon server stand-in for each test and points Constants' URLs at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SalonTestBase {
    /**
     * A new server is made for every test, so check-ins and requests added by one test never reach
     * the next one.
     */
    protected SalonServer server;
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; baseUrl() reads back the port that was
        // actually bound.
        server = SalonServer.start("stubs/salon-data.json", 0);
        for (Field field : Constants.class.getFields()) {
            if (field.getType() == String.class) {
                field.set(null, ((String) field.get(null)).replaceFirst("^https?://[^/]+", server.baseUrl()));
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences prefs() {
        // The file name and keys must match those the app reads, or the screens see no logged-in
        // user.
        return app.getSharedPreferences("SALON", Context.MODE_PRIVATE);
    }

    /** Saves Asha's login as MainActivity does after a successful login. */
    protected void signIn() {
        // commit() writes synchronously, so the login is stored before the activity that reads it
        // is started.
        prefs().edit().putString("USER_ID", "1").putString("USER_NAME", "Asha Rao").putString("CONTACT", "5550101")
                .putString("EMAIL_ID", "asha@example.com").putBoolean("isFirstTime", false).commit();
    }

    protected void goOffline() {
        // A null active network is what the app's connectivity check sees as having no internet.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Signs in, opens the main screen and chooses its navigation entry. */
    protected Salon_Activity openEntry(int entry) {
        signIn();
        Salon_Activity activity = start(Salon_Activity.class, null);
        // Calls the menu handler directly with a menu item whose id is the entry number, then
        // idles the looper so the work it posts has run.
        activity.onOptionsItemSelected(new RoboMenuItem(entry));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through creation up to resumed; the idle that follows runs
        // anything those callbacks posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper while the AsyncTasks work, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to ten seconds, idling the main looper so that finished
        // background tasks deliver their results. The final assert checks the condition once more,
        // so a condition that becomes true at the deadline still passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Only the most recent toast is compared, so an earlier toast with the same text would
        // also satisfy this wait.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

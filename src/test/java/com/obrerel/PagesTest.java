/*
 * Starts each page with the base class helpers and compares what it shows with the stub server's
 * pages and user data. HTML pages load into the web_message WebView and are checked by
 * waitForPage. It polls until loadDataWithBaseURL has been called and then requires the data to
 * match exactly. The offline case checks that only the connectivity toast appears and nothing is
 * loaded.
 */
package com.obrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The message, profile, info and contact pages, and signing out. */
public class PagesTest extends SalonTestBase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WebView webView(android.app.Activity activity) {
        return (WebView) activity.findViewById(R.id.web_message);
    }

    private static void waitForPage(android.app.Activity activity, String html) throws Exception {
        // The page loads after a network reply, so the last loadDataWithBaseURL call is polled for
        // until one exists.
        waitUntil(() -> shadowOf(webView(activity)).getLastLoadDataWithBaseURL() != null);
        assertEquals(html, shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void messageEntryShowsTheMessage() throws Exception {
        Salon_Activity activity = openEntry(3);
        // The text view changes from its layout text only once the message arrives.
        waitUntil(() -> text(activity, R.id.tv_message).equals("Welcome! Check in online and skip the queue."));
    }

    @Test
    public void messageActivityShowsAndKeepsTheMessage() throws Exception {
        signIn();
        MessageActivity activity = start(MessageActivity.class, null);
        waitForPage(activity, server.pages.get("MSG"));
        // The loaded page is also kept under MESSAGE in preferences.
        assertEquals(server.pages.get("MSG"), prefs().getString("MESSAGE", ""));
    }

    @Test
    public void profileShowsUserAndOpensItsFourPages() throws Exception {
        Salon_Activity activity = openEntry(4);
        assertEquals("Asha Rao", text(activity, R.id.NameTextView));
        assertEquals("asha@example.com", text(activity, R.id.emailTextView));
        assertEquals("5550101", text(activity, R.id.contactnumberTextView));
        // Links and names are parallel arrays; index 1, the contact link, opens ContactUsActivity
        // and the rest open ExtraActivity.
        int[] links = {R.id.tv_help, R.id.tv_contactus, R.id.tv_about, R.id.tv_privacy};
        String[] names = {"HELP", "CONTACT", "ABOUT_US", "PR_PO"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(names[i], page.getStringExtra("name"));
            Class<?> screen = i == 1 ? ContactUsActivity.class : ExtraActivity.class;
            assertEquals(screen.getName(), page.getComponent().getClassName());
            if (i != 1) {
                // Each page is started from the captured intent, must show its name extra as the
                // action bar title, and load that page's HTML.
                ExtraActivity extra = start(ExtraActivity.class, page);
                assertEquals(names[i], extra.getSupportActionBar().getTitle());
                waitForPage(extra, server.pages.get(names[i]));
            }
        }
    }

    @Test
    public void contactUsShowsTextAndSalonsOnTheMap() throws Exception {
        ContactUsActivity activity = start(ContactUsActivity.class,
                new Intent(app, ContactUsActivity.class).putExtra("name", "CONTACT"));
        waitForPage(activity, server.pages.get("CONTACT"));
        GoogleMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        waitUntil(() -> map.getMarkers().size() == server.salons.size());
        assertEquals("Blue Comb", map.getMarkers().get(1).getTitle());
        // Contact places one marker per salon like Home, but at zoom 11.
        assertEquals(11f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void signOutClearsUserAndReturnsToLogin() {
        // Entry 6 is Logout, whose fragment shows the user's name before signing out.
        Salon_Activity activity = openEntry(6);
        assertEquals("Asha Rao", text(activity, R.id.NameTextView));
        activity.findViewById(R.id.signoutTextView).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // The login intent clears the task so Back cannot return to the signed-in screens, and
        // sign-out leaves preferences empty.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(activity.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void offlinePagesShowOnlyAToast() {
        goOffline();
        Salon_Activity activity = openEntry(3);
        assertEquals("Internet is Not Available", ShadowToast.getTextOfLatestToast());
        // Offline, the fragment keeps its layout text and only the toast appears.
        assertEquals("Message", text(activity, R.id.tv_message));
        // Cleared so the next check can only see the toast from ExtraActivity.
        ShadowToast.reset();
        ExtraActivity extra = start(ExtraActivity.class, new Intent(app, ExtraActivity.class).putExtra("name", "HELP"));
        assertEquals("Internet is Not Available", ShadowToast.getTextOfLatestToast());
        // No page is loaded while offline.
        assertNull(shadowOf(webView(extra)).getLastLoadDataWithBaseURL());
    }
}

/*
 * Opens Salon_Activity through the base class's openEntry and checks what it shows. This covers
 * the Home map, every menu entry, checking in from a marker's info window, and the checked-in
 * list. shown reads the fragment in frame_container, and homeMap waits until the map holds one
 * marker per salon on the stub server.
 */
package com.obrerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.obrerel.Fragment.Chekin_Salon_Fragment;
import com.obrerel.Fragment.Home_Fragment;
import com.obrerel.Fragment.Logout_Fragment;
import com.obrerel.Fragment.Message_Fragment;
import com.obrerel.Fragment.Profile_Fragment;
import com.obrerel.Fragment.Slon_Fragment;
import com.obrerel.stub.SalonServer;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainScreenTest extends SalonTestBase {

    private Salon_Activity openMainScreen() {
        // Entry 0 is Home, the fragment onCreate shows on a fresh start.
        return openEntry(0);
    }

    private static Fragment shown(Salon_Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private GoogleMap homeMap(Salon_Activity activity) throws Exception {
        GoogleMap map = ((MapView) shown(activity).getView().findViewById(R.id.mapView)).getMap();
        // Markers are added after an asynchronous fetch, so the count is polled rather than read
        // at once.
        waitUntil(() -> map.getMarkers().size() == server.salons.size());
        return map;
    }

    @Test
    public void opensOnHomeMapWithAMarkerPerSalon() throws Exception {
        GoogleMap map = homeMap(openMainScreen());
        assertEquals("Rose Cuts", map.getMarkers().get(0).getTitle());
        assertEquals("Blue Comb", map.getMarkers().get(1).getTitle());
        assertEquals(40.7128, map.getCameraPosition().target.latitude, 1e-9);
        // Zoom is compared with zero tolerance, so any change to Home's camera zoom fails here.
        assertEquals(3f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void eachNavigationEntryShowsItsScreen() {
        Salon_Activity activity = openMainScreen();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // One item per nav_items entry; item i has id i, so menu.getItem(i) reaches each switch
        // case in order.
        assertEquals(7, menu.size());
        // null marks the Help entry, which starts ExtraActivity instead of swapping the fragment.
        Class<?>[] screens = {Home_Fragment.class, Slon_Fragment.class, Chekin_Salon_Fragment.class,
                Message_Fragment.class, Profile_Fragment.class, null, Logout_Fragment.class};
        for (int i = 0; i < screens.length; i++) {
            activity.onOptionsItemSelected(menu.getItem(i));
            // Idling the main looper lets the committed fragment transaction run before the
            // container is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (screens[i] == null) {
                Intent help = shadowOf(activity).getNextStartedActivity();
                assertEquals(ExtraActivity.class.getName(), help.getComponent().getClassName());
                assertEquals("HELP", help.getStringExtra("name"));
                // Help leaves the fragment from the previous entry, index 4, in place.
                assertEquals(Profile_Fragment.class, shown(activity).getClass());
            } else {
                assertEquals(screens[i], shown(activity).getClass());
            }
        }
    }

    @Test
    public void mapInfoWindowChecksInAtThatSalon() throws Exception {
        GoogleMap map = homeMap(openMainScreen());
        // Tapping the second marker's info window checks in at that salon.
        map.clickInfoWindow(map.getMarkers().get(1));
        waitForToast("You are checked in at Blue Comb");
        // The newest recorded check-in must carry that salon's id and the signed-in user's name,
        // email and phone.
        SalonServer.Request checkIn = server.checkIns.get(server.checkIns.size() - 1);
        assertEquals("2", checkIn.SalonId);
        assertEquals("Asha Rao", checkIn.NAME);
        assertEquals("asha@example.com", checkIn.EMAIL);
        assertEquals("5550101", checkIn.PHONE_NO);
    }

    @Test
    public void checkedInListShowsWaitingTime() throws Exception {
        // The check-in is added to the stub server before the screen opens, so the list has
        // exactly one row to render.
        SalonServer.Request checkIn = new SalonServer.Request();
        checkIn.A_ID = "50";
        checkIn.SalonId = "1";
        checkIn.EMAIL = "asha@example.com";
        server.checkIns.add(checkIn);
        ListView list = (ListView) openEntry(2).findViewById(R.id.lv_salon);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Rose Cuts", ((TextView) row.findViewById(R.id.tv_salon_name)).getText().toString());
        assertEquals("12 Main Street", ((TextView) row.findViewById(R.id.tv_ad)).getText().toString());
        // The waiting time is shown with a " min" suffix.
        assertEquals("20 min", ((TextView) row.findViewById(R.id.tv_wait)).getText().toString());
    }
}

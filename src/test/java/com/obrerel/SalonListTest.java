/*
 * Tests the salon list reached from the main screen's navigation entry 1, running against the
 * local server that SalonTestBase starts. Each test loads the list through salonList(), which
 * stores the activity and waits until one row exists for each salon the server holds. The tests
 * then click rows and their check-in buttons, answer the AlertDialogs that follow, and check both
 * the row labels and the server's own lists. The last tests go on to the detail screen and the
 * services screen, following the Intent extras each screen passes to the next one.
 */
package com.obrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrerel.Bean.SalonlistBean;
import com.obrerel.stub.SalonServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SalonListTest extends SalonTestBase {
    /**
     * Set only by salonList(), so a test must call salonList() before it reads this field, as
     * rowOpensDetailWhoseListOpensServicesThatRequest does when it reads the next started
     * activity.
     */
    private Salon_Activity activity;

    /** Opens main-screen entry 1 and waits for its rows. */
    private ListView salonList() throws Exception {
        activity = openEntry(1);
        ListView list = (ListView) activity.findViewById(R.id.lv_salon);
        // The list loads in the background, so this waits until the adapter is set and there is
        // exactly one child view for each salon in server.salons; until then getChildAt could
        // return null or a partly built list.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == server.salons.size());
        return list;
    }

    /**
     * The view with the given id must be a TextView or a subclass of it; Buttons pass, which is
     * why the check_in button is read this way further down.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void answer(String message, int button) {
        // The newest dialog is the one checked, and its message is asserted before the click, so
        // an unexpected or stale dialog fails the test here. The idle() after the click runs the
        // button handler's work on the main thread.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowChecksInThenRemoves() throws Exception {
        View row = salonList().getChildAt(0);
        Button button = row.findViewById(R.id.check_in);
        assertEquals("Rose Cuts", text(row, R.id.tv_salon_name));
        assertEquals("12 Main Street", text(row, R.id.tv_addreess));
        assertEquals("Check In", button.getText().toString());

        button.performClick();
        // The check-in request finishes asynchronously, so the test waits for the label to change
        // before it looks for the confirmation dialog.
        waitUntil(() -> button.getText().toString().equals("Remove"));
        answer("You are checked in at Rose Cuts", DialogInterface.BUTTON_POSITIVE);
        // The server appends check-ins in arrival order, so the last entry is the one just made by
        // this click.
        SalonServer.Request checkIn = server.checkIns.get(server.checkIns.size() - 1);
        assertEquals("1", checkIn.SalonId);
        assertEquals("asha@example.com", checkIn.EMAIL);

        // First answer No to the remove question; the server must still hold the same check-in
        // afterwards.
        button.performClick();
        answer("Do you want to remove Check In?", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(server.checkIns.contains(checkIn));
        button.performClick();
        answer("Do you want to remove Check In?", DialogInterface.BUTTON_POSITIVE);
        // Answering Yes sends the removal, the label goes back to Check In, and a second dialog
        // reports success before the server copy is gone.
        waitUntil(() -> button.getText().toString().equals("Check In"));
        answer("Check In Removed Successfully", DialogInterface.BUTTON_POSITIVE);
        assertFalse(server.checkIns.contains(checkIn));
    }

    @Test
    public void listShowsTheUsersCheckInsAsRemove() throws Exception {
        // Seeds a check-in for salon 2 under the signed-in user's email before the list is
        // requested. The list reply therefore marks row 1 as checked in with A_ID 50, while row 0
        // stays Check In.
        SalonServer.Request checkIn = new SalonServer.Request();
        checkIn.A_ID = "50";
        checkIn.SalonId = "2";
        checkIn.EMAIL = "asha@example.com";
        server.checkIns.add(checkIn);
        ListView list = salonList();
        assertEquals("Check In", text(list.getChildAt(0), R.id.check_in));
        Button button = list.getChildAt(1).findViewById(R.id.check_in);
        assertEquals("Remove", button.getText().toString());
        button.performClick();
        answer("Do you want to remove Check In?", DialogInterface.BUTTON_POSITIVE);
        // The success dialog is not answered; the test only waits until the server has dropped
        // this A_ID.
        waitUntil(() -> !server.checkIns.contains(checkIn));
    }

    @Test
    public void closedStoreShowsItsMessageOnEveryRow() throws Exception {
        // Set before the list loads, so the list reply itself reports the store as closed. Each
        // row then shows the closed message as its label and is made unclickable.
        server.checkinOpen = false;
        ListView list = salonList();
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = list.getChildAt(i).findViewById(R.id.check_in);
            assertEquals("Check-in is closed until 9 am", button.getText().toString());
            assertFalse(button.isClickable());
        }
    }

    @Test
    public void refusedCheckInKeepsTheRow() throws Exception {
        Button button = salonList().getChildAt(0).findViewById(R.id.check_in);
        // Closed only after the rows were drawn, so the button still reads Check In, but the
        // server refuses the request. The app shows a toast and leaves the label unchanged.
        server.checkinOpen = false;
        button.performClick();
        waitForToast("Something Went Wrong");
        assertEquals("Check In", button.getText().toString());
        // With no active network the toast is already shown when performClick returns, so it is
        // read directly without waiting.
        goOffline();
        button.performClick();
        assertEquals("Internet is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOpensDetailWhoseListOpensServicesThatRequest() throws Exception {
        ListView list = salonList();
        // Position 1 is the second salon; its SalonlistBean travels to the detail screen in the
        // "mylist" extra.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Blue Comb", ((SalonlistBean) detailIntent.getSerializableExtra("mylist")).getS_NAME());

        SalonDetailAcivity detail = start(SalonDetailAcivity.class, detailIntent);
        assertEquals("Blue Comb", ((TextView) detail.findViewById(R.id.tv_salon_name)).getText().toString());
        // The detail screen writes the salon's latitude and longitude after the literal prefix
        // "latlong :".
        assertEquals("latlong :40.7306 -73.9866", ((TextView) detail.findViewById(R.id.tv_ad)).getText().toString());
        ListView salons = (ListView) detail.findViewById(R.id.lv_salon);
        waitUntil(() -> salons.getAdapter() != null);
        // The detail screen's own list holds every salon the server has, not just the one that was
        // chosen.
        assertEquals(server.salons.size(), salons.getAdapter().getCount());
        assertEquals("Rose Cuts", text(salons.getChildAt(0), R.id.tv_salon_name));
        salons.performItemClick(salons.getChildAt(0), 0, 0);
        Intent servicesIntent = shadowOf(detail).getNextStartedActivity();
        // Row 0 is Rose Cuts, whose SalonId "1" is the only extra that the services screen is
        // given.
        assertEquals("1", servicesIntent.getStringExtra("SalonId"));

        SaloonServices services = start(SaloonServices.class, servicesIntent);
        ListView rows = (ListView) services.findViewById(R.id.lv_salon);
        // Rose Cuts has two services; the second one, Shave with id 12 and price 100, is the one
        // requested.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("Shave", text(rows.getChildAt(1), R.id.tv_salon_name));
        assertEquals("Price : 100", text(rows.getChildAt(1), R.id.tv_contact));
        rows.getChildAt(1).findViewById(R.id.btn_checkin).performClick();
        waitForToast("Shave requested at Rose Cuts");
        SalonServer.Request request = server.serviceRequests.get(0);
        assertEquals("1", request.SalonId);
        assertEquals("12", request.ServiceId);
        // Name, email and phone come from the preferences that signIn() saved, not from the
        // Intent.
        assertEquals("Asha Rao", request.NAME);
        assertEquals("asha@example.com", request.EMAIL);
        assertEquals("5550101", request.PHONE_NO);
    }

    @Test
    public void servicesOfAnUnknownSalonGoWrong() throws Exception {
        // No salon has id 99, so the services request fails and a toast appears. The second start
        // is offline and gets its toast at once.
        start(SaloonServices.class, new Intent(app, SaloonServices.class).putExtra("SalonId", "99"));
        waitForToast("Something Went Wrong");
        goOffline();
        start(SaloonServices.class, new Intent(app, SaloonServices.class).putExtra("SalonId", "1"));
        assertEquals("Internet is Not Available", ShadowToast.getTextOfLatestToast());
    }
}

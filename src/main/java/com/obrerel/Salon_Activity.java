/*
 * Builds the options menu from the nav_items string array, giving each item its array index as
 * both id and order. A selected item's id then goes to displayView, which matches it against the
 * constants from Constants.Parameters. Every entry except Help puts a new fragment in
 * frame_container through the fragment manager.
 */
package com.obrerel;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.obrerel.Fragment.Chekin_Salon_Fragment;
import com.obrerel.Fragment.Home_Fragment;
import com.obrerel.Fragment.Logout_Fragment;
import com.obrerel.Fragment.Message_Fragment;
import com.obrerel.Fragment.Profile_Fragment;
import com.obrerel.Fragment.Slon_Fragment;
import com.obrerel.utils.Constants;

/**
 * The main screen after login. Its options menu lists the seven entries of Constants.Parameters,
 * and each entry shows its fragment in frame_container; Help opens ExtraActivity instead.
 */
public class Salon_Activity extends AppCompatActivity implements Constants.Parameters {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon);
        // Only on a fresh start: after recreation the fragment manager restores the fragment last
        // shown, and showing Home again would replace it.
        if (savedInstanceState == null) {
            displayView(Home_Fragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids come from array positions, so each Parameters constant must equal the index of
        // its entry in nav_items or the wrong screen opens.
        String[] navItems = getResources().getStringArray(R.array.nav_items);
        for (int i = 0; i < navItems.length; i++) {
            menu.add(Menu.NONE, i, i, navItems[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        displayView(item.getItemId());
        return true;
    }

    /**
     * position is a menu item id or Home_Fragment at start; a value matching no case falls to
     * default and leaves the screen unchanged.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        switch (position) {
            case Home_Fragment:
                fragment = new Home_Fragment();
                break;
            case Slon_Fragment:
                fragment = new Slon_Fragment();
                break;
            case Chekin_Salon_Fragment:
                fragment = new Chekin_Salon_Fragment();
                break;
            case Message_Fragment:
                fragment = new Message_Fragment();
                break;
            case Profile_Fragment:
                fragment = new Profile_Fragment();
                break;
            // Help leaves fragment null, so the fragment already in frame_container stays shown
            // under the new activity.
            case Help_Fragment:
                Intent i = new Intent(Salon_Activity.this, ExtraActivity.class);
                i.putExtra("name", "HELP");
                startActivity(i);
                break;
            case Logout_Fragment:
                fragment = new Logout_Fragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            // replace drops whatever fragment the container held, and no back stack entry is
            // added, so Back leaves the activity instead of returning to the previous entry.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }
}

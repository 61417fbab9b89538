/*
 * Defers drawer navigation until the drawer has fully closed. The host activity keeps the tapped
 * item in its menuItem field; onDrawerClosed reads that field to pick a screen, and onDrawerOpened
 * clears it, so opening and closing the drawer without a choice goes nowhere. Branch, dealer and
 * settings each get an Intent carrying PREVIOUS_ACTIVITY 3 and slide up over a still screen, while
 * logout calls the activity's browser launcher. After any picked item the choice is unchecked and
 * the options menu is rebuilt.
 */
package app.main.drawer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.branch.BranchActivity;
import com.evtanor.stocktaking.ui.dealer.DealerActivity;
import com.evtanor.stocktaking.ui.main.MainActivity;
import com.evtanor.stocktaking.ui.settings.SettingsActivity;

public class MainDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Activity whose menuItem field carries the drawer choice into onDrawerClosed and whose
     * context starts the chosen screens.
     */
    public final MainActivity activity;

    /**
     * mainActivity goes to the base toggle with the drawer, toolbar and the two accessibility
     * string ids; activity is kept for navigation.
     */
    public MainDrawerToggle(final MainActivity activity,
                            final Activity mainActivity,
                            final DrawerLayout drawerLayout,
                            final Toolbar      toolbar,
                            final int openDrawer,
                            final int closeDrawer) {

        super(mainActivity, drawerLayout, toolbar, openDrawer, closeDrawer);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // Clearing here stops a choice left over from an earlier close from firing again.
        activity.menuItem = null;
    }

    @Override
    public void onDrawerClosed(View view) {
        Intent intent = null;
        super.onDrawerClosed(view);

        // Null when nothing was picked since the drawer opened; then the menu and screen are left
        // as they are.
        if(activity.menuItem != null) {

            switch (activity.menuItem.getItemId()) {
                case R.id.changeBranch:

                    intent = new Intent(activity.getApplicationContext(), BranchActivity.class);
                    intent.putExtra("PREVIOUS_ACTIVITY", 3);
                    break;
                case R.id.changeDealer:

                    intent = new Intent(activity.getApplicationContext(), DealerActivity.class);
                    intent.putExtra("PREVIOUS_ACTIVITY", 3);
                    break;
                case R.id.logout:
                    // Logout starts no new screen but the browser sign-out, so intent stays null
                    // and no transition is played.
                    activity.launchBrowser();
                    break;
                case R.id.settings:

                    intent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
                    intent.putExtra("PREVIOUS_ACTIVITY", 3);
                    break;
                default:

                    break;
            }

            activity.menuItem.setChecked(false);
            activity.invalidateOptionsMenu();
            // Null for logout and for unknown ids, so only the three screens start and play the
            // slide-up.
            if(intent != null) {

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
            }
        }
    }
}

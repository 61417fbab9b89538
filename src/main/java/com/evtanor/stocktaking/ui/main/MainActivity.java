/*
 * Sets up the main screen: a toolbar used as the action bar, a navigation drawer with a version
 * label, icons and the stored user name, and a BatchesFragment placed in the fragment container.
 * The drawer opens by itself only on the first launch, which is tracked through a plain preference
 * flag. Picking a drawer item stores it in menuItem and closes the drawer. MainDrawerToggle, built
 * with this activity as both context and host, receives the drawer's open and close events.
 */
package com.evtanor.stocktaking.ui.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.Prefs;
import app.browser.BrowserActivity;
import app.batches.BatchesFragment;
import app.main.drawer.MainDrawerToggle;
import app.util.FontCache;

import com.google.android.material.navigation.NavigationView;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.evtanor.stocktaking.App;
import com.evtanor.stocktaking.R;

public class MainActivity extends BrowserActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the last drawer item passed to onNavigationItemSelected.
     */
    public MenuItem menuItem;
    /**
     * Kept as a field so onNavigationItemSelected can close the drawer.
     */
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the bar backed by the toolbar set just above, so the title
        // lands on it.
        ActionBar actionBar = getSupportActionBar();
        String actionTitle = getResources().getString(R.string.listOfBatches);
        // The title is styled text in a bundled font, not plain text.
        actionBar.setTitle(FontCache.styleText(actionTitle, "VolvoBroadPro.otf"));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        String versionName;
        // Shows the installed version with a v prefix, so versionName 2.4 gives v2.4. If the
        // package lookup fails, the label reads v1.0.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = "v" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "v1.0";
        }

        // The version label is looked up inside the navigation view, not in the activity layout.
        TextView versionNameView = (TextView) navigationView.findViewById(R.id.versionName);
        versionNameView.setText(versionName);
        navigationView.setNavigationItemSelectedListener(this);

        Menu drawerMenu = navigationView.getMenu();
        MenuItem changeBranchItem = drawerMenu.findItem(R.id.changeBranch);
        // Each of the four drawer items gets an icon-font drawable built on the application
        // context; only the glyph differs between them.
        IconicsDrawable changeBranchIcon = new IconicsDrawable(App.appInstance.appContext);
        changeBranchIcon.icon(FontAwesome.Icon.faw_truck);
        changeBranchItem.setIcon(changeBranchIcon);

        MenuItem changeDealerItem = drawerMenu.findItem(R.id.changeDealer);
        IconicsDrawable changeDealerIcon = new IconicsDrawable(App.appInstance.appContext);
        changeDealerIcon.icon(FontAwesome.Icon.faw_globe);
        changeDealerItem.setIcon(changeDealerIcon);

        MenuItem settingsItem = drawerMenu.findItem(R.id.settings);
        IconicsDrawable settingsIcon = new IconicsDrawable(App.appInstance.appContext);
        settingsIcon.icon(FontAwesome.Icon.faw_cog);
        settingsItem.setIcon(settingsIcon);

        MenuItem logoutItem = drawerMenu.findItem(R.id.logout);
        IconicsDrawable logoutIcon = new IconicsDrawable(App.appInstance.appContext);
        logoutIcon.icon(FontAwesome.Icon.faw_sign_out);
        logoutItem.setIcon(logoutIcon);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        MainDrawerToggle drawerToggle = new MainDrawerToggle(this,
                this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Calling syncState after adding the listener makes the toolbar toggle icon match whether
        // the drawer is open at this point.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Open the drawer on the first launch only
        Prefs prefs = Prefs.instance;
        boolean firstLaunch = true;
        // An absent flag reads as false, so a fresh install counts as the first launch. That run
        // writes the flag, and later launches take the else branch.
        if (!prefs.preferences.plainPrefs.getBoolean("launchedBefore", false)) {
            prefs.putBoolean("launchedBefore", true);
        } else
            firstLaunch = false;

        if (firstLaunch) {
            drawerLayout.openDrawer(GravityCompat.START);
        }

        View headerView = navigationView.getHeaderView(0);
        TextView userNameTextView = (TextView) headerView.findViewById(R.id.userName);
        // Reads the name that LoginActivity saves under USERNAME_KEY. An absent key leaves the
        // header empty.
        String userName = prefs.preferences.securePrefs.getString("USERNAME_KEY", "");
        userNameTextView.setText(userName);

        BatchesFragment fragment = new BatchesFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops any fragment already in the container before adding the new list. commit
        // only schedules the change; it does not run it at once.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        // Closed on later launches only, so the first-launch open above stays.
        if (!firstLaunch) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Keeps the picked item and closes the drawer; MainDrawerToggle acts on it once closed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        menuItem = item;
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }
}

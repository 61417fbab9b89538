/*
 * Runs the signed-in screens against the REST server. setUp stores dealer SE 1001 and branch 1 the
 * way the dealer and branch screens would. The tests cover screens closed right after opening, the
 * dealer lookup with its errors and its memory of the dealer, the branch list with refresh and
 * selection, and the main screen's drawer. Helpers poll the main looper, because the network
 * answers are delivered there.
 */
package com.evtanor.stocktaking.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.batches.BatchesFragment;
import app.core.Prefs;
import app.network.error.ErrorCode;
import app.ui.branch.BranchRefreshListener;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Branch;
import com.evtanor.stocktaking.ui.branch.BranchActivity;
import com.evtanor.stocktaking.ui.dealer.DealerActivity;
import com.evtanor.stocktaking.ui.login.LoginActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.rest.StockTakingServer;

@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {

    private StockTakingServer rest;

    @Before
    public void setUp() throws Exception {
        FreshStart.start();
        FreshStart.signInServer();
        rest = FreshStart.restServer();
    }

    /**
     * Waits until a Snackbar's text view exists in the window, then returns its text.
     */
    private static String snackbar(Activity activity) {
        FreshStart.idleUntil(() -> activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static Intent nextScreen(Activity activity) {
        FreshStart.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a drawer item; Robolectric draws no frames, so the drawer opens and closes unanimated. */
    private static void pick(MainActivity main, MenuItem item) {
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(item);
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
    }

    private static DealerActivity dealerScreen() {
        // Every dealer screen in these tests gets PREVIOUS_ACTIVITY 1.
        return Robolectric.buildActivity(DealerActivity.class, new Intent().putExtra("PREVIOUS_ACTIVITY", 1)).setup().get();
    }

    @Test
    public void screensClosedRightAfterOpeningLetTheirSignInSetUpEndQuietly() {
        // Each screen runs its whole lifecycle at once, so the sign-in set-up it started answers
        // after destroy. The test passes as long as nothing throws.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(DealerActivity.class, new Intent().putExtra("PREVIOUS_ACTIVITY", 1)).setup().pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();

        // a moment in which each screen's sign-in set-up comes back to the main looper
        long end = System.currentTimeMillis() + 2000;
        // Runs the main looper for 2 s of wall time, so those late callbacks are delivered.
        FreshStart.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void dealerScreenFetchesTheBranchesAndRemembersTheDealer() {
        // The saved country and dealer are removed, so the form starts empty. The last check can
        // then only pass if the screen saved them.
        Prefs.instance.remove("COUNTRY_CODE");
        Prefs.instance.remove("DEALER_ID");
        DealerActivity dealer = dealerScreen();
        View select = dealer.findViewById(R.id.selectDealerButton);
        dealer.binding.countryCodeField.performClick();
        // Tapping a field moves the content up to one sixth of the screen height, using integer
        // division: on a 1200 px display that is 200.
        FreshStart.idleUntil(() -> dealer.binding.contentLayout.getY() == dealer.getResources().getDisplayMetrics().heightPixels / 6);
        Rect shown = new Rect();
        // The whole select button must be visible (its visible height equals its height) and sit
        // above the logout button.
        assertTrue(select.getGlobalVisibleRect(shown) && shown.height() == select.getHeight());
        assertTrue(shown.bottom <= dealer.findViewById(R.id.logoutButton).getTop());

        select.performClick();
        // Selecting with empty fields shows the invalidInput toast.
        assertEquals(dealer.getString(R.string.invalidInput), ShadowToast.getTextOfLatestToast());

        dealer.binding.countryCodeField.setText("se");
        dealer.binding.dealerNoField.setText("9999");
        dealer.findViewById(R.id.selectDealerButton).performClick();
        // Dealer 9999 is unknown to the server, so its error message appears in a Snackbar.
        assertEquals(ErrorCode.DEALER_NOT_FOUND.getMessage(), snackbar(dealer));

        dealer.binding.dealerNoField.setText("1001");
        dealer.findViewById(R.id.selectDealerButton).performClick();
        Intent branches = nextScreen(dealer);
        assertEquals(BranchActivity.class.getName(), branches.getComponent().getClassName());
        // Dealer 1001 has two branches, and they are passed in the BRANCHES extra.
        assertEquals(2, ((ArrayList<Branch>) branches.getSerializableExtra("BRANCHES")).size());

        DealerActivity again = dealerScreen();
        // "se" was typed but "SE" is remembered, so the country code is stored in upper case.
        assertEquals("SE", again.binding.countryCodeField.getText().toString());
        assertEquals("1001", again.binding.dealerNoField.getText().toString());
    }

    @Test
    public void branchListMarksTheSavedBranchAndATapOpensTheMainScreen() {
        // The dealer screen is opened first, so the last check can show that choosing a branch
        // finishes it too.
        DealerActivity dealer = dealerScreen();
        BranchActivity branch = Robolectric.buildActivity(BranchActivity.class,
                new Intent().putExtra("PREVIOUS_ACTIVITY", 3)).setup().get();
        // The test waits until loading has ended and both branches have arrived, before counting
        // the list's rows.
        FreshStart.idleUntil(() -> !branch.presenter.loading && branch.branches.size() == 2);
        RecyclerView list = branch.findViewById(R.id.branchRecycle);
        FreshStart.idleUntil(() -> list.getChildCount() == 2);
        // The first row found is grey: it marks the saved branch 1.
        assertEquals(branch.getColor(R.color.grey), ((ColorDrawable) list.findViewById(R.id.branchItemLayout).getBackground()).getColor());

        int requests = rest.server.getRequestCount();
        new BranchRefreshListener(branch).onRefresh();
        FreshStart.idleUntil(() -> !branch.presenter.loading);
        // A refresh sends exactly one more request to the server.
        assertEquals(requests + 1, rest.server.getRequestCount());

        list.getChildAt(1).performClick();
        // a second quick tap, before the list is laid out again, is ignored
        list.getChildAt(0).performClick();
        // The first tap saves branch "2". The second tap is ignored, so its branch does not
        // overwrite that value.
        assertEquals("2", Prefs.instance.preferences.plainPrefs.getString("BRANCH_NO", ""));
        assertEquals(MainActivity.class.getName(), nextScreen(branch).getComponent().getClassName());
        assertTrue(branch.isFinishing());
        // The dealer screen may finish a little later than the branch screen, so the test polls
        // for it.
        FreshStart.idleUntil(dealer::isFinishing);
    }

    @Test
    public void mainScreenShowsDrawerUserAndBatchesAndOpensTheDrawerScreens() {
        // The name is stored before the screen is built, so the drawer header shows it.
        Prefs.instance.putSecureString("USERNAME_KEY", "Sam Counter");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        NavigationView drawer = main.findViewById(R.id.nav_view);
        Menu menu = drawer.getMenu();
        assertNotNull(menu.findItem(R.id.logout).getIcon());
        assertEquals("v1.0", ((TextView) drawer.findViewById(R.id.versionName)).getText().toString());
        assertEquals("Sam Counter", ((TextView) drawer.getHeaderView(0).findViewById(R.id.userName)).getText().toString());
        BatchesFragment batches = (BatchesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment in fragment_container loads the dealer's two batches from the server.
        FreshStart.idleUntil(() -> batches.batches.size() == 2);

        pick(main, menu.findItem(R.id.changeBranch));
        Intent branch = nextScreen(main);
        assertEquals(BranchActivity.class.getName(), branch.getComponent().getClassName());
        // The branch screen opened from the drawer gets PREVIOUS_ACTIVITY 3, the same value the
        // branch test passes.
        assertEquals(3, branch.getIntExtra("PREVIOUS_ACTIVITY", 0));
        pick(main, menu.findItem(R.id.settings));
        assertEquals("com.evtanor.stocktaking.ui.settings.SettingsActivity", nextScreen(main).getComponent().getClassName());
    }
}

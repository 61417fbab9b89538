/*
 * Signs a session in with a real code exchange and records its refresh token. Each test then signs
 * out, either from the main screen's drawer or from the dealer screen's logout button.
 * assertSignedOut plays the browser part of the sign-out and checks the results: the token is
 * revoked, both preference stores are empty, and the login screen opens with the task cleared.
 */
package com.evtanor.stocktaking.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;

import app.browser.BrowserActivity;
import app.core.Prefs;
import app.ui.core.security.auth.session.AuthStateStore;
import app.ui.core.security.auth.session.SessionManager;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.dealer.DealerActivity;
import com.evtanor.stocktaking.ui.login.LoginActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private SignInServer signIn;
    private String refreshToken;

    @Before
    public void setUp() throws Exception {
        FreshStart.start();
        signIn = FreshStart.signInServer();
        FreshStart.restServer();
        FreshStart.installBrowser();
        // The exchange stores the tokens in AuthStateStore, so screens built later find a
        // signed-in state.
        SessionManager session = new SessionManager("test");
        session.initialize(() -> { });
        FreshStart.exchangeCode(session, signIn, true, (tokens, error) -> { });
        // This refresh token is the one the server must later list as revoked.
        refreshToken = AuthStateStore.getInstance().read().getRefreshToken();
    }

    /** The browser sign-out ends in the login screen, with the token revoked and both stores empty. */
    private void assertSignedOut(BrowserActivity screen) throws Exception {
        FreshStart.completeInBrowser(screen, signIn);

        // Revocation finishes after the browser flow, so the test polls for it.
        FreshStart.idleUntil(() -> signIn.revokedTokens.contains(refreshToken));
        assertTrue(Prefs.instance.preferences.plainPrefs.getAll().isEmpty());
        assertTrue(Prefs.instance.preferences.securePrefs.getAll().isEmpty());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the login screen replaces the whole task, so Back cannot
        // return to a signed-in screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drawerLogoutSignsOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logout is picked only after the screen's session has finished initializing, that is,
        // once initLatch reaches zero.
        FreshStart.idleUntil(() -> main.session.initLatch.getCount() == 0);

        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.logout));
        main.drawerLayout.closeDrawer(GravityCompat.START, false);

        assertSignedOut(main);
    }

    @Test
    public void dealerScreenLogoutSignsOut() throws Exception {
        // The dealer screen is built without any extra here, and the test likewise waits for its
        // session to initialize before tapping logout.
        DealerActivity dealer = Robolectric.buildActivity(DealerActivity.class).setup().get();
        FreshStart.idleUntil(() -> dealer.session.initLatch.getCount() == 0);

        dealer.findViewById(R.id.logoutButton).performClick();

        assertSignedOut(dealer);
    }
}

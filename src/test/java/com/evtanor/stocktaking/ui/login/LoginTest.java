/*
 * Drives the launcher's login screen with the test sign-in server, the REST server and a browser
 * installed. The tests cover three paths: the acknowledgments entry opens the licenses screen, an
 * approved sign-in stores the user and token and moves on to the dealer screen, and a refused one
 * shows an error toast. Every helper waits on the main looper, because the sign-in work answers
 * there.
 */
package com.evtanor.stocktaking.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.core.Prefs;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.dealer.DealerActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;
    private SignInServer signIn;

    @Before
    public void setUp() throws Exception {
        app = FreshStart.start();
        signIn = FreshStart.signInServer();
        FreshStart.restServer();
        FreshStart.installBrowser();
    }

    /** The launcher screen, as Android starts it. */
    private LoginActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** Once the browser tab is prepared, taps login and plays the browser. */
    private void signInThroughTheBrowser(LoginActivity login) throws Exception {
        // Login is tapped only after loginLatch reaches zero, that is, once the screen has
        // finished its sign-in preparation.
        FreshStart.idleUntil(() -> login.loginLatch.getCount() == 0);
        login.onLoginClicked(login.binding.progressBar);
        FreshStart.completeInBrowser(login, signIn);
    }

    private static String nextScreen(LoginActivity login) {
        // getNextStartedActivity removes the recorded start, so each call returns the next screen
        // opened, not the same one again.
        FreshStart.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensTheLoginScreenAndItsAcknowledgments() {
        LoginActivity login = launch();

        login.findViewById(R.id.acknowledgments).performClick();

        assertEquals(OssLicensesMenuActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void signInExchangesTheCodeAndASignedInStartSkipsTheBrowser() throws Exception {
        LoginActivity login = launch();

        signInThroughTheBrowser(login);

        assertEquals(DealerActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        // The user name is stored in secure preferences and the access token in plain preferences,
        // and the sign-in server must accept that token.
        assertEquals(SignInServer.USER_NAME, Prefs.instance.preferences.securePrefs.getString("USERNAME_KEY", ""));
        assertTrue(signIn.isValidAccessToken(Prefs.instance.preferences.plainPrefs.getString("access_token", "")));

        // A second launch goes straight to the dealer screen without any browser flow, because the
        // stored session is already signed in.
        assertEquals(DealerActivity.class.getName(), nextScreen(launch()));
    }

    @Test
    public void refusedSignInShowsTheError() throws Exception {
        // Set before launch, this makes the sign-in server refuse the authorization.
        signIn.approve = false;
        LoginActivity login = launch();

        signInThroughTheBrowser(login);

        FreshStart.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.auth_error_message), ShadowToast.getTextOfLatestToast());
        // After a refused sign-in, no next screen may be started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

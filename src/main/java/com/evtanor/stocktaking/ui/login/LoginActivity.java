/*
 * Runs the sign-in screen. onCreate binds the layout and queues AuthSetupRunnable on a
 * single-thread executor. A login click queues AwaitWarmupRunnable on that same executor, so the
 * second task never starts before the first ends. Results of activities started through
 * resultLauncher go to AuthResultHandler. openDealerScreen clears the stored dealer choice, makes
 * sure a user session exists, saves the user name and hands over to DealerActivity, removing this
 * screen from the back stack. onDestroy releases the SessionManager and shuts the executor down.
 */
package com.evtanor.stocktaking.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.ui.binding.ProgressPanelBinding;
import app.core.Prefs;
import app.ui.core.security.auth.AuthStore;
import app.ui.core.security.auth.UserSession;
import app.ui.core.security.auth.session.SessionManager;
import app.browser.BaseActivity;
import app.login.AuthResultHandler;
import app.login.AuthSetupRunnable;
import app.login.AwaitWarmupRunnable;
import app.util.FontCache;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.dealer.DealerActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends BaseActivity {

    /**
     * Built with the inherited tag and released in onDestroy.
     */
    public final SessionManager presenter = new SessionManager(tag);
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the AndroidX result API requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new AuthResultHandler(this));
    /**
     * Starts at a count of one, so a single countDown releases every thread waiting on it.
     */
    public CountDownLatch loginLatch = new CountDownLatch(1);
    public static final int NONE = 0;
    /**
     * Created in onCreate once the layout is bound. Being single-threaded, it runs submitted tasks
     * one at a time in submission order.
     */
    public ExecutorService executor;
    public ProgressPanelBinding binding;

    /**
     * Shows the spinner on the UI thread, then leaves the waiting work to the executor, queued
     * behind any AuthSetupRunnable still running, so the click handler itself never blocks.
     */
    public void onLoginClicked(View view) {
        binding.progressBar.setVisibility(View.VISIBLE);
        executor.submit(new AwaitWarmupRunnable(this));
    }
    public final void openDealerScreen() {
        Prefs prefs = Prefs.instance;
        // Removing the dealer, branch, country and theoretical-quantity settings makes the dealer
        // choice start empty. PartActivity reads SHOW_THEORETICAL_QTY with a default of false, so
        // that row stays hidden until the setting is written again.
        prefs.remove("DEALER_ID");
        prefs.remove("BRANCH_NO");
        prefs.remove("COUNTRY_CODE");
        prefs.remove("SHOW_THEORETICAL_QTY");
        AuthStore authStore = AuthStore.instance;
        // Restore the signed-in user from secure storage when no session is cached
        if (authStore.session == null) {
            // Missing keys read as empty strings, so the rebuilt session gets empty id and name
            // values rather than nulls.
            authStore.session = new UserSession(prefs.preferences.securePrefs.getString("userId", ""),
                    prefs.preferences.securePrefs.getString("userName", ""));
        }
        // MainActivity reads this key to fill its drawer header.
        prefs.putSecureString("USERNAME_KEY", authStore.session.userName);
        Intent i = new Intent(getApplicationContext(), DealerActivity.class);
        // The value 1 tells DealerActivity that it was opened from this screen.
        i.putExtra("PREVIOUS_ACTIVITY", 1);
        startActivity(i);
        // Called right after startActivity so the slide animation applies to this switch. finish
        // then drops the login screen, so Back does not return to it.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already queued finish but refuses new ones, and it does not wait for
        // them.
        presenter.release();
        executor.shutdown();
        super.onDestroy();
    }

    public void onAcknowledgmentsClicked(View view) {
        // The licenses screen takes its title from a static setting, so the title is set before
        // the launch for the new screen to pick up.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.text_acknowledgments));
        Intent i = new Intent(this, OssLicensesMenuActivity.class);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // These flags let the window lay out over the whole screen and extend past its limits, so
        // the content can draw behind the system bars.
        attributes.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(attributes);
        // Bind the login layout, failing with the name of the first missing view
        View rootView = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // missingId is moved to each view's id before that view is looked up, so when a lookup
        // returns null it still holds that id. Lookups run in this order: loginBox, loginButton,
        // progressBar, title, tvDisclaimer, tvProgressMessage.
        int missingId = R.id.loginBox;
        LinearLayout loginBox = (LinearLayout) rootView.findViewById(R.id.loginBox);
        if (loginBox != null) {
            missingId = R.id.loginButton;
            Button loginButton = (Button) rootView.findViewById(R.id.loginButton);
            if (loginButton != null) {
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
                if (progressBar != null) {
                    // The root is cast without a lookup and passed twice to the binding, once as
                    // its root and once as a layout slot.
                    PercentRelativeLayout rootLayout = (PercentRelativeLayout) rootView;
                    missingId = R.id.title;
                    TextView titleView = (TextView) rootView.findViewById(R.id.title);
                    if (titleView != null) {
                        missingId = R.id.tvDisclaimer;
                        TextView disclaimerView = (TextView) rootView.findViewById(R.id.tvDisclaimer);
                        if (disclaimerView != null) {
                            missingId = R.id.tvProgressMessage;
                            TextView progressMessageView = (TextView) rootView.findViewById(R.id.tvProgressMessage);
                            if (progressMessageView != null) {
                                binding = new ProgressPanelBinding(rootLayout, loginBox, loginButton, progressBar,
                                        rootLayout, titleView, disclaimerView, progressMessageView);
                                setContentView(rootLayout);
                                FontCache.applyFont(binding.firstLabel, "VolvoBroadPro.otf");
                                // Created only after the content is set, then given the setup task
                                // first so any later login task queues behind it.
                                executor = Executors.newSingleThreadExecutor();
                                executor.submit(new AuthSetupRunnable(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, so a missing title view yields a
        // name ending in id/title.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Collects a country code and a dealer number, asks the server for that dealer's branches, and on
 * success stores both values and opens the branch screen with the returned list. fetchBranches is
 * reached from the done key on the dealer number field or from onSelectDealer; while the request
 * runs a progress bar shows and the window ignores touches, and both callbacks undo this.
 * DealerInputListener slides the form upward whenever either field is clicked or gains focus. A
 * receiver registered in onCreate and unregistered in onDestroy closes the screen on a
 * "DESTROY_DEALER" broadcast, and onResume refills the fields from stored values.
 */
package com.evtanor.stocktaking.ui.dealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.binding.ActivityFormBinding;
import app.core.Prefs;
import app.network.branch.BranchCallback;
import app.network.branch.BranchResponseHandler;
import app.network.branch.BranchStore;
import app.browser.BrowserActivity;
import app.util.FontCache;

import app.core.AppHelper;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Branch;
import com.evtanor.stocktaking.ui.branch.BranchActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class DealerActivity extends BrowserActivity {
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    public DestroyDealerReceiver destroyReceiver;
    public static final int DEFAULT_VALUE = 0;
    public DealerInputListener inputListener;
    public ActivityFormBinding binding;

    /**
     * Replaced in onCreate by the "PREVIOUS_ACTIVITY" extra, or by DEFAULT_VALUE (0) when the
     * extra is absent; onBackPressed treats 3 differently from every other value.
     */
    public int previousActivity = -1;

    /**
     * Both fields must be non-empty; if either is empty no request is sent and only a toast
     * appears.
     */
    public final void fetchBranches() {

        boolean fieldsFilled = true;
        String countryCode = binding.countryCodeField.getText().toString();
        String dealerNo = binding.dealerNoField.getText().toString();

        if (countryCode.isEmpty() || dealerNo.isEmpty())
            fieldsFilled = false;

        if (fieldsFilled) {
            // Show a progress bar and block touches while the branches are loading.
            binding.progressBar.setVisibility(View.VISIBLE);
            // Blocking touches stops a second tap from sending another request while one is
            // pending; each callback clears the flag, or the screen would stay untouchable.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Hide the keyboard.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Both fields share one window, so the country code field's token closes the keyboard
            // whichever field had focus.
            inputManager.hideSoftInputFromWindow(binding.countryCodeField.getWindowToken(), 0);
            BranchStore branchStore = BranchStore.getInstance();
            // enqueue runs the call asynchronously and BranchResponseHandler relays the outcome to
            // exactly one of the two callback methods below.
            branchStore.repository.service.getBranchesFromServer(countryCode, dealerNo).enqueue(new BranchResponseHandler(branchStore, new BranchCallback() {
                @Override
                public void onSuccess(ArrayList<Branch> branches) {
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The fields are read again here, not the strings that were sent; onResume
                    // later refills the fields from AppHelper.getDealerId and getCountryCode.
                    Prefs.instance.putString("DEALER_ID", binding.dealerNoField.getText().toString());
                    Prefs.instance.putString("COUNTRY_CODE", binding.countryCodeField.getText().toString());
                    Intent intent = new Intent(DealerActivity.this, BranchActivity.class);
                    intent.putExtra("BRANCHES", branches);
                    // Passes 2 under the same "PREVIOUS_ACTIVITY" key that this activity reads in
                    // its own onCreate.
                    intent.putExtra("PREVIOUS_ACTIVITY", 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                @Override
                public void onError(String msg) {
                    // The user stays on this screen with the input unchanged, so they can correct
                    // it and try again.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    AppHelper.showSnackbar(binding.getRoot(), msg, Snackbar.LENGTH_LONG);
                }
            }));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalidInput), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public class DealerInputListener implements TextView.OnEditorActionListener, View.OnClickListener, View.OnFocusChangeListener {
        /**
         * Integer division sets the target: a 1920 px tall screen gives y = 320. The overshoot
         * interpolator passes the target briefly before settling, over 300 ms.
         */
        public final void animateInputOffset() {
            // Move the login box to 1/6th of the screen height.
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            binding.contentLayout.animate()
                    .y(screenHeight / 6)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(300);
        }

        @Override
        public boolean onEditorAction(TextView field, int actionId, KeyEvent event) {
            // Only the dealer number field triggers a fetch; pressing done in the country code
            // field does nothing here.
            if (field.getId() == R.id.dealerNo) {
                // If the user hits done on the dealer number field, fetch the branches.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fetchBranches();
                }
            }
            // Returning false leaves the event unconsumed, so the default editor action handling
            // still runs after a fetch starts.
            return false;
        }
        @Override
        public void onClick(View v) {
            // Animate the inputs when the user clicks on them.
            animateInputOffset();
        }

        /**
         * Losing focus does nothing, so the form stays in its raised position.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Animate the inputs when the user clicks on them.
            if(hasFocus)
                animateInputOffset();
        }
    }

    public class DestroyDealerReceiver extends BroadcastReceiver {
         @Override
         public void onReceive(Context c, Intent intent) {
                // The receiver is registered as not exported, so only this app's own
                // "DESTROY_DEALER" broadcasts arrive here.
                if(intent.getAction().equals("DESTROY_DEALER")) {
                    finish();
                }
            }
    }

    @Override
    public void onBackPressed() {
        // Any value other than 3, including the default 0, navigates back with the left-in
        // animation; 3 closes with a slide down.
        if(previousActivity != 3) {
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            BackNavigation.navigateBack();
        } else {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check from where user is coming
        previousActivity = getIntent().getIntExtra("PREVIOUS_ACTIVITY", DEFAULT_VALUE);

        // Let the window lay out over the whole screen, beyond its limits.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The flags are OR-ed in so the window's existing flags are kept.
        attributes.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        getWindow().setAttributes(attributes);

        destroyReceiver = new DestroyDealerReceiver();
        ContextCompat.registerReceiver(this, destroyReceiver, new IntentFilter("DESTROY_DEALER"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // binding must be set before the listeners and onResume run, since all of them read its
        // fields.
        binding = ActivityFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FontCache.applyFont(binding.firstLabel, "VolvoBroadPro.otf");
        // Country code: upper case, at most three characters.
        binding.countryCodeField.setFilters(new InputFilter[] {
                new InputFilter.AllCaps(), new InputFilter.LengthFilter(3) });

        inputListener = new DealerInputListener();
        binding.countryCodeField.setOnEditorActionListener(inputListener);
        binding.countryCodeField.setOnClickListener(inputListener); // Move the login box when this field is clicked.
        binding.countryCodeField.setOnFocusChangeListener(inputListener); // Move the login box when this field gains focus.
        binding.dealerNoField.setOnEditorActionListener(inputListener); // If the user hits done on this field, fetch the branches.
        binding.dealerNoField.setOnClickListener(inputListener); // Move the login box when this field is clicked.
        binding.dealerNoField.setOnFocusChangeListener(inputListener); // Move the login box when this field gains focus.
    }

    /**
     * The View parameter matches the signature a layout onClick handler needs; the tapped view
     * itself is not used.
     */
    public void onSelectDealer(View view) {
        fetchBranches();
    }

    public void onSelectLogout(View view) {
        // Delegates to launchBrowser inherited from BrowserActivity.
        launchBrowser();
    }

    @Override
    public void onDestroy() {
        // Unregister the destroy receiver when we close.
        unregisterReceiver(destroyReceiver);
        // The receiver is removed before the superclass tears down the activity.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restore the last used dealer number and country code.
        String dealerNo = AppHelper.getDealerId();
        // Empty stored values leave the field untouched; a non-empty one replaces whatever the
        // field holds on every resume.
        if (!dealerNo.isEmpty()) {
            binding.dealerNoField.setText(dealerNo);
        }

        String countryCode = AppHelper.getCountryCode();

        if (!countryCode.isEmpty())
            binding.countryCodeField.setText(countryCode);

    }
}

/*
 * Holds the PartListener that gets the outcome of a part update for the part screen. The host
 * passed in must be that screen, because both callbacks cast it to PartActivity. A 409 conflict
 * stores the server message in statusText and asks the server for a fresh copy of the part, with
 * the answer going back to a listener of this kind. Any other error, or a success, restores the
 * screen and shows a snackbar. statusText carries the conflict message across the reload, is shown
 * instead of the usual text, and is then cleared.
 */
package app.part.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import app.core.AppHelper;
import app.network.ApiClient;
import app.network.callbacks.PartReloadCallback;
import app.network.callbacks.PartListener;
import app.network.callbacks.PartsCache;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.PartStatus;
import com.evtanor.stocktaking.ui.part.PartActivity;
import com.google.android.material.snackbar.Snackbar;

public class PartLoadCallbacks {

    /**
     * Screen that receives the results; the callbacks assume it is a PartActivity.
     */
    public final PartHost host;
    /**
     * Built once per instance; the conflict path reuses activity.presenter.callback, so the
     * reload's answer comes back through onError or onSuccess.
     */
    public final PartListener callback;

    public PartLoadCallbacks(final PartHost host) {
        this.host     = host;
        this.callback = new PartListener() {
            public void onError(final String message,
                                final int responseCode) {
                final PartActivity activity = (PartActivity) PartLoadCallbacks.this.host;

                if(responseCode == 409) {

                    // Conflict: keep the message and reload the part from the server
                    activity.statusText = message;
                    final PartLoadCallbacks presenter = activity.presenter;
                    final Part part                   = activity.part;
                    final PartsCache cache            = PartsCache.getInstance();
                    final PartListener listener       = presenter.callback;
                    final String countryCode          = AppHelper.getCountryCode();
                    final String dealerId             = AppHelper.getDealerId();
                    final int branchNo                = AppHelper.getBranchNo();

                    // Reloads by country, dealer, branch, batch and line number. The window stays
                    // untouchable and the progress bar stays up until that reload reports back.
                    ApiClient.getInstance().service.refreshPart(countryCode, dealerId, branchNo,
                            part.getBatchNo(), part.getLineNo())
                            .enqueue(new PartReloadCallback(cache, listener));
                }
                else {
                    // The edit item is reset only once the options menu has created it.
                    if (activity.editMenuItem != null) { activity.setupEditMenu(); }
                    activity.progressBar.setVisibility(View.GONE);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A stored conflict message wins over this error's own message: a 409 with
                    // "Part changed" followed by a failed reload shows "Part changed".
                    String shownMessage = message;
                    if (activity.statusText != null && activity.statusText.length() > 0) {

                        shownMessage        = activity.statusText;
                        activity.statusText = null;
                    }

                    AppHelper.showSnackbar(activity.decorView, shownMessage, Snackbar.LENGTH_LONG);
                }
            } // end onError(final String, final int)

            public void onSuccess(final Part part) {
                final PartActivity activity = (PartActivity) PartLoadCallbacks.this.host;
                // Updates the part object the activity already holds instead of swapping in the
                // server's instance.
                activity.part.loadFrom(part);
                activity.progressBar.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (activity.editMenuItem != null) { activity.setupEditMenu(); }

                // After a conflict reload the stored message is shown and no close is posted, so
                // the screen stays open.
                if (activity.statusText != null && activity.statusText.length() > 0) {

                    AppHelper.showSnackbar(activity.decorView, activity.statusText, Snackbar.LENGTH_LONG);
                    activity.statusText = null;
                } else {
                    // Confirmed shows partConfirmed in either mode. Unchecked shows
                    // partOnlyUpdated only in count mode. Any other case shows nothing, but the
                    // screen still closes.
                    final String statusStr = part.getStatus();
                    int confirmedRes       = R.string.partConfirmed;

                    if(statusStr.equalsIgnoreCase(PartStatus.Confirmed.value()) &&  AppHelper.isCountMode()) {

                        AppHelper.showSuccess(activity.decorView, activity.getResources().getString(confirmedRes), Snackbar.LENGTH_LONG);
                    } else if (statusStr.equalsIgnoreCase(PartStatus.Unchecked.value()) &&  AppHelper.isCountMode()) {

                        AppHelper.showSuccess(activity.decorView, activity.getResources().getString(R.string.partOnlyUpdated), Snackbar.LENGTH_LONG);
                    } else if (statusStr.equalsIgnoreCase(PartStatus.Confirmed.value())   && !AppHelper.isCountMode()) {

                        AppHelper.showSuccess(activity.decorView, activity.getResources().getString(confirmedRes), Snackbar.LENGTH_LONG);
                    }

                    // Main-looper handler, so the close runs on the UI thread whichever thread
                    // delivered this callback.
                    final Handler       handler = new Handler(Looper.getMainLooper());
                    final long delay;

                    // Unchecked in count mode waits 2000 ms before closing; every other status
                    // waits 1000 ms.
                    if(statusStr.equalsIgnoreCase(PartStatus.Unchecked.value()) &&  AppHelper.isCountMode()) {

                        delay = 2000;
                    }
                    else {

                        delay = 1000;
                    }

                    handler.postDelayed(new ClosePartRunnable(activity), delay);
                }
            } // end onSuccess(final Part)
        }; // end callback
    } // end PartLoadCallbacks(final PartHost)
}

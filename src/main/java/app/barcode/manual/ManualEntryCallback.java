/*
 * Relays lookup results to the manual barcode entry activity, but drops any call that arrives
 * after the activity has switched its activeCallback to another instance, so a stale lookup cannot
 * update the screen. Batch and not-found results open a dialog only while the activity is resumed;
 * otherwise the activity finishes with result code 3. A request to go back to the scanner finishes
 * it with result code 2.
 */
package app.barcode.manual;

import app.core.AppHelper;
import app.scan.ScanView;

import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.ui.bar_code_manual_entry.BarcodeManualEntryDialogActivity;

/**
 * Forwards scan results to the activity, but only while this is the activity's active callback.
 */
public class ManualEntryCallback implements ScanView {

    public final BarcodeManualEntryDialogActivity activity;

    public ManualEntryCallback(final BarcodeManualEntryDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        if (activity.activeCallback == this) {
            activity.showLoading();
        }
    }

    @Override
    public void showParts(final Part[] parts) {
        if (activity.activeCallback == this) {
            AppHelper.showPartChoice(activity, activity, parts);
        }
    }

    @Override
    public void showBatch(final Batch batch) {
        if (activity.activeCallback == this) {
            // The batch dialog is opened only on a resumed activity; a paused one is ended with
            // code 3 instead.
            if (activity.resumed) {
                AppHelper.showBatchOfPart(activity, activity, batch);
            } else {
                activity.finishWithResult(3);
            }
        }
    }

    @Override
    public void showError(final String message) {
        if (activity.activeCallback == this) {
            activity.showError(message);
        }
    }

    @Override
    public void showPart(final Part part) {
        if (activity.activeCallback == this) {
            activity.showPart(part);
        }
    }

    @Override
    public void hideLoading() {
        if (activity.activeCallback == this) {
            activity.hideLoading();
        }
    }

    @Override
    public void showMessage(final String message) {
        if (activity.activeCallback == this) {
            if (activity.resumed) {
                AppHelper.showNotFound(activity, activity, message);
            } else {
                activity.finishWithResult(3);
            }
        }
    }

    @Override
    public void showScanner() {
        if (activity.activeCallback == this) {
            // Code 2, unlike the 3 used for batch and not-found results, is what this callback
            // sends when the scanner should be shown again.
            activity.finishWithResult(2);
        }

    }

    @Override
    public void resetScanner() {

    }
}

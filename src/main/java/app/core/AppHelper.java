package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.CancelAndDismissListener;
import app.dialog.CancelOnPositiveListener;
import app.dialog.CancelPresenterListener;
import app.dialog.ExitOnBackListener;
import app.dialog.ExitOnCancelListener;
import app.dialog.ExitOnDismissListener;
import app.dialog.ExitOnNegativeListener;
import app.dialog.PartSelectListener;
import app.dialog.RetryOnCancelListener;
import app.scan.ScanView;

import com.evtanor.stocktaking.App;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.ui.part.PartActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.Collection;

/**
 * The app's shared helper: the dealer, country and branch chosen on the dealer and branch screens,
 * the saved settings, and the messages screens show, among them the outcomes of a scan.
 */
public class AppHelper {

    /**
     * Request code of a part screen opened from a scan or an unchecked part of the list.
     */
    public static final int PART_REQUEST_CODE = 1;

    public static String getCountryCode() {
        return Prefs.instance.preferences.plainPrefs.getString("COUNTRY_CODE", "");
    }

    public static String getDealerId() {
        return Prefs.instance.preferences.plainPrefs.getString("DEALER_ID", "");
    }

    /**
     * Stored as text by the branch screen; 0 when no branch was chosen.
     */
    public static int getBranchNo() {
        return Integer.parseInt(Prefs.instance.preferences.plainPrefs.getString("BRANCH_NO", "0"));
    }

    /**
     * The branch parameter saved with the batch list: counting in the alternative mode.
     */
    public static boolean isCountMode() {
        return Prefs.instance.preferences.plainPrefs.getBoolean("ALTERNATIVE_MODE", false);
    }

    /**
     * The settings switch: a laser barcode scanner is used instead of the camera.
     */
    public static boolean useBarcodeScanner() {
        return Prefs.instance.preferences.plainPrefs.getBoolean("useBarcodeScanner", false);
    }

    /**
     * A live view of the items the predicate accepts.
     */
    public static <T> Collection<T> filter(Collection<T> items, Predicate<? super T> predicate) {
        return Collections2.filter(items, predicate);
    }

    public static int getColor(int colorRes) {
        return App.appInstance.appContext.getColor(colorRes);
    }

    /**
     * @param duration a Snackbar length, such as Snackbar.LENGTH_LONG
     */
    public static void showSnackbar(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    /**
     * A snackbar on green, for a change the server accepted.
     */
    public static void showSuccess(View view, String message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.getView().setBackgroundColor(getColor(R.color.green));
        snackbar.show();
    }

    /**
     * Opens the part screen for the part; its result comes back with PART_REQUEST_CODE.
     */
    public static void openPart(Activity activity, Part part) {
        Intent intent = new Intent(activity, PartActivity.class);
        intent.putExtra("SELECTED_PART", part);
        activity.startActivityForResult(intent, PART_REQUEST_CODE);
    }

    /**
     * A dialog on a scan's outcome, with the scan again and back buttons every such dialog has.
     */
    private static AlertDialog.Builder scanOutcome(Activity activity, DialogInterface.OnClickListener scanAgain,
                                                   DialogInterface.OnClickListener back) {
        return new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.scanAgain, scanAgain)
                .setNegativeButton(R.string.back, back)
                .setCancelable(false);
    }

    /**
     * A scanned code of a kind that names no part.
     */
    public static void showUnusableCode(Activity activity, ScanView view) {
        scanOutcome(activity, new CancelOnPositiveListener(view), new ExitOnNegativeListener(activity))
                .setMessage(R.string.unusableCode)
                .show();
    }

    /**
     * Several parts match the code: picking one opens it.
     */
    public static void showPartChoice(Activity activity, ScanView view, Part[] parts) {
        String[] items = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            items[i] = parts[i].getPartPrefix() + " " + parts[i].getPartNo() + "  " + parts[i].getLocation();
        }
        scanOutcome(activity, new CancelAndDismissListener(view), new ExitOnDismissListener(activity))
                .setTitle(R.string.choosePart)
                .setItems(items, new PartSelectListener(view, parts))
                .show();
    }

    /**
     * The scanned part is not in this batch but in the given one.
     */
    public static void showBatchOfPart(Activity activity, ScanView view, Batch batch) {
        scanOutcome(activity, new CancelPresenterListener(view), new ExitOnBackListener(activity))
                .setMessage(activity.getString(R.string.partInBatch, batch.getBatchNo()))
                .show();
    }

    /**
     * No part of this branch has the code.
     */
    public static void showNotFound(Activity activity, ScanView view, String code) {
        scanOutcome(activity, new RetryOnCancelListener(view), new ExitOnCancelListener(activity))
                .setMessage(activity.getString(R.string.partNotFound, code))
                .show();
    }
}

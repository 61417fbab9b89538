/*
 * Robolectric tests of the three ways a code reaches the part lookup: the camera screen
 * (ScanActivity), the laser scanner screen (LaserScanActivity) and the manual entry dialog. Each
 * passes a code, and a single match opens PartActivity with that Part under "SELECTED_PART".
 * Several matches offer a list to choose from, a code not in the cached batch is asked of the
 * server, and an unusable code gets a dialog. openedPart both checks and pops the next started
 * activity, so consecutive scans in one test each see their own screen.
 */
package com.evtanor.stocktaking.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.ui.bar_code_manual_entry.BarcodeManualEntryDialogActivity;
import com.evtanor.stocktaking.ui.laserScaning.LaserScanActivity;
import com.evtanor.stocktaking.ui.part.PartActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

    /**
     * Kept from setUp so permissions and package features can be set on the same application the
     * screens run in.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = FreshStart.start();
        FreshStart.restServer();
        FreshStart.cacheParts("B-1001");
        // Camera and vibrate permissions and the flash feature are in place before any screen is
        // built, so the camera screen's permission and flash paths find them present.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    private static ScanActivity camera() {
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    /** The part the screen opened, if it opened the part screen. */
    private static String openedPart(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following start; the assert fails if another screen was opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartActivity.class.getName(), next.getComponent().getClassName());
        Part part = (Part) next.getSerializableExtra("SELECTED_PART");
        // Joined with a space, e.g. prefix "VO" and number "20405" give "VO 20405".
        return part.getPartPrefix() + " " + part.getPartNo();
    }

    private static AlertDialog dialog() {
        // The latest dialog shown in the process, whichever screen raised it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        // Reads the message view of the latest dialog; it throws if no dialog has been shown yet.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void cameraResultOpensThePartAndBlankResultsAreIgnored() {
        ScanActivity activity = camera();

        // A result of only spaces opens nothing.
        activity.handleResult(new Result("  ", null, null, BarcodeFormat.CODE_128));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Lower-case input still finds VO 20405, so the lookup ignores case.
        activity.handleResult(new Result("vo 20405", null, null, BarcodeFormat.CODE_128));
        assertEquals("VO 20405", openedPart(activity));
    }

    @Test
    public void severalMatchesOfferAChoiceAndThePickedPartOpens() {
        ScanActivity activity = camera();

        // A number without a prefix matches both VO 20405 and RE 20405, so a two-entry choice
        // dialog appears instead of a screen.
        activity.handleResult(new Result("20405", null, null, BarcodeFormat.CODE_39));
        assertEquals(2, dialog().getListView().getCount());
        // Position 1 is the second entry, which opens RE 20405.
        dialog().getListView().performItemClick(null, 1, 1);

        assertEquals("RE 20405", openedPart(activity));
    }

    @Test
    public void unknownCodeAsksTheServerForItsBatchOrNotFound() {
        ScanActivity activity = camera();

        // VO 98765 is not among the cached parts, so the answer comes from the server and says the
        // part is in batch B-1002.
        activity.handleResult(new Result("VO 98765", null, null, BarcodeFormat.CODE_128));
        FreshStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.partInBatch, "B-1002"), dialogMessage());

        // The positive button dismisses the message and the screen keeps scanning, as the next
        // result is still handled.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.handleResult(new Result("XX00000", null, null, BarcodeFormat.CODE_128));
        // Waits for a message naming the new code, because the previous dialog would otherwise
        // still count as the latest.
        FreshStart.idleUntil(() -> dialogMessage().contains("XX00000"));
        assertEquals(activity.getString(R.string.partNotFound, "XX00000"), dialogMessage());

        // A known part number in QR format is refused as unusableCode, unlike the CODE_128 and
        // CODE_39 results above.
        activity.handleResult(new Result("VO 20405", null, null, BarcodeFormat.QR_CODE));
        assertEquals(activity.getString(R.string.unusableCode), dialogMessage());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button of the unusable-code dialog finishes the scan screen.
        FreshStart.idleUntil(activity::isFinishing);
    }

    @Test
    public void flashButtonTogglesAndManualButtonOpensManualEntry() {
        ScanActivity activity = camera();
        // Compared with the starting state, so the check holds whether flash begins on or off.
        boolean flash = activity.scannerView.getFlash();

        activity.flashButton.performClick();
        assertEquals(!flash, activity.scannerView.getFlash());

        activity.findViewById(R.id.fab_manual_entry).performClick();
        assertEquals(BarcodeManualEntryDialogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laserScannerBroadcastsAndTypedCodesReachTheLookup() {
        // The laser screen takes codes from broadcasts and from typing into scanInput; each lookup
        // opens the part screen.
        LaserScanActivity activity = Robolectric.buildActivity(LaserScanActivity.class).setup().get();
        Application context = RuntimeEnvironment.getApplication();

        // First broadcast form: action, source, label type and data keys all come from string
        // resources.
        context.sendBroadcast(new Intent(activity.getString(R.string.zebra_scanner_intent_filter_action))
                .putExtra(activity.getString(R.string.datawedge_intent_key_source), "scanner")
                .putExtra(activity.getString(R.string.datawedge_intent_key_label_type), "LABEL-TYPE-CODE128")
                .putExtra(activity.getString(R.string.datawedge_intent_key_data), "VO 20405"));
        // peekNextStartedActivity does not remove the intent; openedPart then pops it, so the next
        // wait sees only the next scan.
        FreshStart.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("VO 20405", openedPart(activity));

        // Second form: a legacy source key and data key, with no label type.
        context.sendBroadcast(new Intent(activity.getString(R.string.zebra_scanner_intent_filter_action))
                .putExtra(activity.getString(R.string.datawedge_intent_key_source_legacy), "scanner")
                .putExtra(activity.getString(R.string.datawedge_intent_key_data_legacy), "VO 20406"));
        FreshStart.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("VO 20406", openedPart(activity));

        // Third form: a fixed action with a version extra of 1 and the code under "data".
        context.sendBroadcast(new Intent("com.honeywell.sample.action.BARCODE_DATA")
                .putExtra("version", 1).putExtra("data", "VO 31200"));
        FreshStart.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("VO 31200", openedPart(activity));

        activity.scanInput.setText("RE 11087");
        // Typing into scanInput triggers the lookup with no button press, and the field is emptied
        // afterwards.
        assertEquals("RE 11087", openedPart(activity));
        assertEquals("", activity.scanInput.getText().toString());
    }

    @Test
    public void manualEntryLooksUpTheTypedCodeAndRefusesAnEmptyOne() {
        BarcodeManualEntryDialogActivity activity = Robolectric.buildActivity(BarcodeManualEntryDialogActivity.class).setup().get();

        // Submitting an empty field gives the invalidInput toast and starts nothing.
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals(activity.getString(R.string.invalidInput), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "AB" is too little to use, so the unusableCode dialog appears.
        activity.codeInput.setText("AB");
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals(activity.getString(R.string.unusableCode), dialogMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button clears the typed code; the clearing happens asynchronously, hence
        // the wait.
        FreshStart.idleUntil(() -> activity.codeInput.getText().length() == 0);

        activity.codeInput.setText("VO 20406");
        // Action code 6 is EditorInfo.IME_ACTION_DONE; the keyboard's done key submits like the
        // button and closes the dialog screen.
        activity.codeInput.onEditorAction(6);
        assertEquals("VO 20406", openedPart(activity));
        assertTrue(activity.isFinishing());

        BarcodeManualEntryDialogActivity again = Robolectric.buildActivity(BarcodeManualEntryDialogActivity.class).setup().get();
        again.codeInput.setText("AB");
        // submit() called directly follows the same path as the button; the negative button of the
        // resulting dialog finishes the screen.
        again.submit();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        FreshStart.idleUntil(again::isFinishing);
    }
}

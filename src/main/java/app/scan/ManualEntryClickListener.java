/*
 * Click handler that opens BarcodeManualEntryDialogActivity from the scan screen through an
 * explicit intent.
 */
package app.scan;

import android.content.Intent;
import android.view.View;

import com.evtanor.stocktaking.ui.bar_code_manual_entry.BarcodeManualEntryDialogActivity;
import com.evtanor.stocktaking.ui.scan.ScanActivity;

public final class ManualEntryClickListener implements android.view.View.OnClickListener {

    public final ScanActivity activity;

    public ManualEntryClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onClick(View it) {
        ScanActivity scanActivity = this.activity;
        // Started with startActivity, so the scan activity gets no result back from the dialog.
        scanActivity.startActivity(new Intent(scanActivity, BarcodeManualEntryDialogActivity.class));

    }
}

/*
 * Click handler that switches the scanner's torch: it reads the current flash state from
 * scannerView, sets the opposite and changes the button icon to match.
 */
package app.scan;

import android.view.View;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.scan.ScanActivity;

public final class FlashToggleListener implements android.view.View.OnClickListener {

    public final ScanActivity activity;

    public FlashToggleListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onClick(View it) {
        ScanActivity scanActivity = this.activity;
        if (scanActivity.scannerView.getFlash()) {
            // The icon is changed before the torch, and both reflect the new off state.
            scanActivity.flashButton.setBackgroundResource(R.drawable.ic_flash_off);
            scanActivity.scannerView.setFlash(false);
            // Returning here keeps the turn-on branch from undoing the switch-off.
            return;
        }
        scanActivity.flashButton.setBackgroundResource(R.drawable.ic_flash);
        scanActivity.scannerView.setFlash(true);
    }
}

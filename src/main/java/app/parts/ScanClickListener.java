/*
 * Starts scanning from the parts list. When AppHelper says a barcode scanner is in use,
 * LaserScanActivity opens with the default transition; otherwise ScanActivity opens with a
 * right-in, left-out slide. Neither intent carries extras, and the parts screen is not finished.
 */
package app.parts;

import android.content.Intent;
import android.view.View;

import app.core.AppHelper;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.laserScaning.LaserScanActivity;
import com.evtanor.stocktaking.ui.parts.PartsActivity;
import com.evtanor.stocktaking.ui.scan.ScanActivity;

public final class ScanClickListener implements View.OnClickListener {

    public final PartsActivity activity;

    public ScanClickListener(final PartsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {

        if (AppHelper.useBarcodeScanner()) {

            activity.startActivity(new Intent(activity, LaserScanActivity.class));
        }
        else {

            activity.startActivity(new Intent(activity, ScanActivity.class));
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}

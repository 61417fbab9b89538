/*
 * Starts BarcodeManualEntryDialogActivity from the parts screen when the view is clicked. The
 * intent carries no extras, and unlike the camera scan path it sets no custom transition.
 */
package app.parts;

import android.content.Intent;
import android.view.View;

import com.evtanor.stocktaking.ui.bar_code_manual_entry.BarcodeManualEntryDialogActivity;
import com.evtanor.stocktaking.ui.parts.PartsActivity;

public final class ManualEntryClickListener implements View.OnClickListener {

    public final PartsActivity activity;

    public ManualEntryClickListener(final PartsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {

        activity.startActivity(new Intent(activity, BarcodeManualEntryDialogActivity.class));
    }
}

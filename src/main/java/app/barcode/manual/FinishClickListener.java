/*
 * Click listener that closes the manual barcode entry dialog by finishing the activity it was
 * built with.
 */
package app.barcode.manual;

import android.view.View;

import com.evtanor.stocktaking.ui.bar_code_manual_entry.BarcodeManualEntryDialogActivity;

public final class FinishClickListener implements View.OnClickListener {
  public final BarcodeManualEntryDialogActivity activity;

  public FinishClickListener(BarcodeManualEntryDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}

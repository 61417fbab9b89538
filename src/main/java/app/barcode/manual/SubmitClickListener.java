/*
 * Click listener that passes a tap on the submit control to the manual entry activity's submit
 * method.
 */
package app.barcode.manual;

import android.view.View;

import com.evtanor.stocktaking.ui.bar_code_manual_entry.BarcodeManualEntryDialogActivity;

public final class SubmitClickListener implements View.OnClickListener {
  public final BarcodeManualEntryDialogActivity activity;

  public SubmitClickListener(BarcodeManualEntryDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.submit();
  }
}

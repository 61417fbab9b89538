/*
 * Editor-action listener that submits the manual barcode entry when the keyboard's Done action
 * fires.
 */
package app.barcode.manual;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtanor.stocktaking.ui.bar_code_manual_entry.BarcodeManualEntryDialogActivity;

public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
  public final BarcodeManualEntryDialogActivity activity;

  public SubmitEditorActionListener(BarcodeManualEntryDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    BarcodeManualEntryDialogActivity activity = this.activity;
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      activity.submit();
    }
    // Returns false in every case, so the editor's default handling of the action still runs,
    // including after a Done submit.
    return false;
  }
}

package app.dialog;

import android.content.DialogInterface;

import app.scan.ScanView;

import com.evtanor.stocktaking.data.model.Part;

/**
 * Stores a reference to the current scan presenter, delegates
 * to the presenter when manual selection has been made.
 */
public final class PartSelectListener implements DialogInterface.OnClickListener {

    public final ScanView presenter;
    public final Part[] parts;

    public PartSelectListener(final ScanView presenter, final Part[] parts) {
        this.presenter = presenter;
        this.parts = parts;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The which index must fall within parts, since the dialog items are expected to map one
        // to one onto this array; otherwise the lookup throws.
        presenter.showPart(parts[which]);
    }
}

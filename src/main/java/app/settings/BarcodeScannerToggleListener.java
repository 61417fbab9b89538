/*
 * Saves the barcode-scanner switch under the "useBarcodeScanner" preference and shows the scanner
 * documentation section only while the switch is on.
 */
package app.settings;

import android.view.View;
import android.widget.CompoundButton;

import app.core.Prefs;

import com.evtanor.stocktaking.ui.settings.SettingsActivity;

public final class BarcodeScannerToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public BarcodeScannerToggleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsActivity settingsActivity = this.activity;
        Prefs.instance.putBoolean("useBarcodeScanner", isChecked);
        // GONE rather than INVISIBLE, so the hidden section takes no space in the layout.
        settingsActivity.barcodeDocsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}

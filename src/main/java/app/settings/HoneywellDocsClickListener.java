/*
 * Opens the Honeywell scanner configuration PDF through an ACTION_VIEW intent, so the system picks
 * the app that shows it.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evtanor.stocktaking.ui.settings.SettingsActivity;

public final class HoneywellDocsClickListener implements android.view.View.OnClickListener {

    public final SettingsActivity activity;

    public HoneywellDocsClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View it) {
        // startActivity throws ActivityNotFoundException if no installed app can handle the view
        // intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/barcode-scanner-conf/Configuration of Honeywell Devices.pdf")));
    }
}

/*
 * One Robolectric test of the barcode scanner switch in SettingsActivity. Turning the switch on
 * writes "useBarcodeScanner" to the preferences at once and shows the two guide links. From then
 * on the parts screen's scan button opens LaserScanActivity instead of ScanActivity.
 */
package com.evtanor.stocktaking.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.core.Prefs;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.ui.laserScaning.LaserScanActivity;
import com.evtanor.stocktaking.ui.parts.PartsActivity;
import com.evtanor.stocktaking.ui.scan.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        FreshStart.start();
        FreshStart.restServer();
    }

    /**
     * Opens a parts screen for B-1001, taps its scan button and returns the class name of the
     * screen it started, so the same helper shows the choice before and after the switch.
     */
    private static String scanScreen() {
        Batch batch = new Batch();
        batch.setBatchNo("B-1001");
        PartsActivity parts = Robolectric.buildActivity(PartsActivity.class, new Intent().putExtra("SELECTED_BATCH", batch)).setup().get();
        parts.findViewById(R.id.fab_scan).performClick();
        return shadowOf(parts).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void scannerSwitchIsKeptShowsTheGuidesAndPicksTheLaserScreen() {
        assertEquals(ScanActivity.class.getName(), scanScreen());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The guide links stay hidden while the switch is off.
        assertEquals(View.GONE, settings.barcodeDocsLayout.getVisibility());

        settings.barcodeScannerSwitch.setChecked(true);
        // The switch is saved as soon as it is checked, with no save button.
        assertTrue(Prefs.instance.preferences.plainPrefs.getBoolean("useBarcodeScanner", false));
        assertEquals(View.VISIBLE, settings.barcodeDocsLayout.getVisibility());

        // Each guide link starts an ACTION_VIEW intent whose data path ends in that device guide's
        // PDF name.
        settings.findViewById(R.id.zebraDocs).performClick();
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertTrue(guide.getData().getPath().endsWith("Configuration of Zebra Devices.pdf"));
        settings.findViewById(R.id.honeywellDocs).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getData().getPath().endsWith("Configuration of Honeywell Devices.pdf"));

        // A freshly built settings screen reads the switch back as on, so the setting outlives the
        // screen that set it.
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).setup().get().barcodeScannerSwitch.isChecked());
        assertEquals(LaserScanActivity.class.getName(), scanScreen());
    }
}

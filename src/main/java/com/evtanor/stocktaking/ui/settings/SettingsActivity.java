package com.evtanor.stocktaking.ui.settings;

import android.os.Bundle;
import android.view.View;

import app.browser.BaseActivity;
import app.core.AppHelper;
import app.settings.BarcodeScannerToggleListener;
import app.settings.HoneywellDocsClickListener;
import app.settings.ZebraDocsClickListener;
import app.util.FontCache;

import com.evtanor.stocktaking.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Settings: the laser barcode scanner switch, kept as "useBarcodeScanner", and, while it is on,
 * links to the Zebra and Honeywell set-up guides.
 */
public class SettingsActivity extends BaseActivity {

    //device guides, shown while the scanner is used
    public View barcodeDocsLayout;
    //scanner switch
    public SwitchMaterial barcodeScannerSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(FontCache.styleText(getResources().getString(R.string.settings), "VolvoBroadPro.otf"));

        barcodeDocsLayout = findViewById(R.id.barcodeDocsLayout);
        barcodeScannerSwitch = findViewById(R.id.barcodeScannerSwitch);
        boolean useBarcodeScanner = AppHelper.useBarcodeScanner();
        barcodeScannerSwitch.setChecked(useBarcodeScanner);
        barcodeDocsLayout.setVisibility(useBarcodeScanner ? View.VISIBLE : View.GONE);
        barcodeScannerSwitch.setOnCheckedChangeListener(new BarcodeScannerToggleListener(this));
        findViewById(R.id.zebraDocs).setOnClickListener(new ZebraDocsClickListener(this));
        findViewById(R.id.honeywellDocs).setOnClickListener(new HoneywellDocsClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        //Slide the screen back down
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }
}

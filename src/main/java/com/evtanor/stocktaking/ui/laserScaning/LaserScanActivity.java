/*
 * Takes barcodes from two hardware scanner broadcasts and from text entered into a scan field, and
 * passes each one to PartLookup.lookupByScan with the presenter's view and a ZXing barcode format.
 * Both receivers are registered in onResume and unregistered in onPause; onResume also claims the
 * scanner service by broadcast and onPause releases it, so scanning works only while this screen
 * is in the foreground. Lookup results come back through the ScanView methods, which show dialogs,
 * a snackbar or the part screen, or toggle the progress bar.
 */
package com.evtanor.stocktaking.ui.laserScaning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.dialog.ScanTextWatcher;
import app.scan.ScanPresenter;
import app.scan.ScanView;
import app.util.FontCache;
import app.util.PartLookup;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppHelper;

import com.google.zxing.BarcodeFormat;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;
import com.google.android.material.snackbar.Snackbar;

public class LaserScanActivity extends AppCompatActivity implements ScanView {
    public ProgressBar progressBar;
    public ScanPresenter presenter;
    public EditText scanInput;
    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laser_scan);

        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(FontCache.styleText(getResources().getString(R.string.scanning), "VolvoBroadPro.otf"));
        findViewById(R.id.tmpLabels).setVisibility(View.GONE);

        scanInput = findViewById(R.id.editTextIntegratedScanner);
        // The field still takes focus so entered text lands in it, but no on-screen keyboard
        // opens.
        scanInput.setShowSoftInputOnFocus(false);
        scanInput.requestFocus();
        scanInput.addTextChangedListener(scanTextWatcher);
        // Create the presenter that handles the scans.
        presenter = new ScanPresenter(this);
    }

    /**
     * The action and extra keys all come from string resources, so changing the scanner profile
     * only needs resource edits.
     */
    public final BroadcastReceiver dataWedgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (getResources().getString(R.string.zebra_scanner_intent_filter_action).equals(action)) {
                BarcodeFormat barcodeType = BarcodeFormat.CODE_128;
                String source = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_source));
                String data = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_data));
                String label_type = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_label_type));
                // When the current source key is missing, all three values are read from the
                // legacy keys together; data can still be null if neither set is present.
                if(null == source) {
                    // Fall back to the legacy extra keys.
                    source =  intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_source_legacy));
                    data = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_data_legacy));
                    label_type = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_label_type_legacy));
                }

                // Example: a label type of "LABEL-TYPE-CODE39" gives CODE_39, while
                // "LABEL-TYPE-CODE128", null or any other value keeps the default CODE_128.
                if (!"LABEL-TYPE-CODE128".equals(label_type) && "LABEL-TYPE-CODE39".equals(label_type))
                        barcodeType = BarcodeFormat.CODE_39; // Use code 39 only when the label type says so.

                PartLookup.lookupByScan(data, barcodeType, presenter.view);
            }
        }
    };

    public final BroadcastReceiver honeywellReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing "version" extra reads as 0, so data is only passed on when the sender sets
            // version 1 or higher.
            int version = 0;
            if ("com.honeywell.sample.action.BARCODE_DATA".equals(action)) {
                version = intent.getIntExtra("version", 0);
                if (version >= 1) {
                    String data = intent.getStringExtra("data");
                    // Scans from this source are always treated as CODE_128.
                    PartLookup.lookupByScan(data, BarcodeFormat.CODE_128, presenter.view);
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Each unregister pairs with a registration in onResume; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(dataWedgeReceiver);
        unregisterReceiver(honeywellReceiver);
        Intent release_intent = new Intent("com.honeywell.aidc.action.ACTION_RELEASE_SCANNER");
        // Releasing the claimed scanner on pause lets the service hand it to other apps;
        // setPackage sends the broadcast only to that service package.
        sendBroadcast(release_intent.setPackage("com.intermec.datacollectionservice"));

    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();

        // A filter with the default category accepts broadcasts that carry that category as well
        // as those with no category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(getResources().getString(R.string.zebra_scanner_intent_filter_action));

        // Exported: the scanner services are other apps.
        ContextCompat.registerReceiver(this, dataWedgeReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

        // Exported, so the scanner service, which runs as a separate app, can deliver scan
        // broadcasts to this receiver.
        ContextCompat.registerReceiver(this, honeywellReceiver, new IntentFilter("com.honeywell.sample.action.BARCODE_DATA"), ContextCompat.RECEIVER_EXPORTED);

        // Build the broadcast intent that claims the Honeywell scanner.
        Intent enableDprIntent = new Intent("com.honeywell.aidc.action.ACTION_CLAIM_SCANNER");
        // ask for the scan data to be sent with the intent action
        // "com.honeywell.sample.action.BARCODE_DATA"
        Bundle b = new Bundle();
        // These properties ask the service to send each scan as a broadcast whose action matches
        // the filter honeywellReceiver was registered with.
        b.putBoolean("DPR_DATA_INTENT", true);
        b.putString("DPR_DATA_INTENT_ACTION", "com.honeywell.sample.action.BARCODE_DATA");
        // set the scanner property
        enableDprIntent.setPackage("com.intermec.datacollectionservice")
                .putExtra("com.honeywell.aidc.extra.EXTRA_SCANNER", "dcs.scanner.imager")
                .putExtra("com.honeywell.aidc.extra.EXTRA_PROFILE", "DEFAULT")
                .putExtra("com.honeywell.aidc.extra.EXTRA_PROPERTIES", b);
        // claim the scanner
        sendBroadcast(enableDprIntent);

    }

    /**
     * Clearing the field inside onTextChanged fires this method again with empty text, which the
     * isEmpty check ignores, so each non-empty change is looked up once.
     */
    public final ScanTextWatcher scanTextWatcher = new ScanTextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
            String result = text.toString();

            if(!result.isEmpty()) {
                scanInput.setText("");
                // Text from the scan field is always treated as CODE_128.
                BarcodeFormat barcodeType = BarcodeFormat.CODE_128;
                PartLookup.lookupByScan(result, barcodeType, presenter.view);
            }
        }
    };
    @Override
    public void showLoading() {
        AppHelper.showUnusableCode(this, this);
    }

    @Override
    public void showParts(Part[] parts) {
        AppHelper.showPartChoice(this, this, parts);
    }

    @Override
    public void showBatch(Batch response) {
        AppHelper.showBatchOfPart(this, this, response);
    }

    @Override
    public void showError(String msg) {
        // There is no binding here, so the decor view's root is used as the anchor for the
        // snackbar.
        AppHelper.showSnackbar(getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showPart(Part part) {
        // The transition override must follow the start of the part screen so that it applies to
        // that transition.
        AppHelper.openPart(this, part);
        // Slide the part screen in.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void resetScanner() {
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage(String msg) {
        AppHelper.showNotFound(this, this, msg);
    }

    @Override
    public void showScanner() {
        progressBar.setVisibility(View.VISIBLE);
    }
}

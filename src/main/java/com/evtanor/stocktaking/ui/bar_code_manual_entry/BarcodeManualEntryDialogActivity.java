package com.evtanor.stocktaking.ui.bar_code_manual_entry;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.barcode.manual.FinishClickListener;
import app.barcode.manual.ManualEntryCallback;
import app.barcode.manual.SubmitClickListener;
import app.barcode.manual.SubmitEditorActionListener;
import app.browser.BaseActivity;
import app.core.AppHelper;
import app.scan.ScanView;
import app.util.PartLookup;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;
import com.google.zxing.BarcodeFormat;
import com.google.android.material.snackbar.Snackbar;

/**
 * Dialog-styled screen to type a barcode by hand; the code goes to the same lookup as a scan.
 * Each submit gets a new active callback, so the results of an earlier submit are dropped.
 */
public class BarcodeManualEntryDialogActivity extends BaseActivity implements ScanView {

    //callback of the latest submit
    public ManualEntryCallback activeCallback;
    //true between onResume and onPause
    public boolean resumed;
    //typed code
    public EditText codeInput;
    //progressbar
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_manual_entry);
        codeInput = findViewById(R.id.barcodeInput);
        codeInput.setOnEditorActionListener(new SubmitEditorActionListener(this));
        findViewById(R.id.submitButton).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.closeButton).setOnClickListener(new FinishClickListener(this));
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Looks the typed code up as a scanned Code 128; an empty code is refused with a toast.
     */
    public void submit() {
        String code = codeInput.getText().toString();
        if (code.trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalidInput), Toast.LENGTH_LONG).show();
            return;
        }
        activeCallback = new ManualEntryCallback(this);
        PartLookup.lookupByScan(code, BarcodeFormat.CODE_128, activeCallback);
    }

    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void showLoading() {
        AppHelper.showUnusableCode(this, this);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        AppHelper.showSnackbar(getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_LONG);
    }

    /**
     * Opens the part screen in place of this dialog.
     */
    @Override
    public void showPart(Part part) {
        AppHelper.openPart(this, part);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    @Override
    public void showParts(Part[] parts) {
        AppHelper.showPartChoice(this, this, parts);
    }

    @Override
    public void showBatch(Batch batch) {
        AppHelper.showBatchOfPart(this, this, batch);
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showNotFound(this, this, message);
    }

    @Override
    public void showScanner() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the field for the next code.
     */
    @Override
    public void resetScanner() {
        codeInput.setText("");
    }
}

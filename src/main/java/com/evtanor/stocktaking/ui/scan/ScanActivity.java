package com.evtanor.stocktaking.ui.scan;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.scan.FlashToggleListener;
import app.scan.ManualEntryClickListener;
import app.scan.ScanPresenter;
import app.scan.ScanView;
import app.util.FontCache;
import app.util.PartLookup;
import app.core.AppHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.Result;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;

import java.util.Calendar;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera scan screen. The camera is started in onStart and released in onStop, and the screen
 * finishes on a "DESTROY_SCAN" broadcast. Blank scan results are ignored; the others go to the
 * part lookup with their barcode format.
 */
public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler, ScanView {

    //scan view
    public ZXingScannerView scannerView;
    //scan presenter
    public ScanPresenter presenter;
    //Timestamp when activity created
    public final long createdAt = Calendar.getInstance().getTimeInMillis();
    //keep track last scan
    public long lastScanTime = -1;
    //receiver
    public DestroyScanReceiver destroyReceiver;
    //progressbar
    public ProgressBar progressBar;
    //flash button
    public Button flashButton;

    /**
     * Activity on create
     * @param savedInstanceState saved instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver registered here must stay paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        //Initialize presenter
        presenter = new ScanPresenter(this);
        //Register receiver
        ContextCompat.registerReceiver(this, destroyReceiver = new DestroyScanReceiver(), new IntentFilter("DESTROY_SCAN"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        //Content view scan
        setContentView(R.layout.activity_scan);

        // Manual entry fab
        View manualFab = findViewById(R.id.fab_manual_entry);
        //add on click listener
        manualFab.setOnClickListener(new ManualEntryClickListener(this));

        //Scan view
        scannerView = findViewById(R.id.scannerView);
        //Focusable in touch mode
        scannerView.setFocusableInTouchMode(true);

        //check if the device has flash
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            //flash button to turn on off
            flashButton = findViewById(R.id.rightTopIcon);
            // On devices without flash, flashButton stays null, so any other use of it needs a
            // null check.
            flashButton.setOnClickListener(new FlashToggleListener(this));
        }

        //progressBar
        progressBar = findViewById(R.id.progressBar);

        //Set action bar
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(FontCache.styleText(getResources().getString(R.string.scanning), "VolvoBroadPro.otf"));

        //Request to have access to camera
        if (!(ActivityCompat.checkSelfPermission(ScanActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            // Request code 0 is the one onRequestPermissionsResult checks to restart the camera.
            // Both values must change together.
            ActivityCompat.requestPermissions(ScanActivity.this,
                    new String[]{Manifest.permission.CAMERA}, 0);
        }

        //Request to use the vibrate option
        if (!(ActivityCompat.checkSelfPermission(ScanActivity.this, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED)) {
            // Request code 1 has no handling in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(ScanActivity.this,
                    new String[]{Manifest.permission.VIBRATE}, 1);
        }
    }

    /**
     * Start camera on activity start
     */
    @Override
    public void onStart() {
        // This also runs before the camera permission is granted on first launch. The camera is
        // started again once the grant arrives.
        super.onStart();
        //start camera
        startCamera();
    }

    /**
     * On handle scan result
     * @param scanResult scan result
     */
    @Override
    public void handleResult(Result scanResult) {
        //check string result is not empty
        if (scanResult.getText() != null && !scanResult.getText().trim().isEmpty()) {
            //Last scan time
            lastScanTime = Calendar.getInstance().getTimeInMillis();
            //Handle scan
            PartLookup.lookupByScan(scanResult.getText(), scanResult.getBarcodeFormat(), presenter.view);
        }
    }

    /**
     * On request permission result
     * @param requestCode request code
     * @param permissions request permission name
     * @param grantResults result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, hence the length check before
        // reading index 0.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //If the request is coming from camera
        if (requestCode == 0 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //start camera sources
            startCamera();
        }
    }

    /**
     * Show msg to user
     * @param msgId - human id msg
     */
    @Override
    public void showError(String msgId) {
        //View
        View rootView = this.getWindow().getDecorView().getRootView();
        //Show message
        AppHelper.showSnackbar(rootView, msgId, Snackbar.LENGTH_LONG);
    }

    /**
     * Activity on back pressed
     */
    @Override
    public void onBackPressed() {
        finish();
        //Set slide animation
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Start camera
     */
    public final void startCamera() {
        //Attach recall result to scanner view
        scannerView.setResultHandler(this);
        //Pick the back camera, else the last camera found
        int numberOfCameras = Camera.getNumberOfCameras();
        // Selection stops at the first back-facing camera; otherwise cameraId ends as the last
        // index. For example, front, back, front gives 1, and a single front camera gives 0. With
        // no cameras it stays -1.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = -1;
        for (int index = 0; index < numberOfCameras; index++) {
            cameraId = index;
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        //Start the camera on the scanner view's own handler thread
        scannerView.startCamera(cameraId);
        scannerView.requestFocus();
    }

    /**
     * On activity stop
     */
    @Override
    public void onStop() {
        //stop camera
        scannerView.stopCamera();
        // super.onStop() runs only after the camera and its thread are released.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the single registration in onCreate.
        unregisterReceiver(destroyReceiver);
        super.onDestroy();
    }

    /**
     * Class to receive events
     */
    public class DestroyScanReceiver extends BroadcastReceiver {
        /**
         * As an inner class, finish() acts on the owning ScanActivity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //If action is to destroy scanning
            if(intent.getAction().equals("DESTROY_SCAN")) {
                //destroy activity
                finish();
            }
        }
    }

    /**
     * When loading a part
     */
    @Override
    public void showLoading() {
        //show loading view
        AppHelper.showUnusableCode(this, this);
    }

    /**
     * Show scanned parts
     * @param foundParts find parts
     */
    @Override
    public void showParts(Part[] foundParts) {
        //show parts
       AppHelper.showPartChoice(this, this, foundParts);
    }

    /**
     * When user select a batch
     * @param selectedBatch selected batch
     */
    @Override
    public void showBatch(Batch selectedBatch) {
        //Select batch
        AppHelper.showBatchOfPart(this, this, selectedBatch);
    }

    /**
     * Show selected part
     * @param selectedPart selected part
     */
    @Override
    public void showPart(Part selectedPart) {
        //Show part
        AppHelper.openPart(this, selectedPart);
        //Slide animation
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Hide loading
     */
    @Override
    public void hideLoading() {
        //Hide progress bar
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Show msg after barcode scan
     * @param message access msg
     */
    @Override
    public void showMessage(String message) {
        AppHelper.showNotFound(this, this, message);
    }

    /**
     * Show scanner
     */
    @Override
    public void showScanner() {
        //Show progress bar
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reset scanner
     */
    @Override
    public void resetScanner() {
        //start camera
        startCamera();
    }

}

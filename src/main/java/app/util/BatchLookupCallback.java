/*
 * Reports the result of a server batch lookup for a scanned code to the scan view, and hides the
 * loading state before each outcome.
 */
package app.util;

import app.network.batch.BatchCallback;
import app.scan.ScanView;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.List;

public class BatchLookupCallback implements BatchCallback {

    public final ScanView view;
    public final String code;

    public BatchLookupCallback(ScanView view, String code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        view.hideLoading();
        // A 404 is treated as no batch for the code, the same as an empty success.
        if (errorCode == 404) {
            view.showMessage(code);
        } else {
            view.showError(errorMessage);
        }
    }

    @Override
    public void onSuccess(List<Batch> batches) {
        view.hideLoading();
        if (batches == null || batches.isEmpty()) {
            // No batch found for the code.
            view.showMessage(code);
        } else {
            // Only the first batch is shown when several are returned.
            Batch batch = batches.get(0);
            view.showBatch(batch);
        }
    }
}

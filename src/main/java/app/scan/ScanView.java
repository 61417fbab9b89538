/*
 * Calls a scan screen implements so that a part, batch or part list, loading state and messages
 * can be shown and the scanner reset.
 */
package app.scan;

import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;

public interface ScanView {
    void showPart(Part part);

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showMessage(String message);

    void showScanner();

    void resetScanner();

    void showParts(Part[] parts);

    void showBatch(Batch batch);
}

/*
 * Holds the scan screen's view; it has no further logic.
 */
package app.scan;

public class ScanPresenter {

    public final ScanView view;

    public ScanPresenter(ScanView view) {
        this.view = view;
    }

}

package app.batches;

import app.stocktaking.loader.ResultView;

/**
 * A load result callback bound to the batches state.
 */
public class BatchesCallbackBase implements ResultView {

    /**
     * Holds the state with no behaviour of its own.
     */
    public final BatchesState state;

    public BatchesCallbackBase(final BatchesState state) {
        this.state = state;
    }

}

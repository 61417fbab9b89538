package app.network.callbacks;

import com.evtanor.stocktaking.data.model.Part;

/**
 * Receives the results of single part requests.
 */

public interface PartListener {

    void onError(String message, int code);

    void onSuccess(Part part);
}

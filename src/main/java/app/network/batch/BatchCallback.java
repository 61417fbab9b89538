/*
 * Receives a batch request's result: the list on success, or a message with a status code.
 */
package app.network.batch;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.List;

public interface BatchCallback {

    void onSuccess(List<Batch> batches);

    void onError(String message, int statusCode);
}

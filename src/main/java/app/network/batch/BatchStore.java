/*
 * Lazily created shared holder for the latest batch list and the ApiClient obtained at
 * construction. getInstance uses double-checked locking so only one instance is made; batches is
 * null until something assigns it, such as BatchSuccessNotifier.
 */
package app.network.batch;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.List;

import app.network.ApiClient;

public class BatchStore {

    /**
     * Volatile, so another thread never sees a partly built instance.
     */
    public static volatile BatchStore instance;

    public List<Batch> batches;

    public ApiClient apiClient;

    public BatchStore() {
        this.apiClient = ApiClient.getInstance();
    }

    public static BatchStore getInstance() {
        if (instance == null) {
            synchronized (BatchStore.class) {
                if (instance == null) {
                    instance = new BatchStore();
                }
            }
        }
        return instance;
    }

}

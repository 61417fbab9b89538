/*
 * Runnable that passes a successful branch response body to the callback on the thread it is
 * posted to.
 */
package app.network.branch;

import com.evtanor.stocktaking.data.model.Branch;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class BranchSuccessNotifier implements Runnable {

    public final Response<List<Branch>> response;
    public final BranchCallback callback;

    public BranchSuccessNotifier(Response<List<Branch>> response, BranchCallback callback) {
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Cast to ArrayList because onSuccess takes that type rather than List.
        callback.onSuccess((ArrayList<Branch>) response.body());
    }
}

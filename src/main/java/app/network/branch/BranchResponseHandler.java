/*
 * Retrofit callback for the branch list request that posts each outcome to the main looper, so
 * BranchCallback runs on the UI thread. Transport failures go through BranchErrorNotifier, 2xx
 * responses through BranchSuccessNotifier, and other codes through an inline lambda.
 */
package app.network.branch;

import android.os.Handler;
import android.os.Looper;

import com.evtanor.stocktaking.data.model.Branch;

import java.util.List;

import app.network.error.ErrorMessageResolver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchResponseHandler implements Callback<List<Branch>> {

    public final BranchCallback callback;

    public BranchResponseHandler(BranchStore store, BranchCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onFailure(Call<List<Branch>> call, Throwable error) {
        new Handler(Looper.getMainLooper()).post(new BranchErrorNotifier(callback, error));
    }

    @Override
    public void onResponse(Call<List<Branch>> call, Response<List<Branch>> response) {
        Runnable runnable;
        if (response.isSuccessful()) {
            runnable = new BranchSuccessNotifier(response, callback);
        } else {
            // The message is resolved here, before posting, and captured by the lambda; the status
            // code is not passed on.
            String message = ErrorMessageResolver.resolveErrorMessage(response);
            runnable = () -> callback.onError(message);
        }
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

/*
 * RxJava subscriber that collects a stocktaking load and hands the outcome to the view on the main
 * thread. onNext adds list emissions to the shared items list and stores parameter emissions as
 * preference flags. onCompleted posts a DeliverListRunnable with the gathered items, and onError
 * resolves a message and posts a DeliverErrorRunnable.
 */
package app.stocktaking.loader;

import android.os.Handler;
import android.os.Looper;

import app.core.Prefs;
import app.network.error.ErrorMessageResolver;

import com.evtanor.stocktaking.data.model.Parameter;

import java.util.ArrayList;
import java.util.List;

import app.network.batch.BatchStore;

import rx.Subscriber;

import retrofit2.HttpException;
import retrofit2.Response;

public class StockTakingSubscriber extends Subscriber<Object> {
    public final ResultView view;
    public final List items;

    public StockTakingSubscriber(final BatchStore store, final List items, ResultView stockTakingContract) {
        this.items    = items;
        this.view     = stockTakingContract;
    }

    @Override
    public void onCompleted() {
        // We have no way of knowing, for sure, on which thread the data is downloaded, so we post the
        // delivery for the next list view update to keep it on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DeliverListRunnable(view, items));
    }

    @Override
    public void onError(Throwable e) {
        // ** ERROR HANDLING **
        String errorMessage;
        if (e instanceof HttpException) {
            final Response<?> response = ((HttpException) e).response();
           // For HTTP failures the message comes from the error response; other throwables use
           // their localized message, which may be null.
           errorMessage = ErrorMessageResolver.resolveErrorMessage(response);
        } else {
            errorMessage = e.getLocalizedMessage();
        }



        // Show error view
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DeliverErrorRunnable(view, errorMessage));
    }

    @Override
    public void onNext(Object response) {



        // Exact class comparison, so subclasses of ArrayList or Parameter and any other emitted
        // type are ignored.
        if (response.getClass() == ArrayList.class){
            List responseArrayList = (List) response;
            items.addAll(responseArrayList);
        }else if (response.getClass() == Parameter.class){
            Parameter parameter = (Parameter) response;
            // Both flags are written on every Parameter emission, replacing any earlier values.
            Prefs.instance.putBoolean("SHOW_THEORETICAL_QTY",parameter.isShowStockTakingTheoreticalQty());
            Prefs.instance.putBoolean("ALTERNATIVE_MODE",parameter.isStockTakingAppAlternativeMode());
        }

    }
}

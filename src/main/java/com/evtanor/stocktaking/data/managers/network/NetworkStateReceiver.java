/*
 * Reacts to each broadcast it receives by checking connectivity through ConnectivityHolder. It
 * posts a BatchEvent if a network is connected and a SessionEvent otherwise, tagged with the
 * class's simple name.
 */
package com.evtanor.stocktaking.data.managers.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.connectivity.ConnectivityHolder;
import app.event.BatchEvent;
import app.event.SessionEvent;

import common.events.EventPoster;

public class NetworkStateReceiver extends BroadcastReceiver {

    //region :--> Static Fields

    public static final String TAG = NetworkStateReceiver.class.getSimpleName();

    //endregion

    //region :--> Events

    @Override
    public void onReceive(final Context context, Intent intent) {

        // The intent is never read; only the connectivity state at delivery decides which event is
        // posted.
        EventPoster.post(TAG, (ConnectivityHolder.getInstance().isNetworkConnected()) ? new BatchEvent() : new SessionEvent());
    }

    //endregion
}

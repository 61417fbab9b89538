/*
 * Checks that connectivity broadcasts become EventBus events. A broadcast with a connected Wi-Fi
 * network as the active network posts a BatchEvent. A broadcast with no active network posts a
 * SessionEvent. The test subscribes itself for every Event and waits on the main looper until each
 * one arrives.
 */
package com.evtanor.stocktaking.data.managers.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.event.BatchEvent;
import app.event.SessionEvent;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.data.event.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    /**
     * Events are kept in arrival order, and the assertions rely on that order.
     */
    public final List<Event> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        // The default EventBus is static, so without unregistering, this test instance would keep
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void networkChangesPostBatchOrSessionEvents() {
        Application app = FreshStart.start();
        // Registration comes after FreshStart.start, so only events from the broadcasts below are
        // collected.
        EventBus.getDefault().register(this);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The test waits for the first event before changing the network, so the SessionEvent can
        // only be the second entry.
        FreshStart.idleUntil(() -> events.size() == 1);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FreshStart.idleUntil(() -> events.size() == 2);

        assertEquals(BatchEvent.class, events.get(0).getClass());
        assertEquals(SessionEvent.class, events.get(1).getClass());
    }
}

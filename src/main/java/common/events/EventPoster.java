package common.events;

import android.util.Log;

import com.evtanor.stocktaking.data.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events on the default event bus, noting who posted them.
 */
public class EventPoster {

    public static void post(String tag, Event event) {
        Log.d(tag, "posting " + event.getClass().getSimpleName());
        EventBus.getDefault().post(event);
    }
}

/*
 * Sets up the application when the process starts. It installs a default uncaught-exception
 * handler and starts App Center analytics and crash reporting. It then publishes itself through a
 * static instance and registers as a foreground/background listener on a shared ActivityTracker.
 * When the tracker reports that the app has gone to the background, the app checks that the
 * bootstrap singleton exists and closes a default Realm instance.
 */
package com.evtanor.stocktaking;

import android.app.Application;
import android.content.Context;

import app.core.AppBootstrap;
import app.core.CrashHandler;
import app.util.ActivityTracker;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import io.realm.Realm;

import java.util.Objects;

public class App extends Application implements ActivityTracker.ForegroundListener
{
    //region :--> Static Fields

    public static App appInstance;

    //endregion

    //region :--> Fields

    public Context appContext;

    //endregion

    //region :--> Events

    @Override
    public void onForeground()
    {

    }

    @Override
    public void onBackground()
    {
        // Throws NullPointerException if AppBootstrap has no instance, so the Realm close below is
        // never reached in that case.
        Objects.requireNonNull(AppBootstrap.getInstance());
        Realm.getDefaultInstance().close();
    }

    //endregion

    //region :--> Overrides

    @Override
    public void onCreate()
    {
        super.onCreate();

        // -- App Center Create --------------------------------------------

        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.INSTANCE);

        // The App Center key comes from string resources, and only the Analytics and Crashes
        // modules are started.
        String appCenterSecret = getString(R.string.app_center_api_key);
        AppCenter.start(this, appCenterSecret, Analytics.class, Crashes.class);

        // -- App Center Create ---------------------------------------------

        appInstance = this;
        // Holds the application context for code with no Context of its own, such as the enum
        // titles and icons.
        appContext  = getApplicationContext();
        // ActivityTracker.instance is static, so the callbacks are registered at most once per
        // process and later calls reuse the same tracker.
        if (ActivityTracker.instance == null)
        {
            registerActivityLifecycleCallbacks(ActivityTracker.instance = new ActivityTracker());
        }
        ActivityTracker tracker = ActivityTracker.instance;
        if (tracker == null)
        {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        // Adding itself as a listener makes the tracker call onForeground and onBackground on this
        // object.
        tracker.listeners.add(this);
    }

    //endregion
}

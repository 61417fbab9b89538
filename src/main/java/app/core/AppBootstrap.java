package app.core;

import android.content.Context;

import com.evtanor.stocktaking.App;

import app.stocktaking.sort.SortItemsInitializer;
import app.stocktaking.sort.SortRepository;

import d.b.p;
import d.b.t;

public class AppBootstrap {

    /**
     * Not volatile, so another thread may see a partly built instance.
     */
    public static AppBootstrap instance;

    public AppBootstrap() {

        // Requires the application context to exist before the first getInstance call.
        Context context = App.appInstance.appContext;

        // Initialisation runs under the class lock, so concurrent callers never run it at once.
        synchronized (p.class) {
            p.X(context, "");
        }
        // The built configuration is installed as the default before any seeding below.
        t.a_2 configBuilder = new t.a_2(d.b.a_2.b);
        configBuilder.h = true;
        configBuilder.i = true;
        p.Y(configBuilder.a());

    }

    public static AppBootstrap getInstance() {
        if (instance == null) {
            synchronized (AppBootstrap.class) {
                if (instance == null) {
                    instance = new AppBootstrap();
                    // seed the sort items on first start
                    if (SortRepository.getInstance().getSortItems().isEmpty()) {
                        p.W().V(SortItemsInitializer.INSTANCE);
                    }
                }
            }
        }
        return instance;
    }

}

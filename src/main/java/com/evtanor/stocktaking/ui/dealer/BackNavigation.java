package com.evtanor.stocktaking.ui.dealer;

import android.content.Intent;

import com.evtanor.stocktaking.App;

/**
 * Back from the first screens after login: the app's task goes to the background and the home
 * screen shows, as Back from a launcher screen does.
 */
public class BackNavigation {

    public static void navigateBack() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.appInstance.appContext.startActivity(home);
    }
}

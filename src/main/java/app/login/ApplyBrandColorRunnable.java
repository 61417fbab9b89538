package app.login;

import androidx.browser.customtabs.CustomTabColorSchemeParams;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.login.LoginActivity;

/**
 * Takes an activity and implements the Runnable API. Calling
 * {@link #run()} will trigger the logic within for additional
 * initialization in the background while the user logs in.
 **/
public final class ApplyBrandColorRunnable implements Runnable {

    public final LoginActivity activity;

    public ApplyBrandColorRunnable(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a Chrome tab color scheme for the new browser screen,
     * using the Stocktaking theme color on the AARRGGBB argument,
     * which is forced to a transparency of 0xff (fully opaque). The
     * new color scheme is then sent to the presenter and the latch
     * is released.
     **/
    @Override
    public void run() {
        // OR with 0xff000000 forces the alpha byte to full. For example, 0x00123456 becomes
        // 0xff123456, and an already opaque colour is left unchanged.
        final Integer primaryColor = activity.getColor(R.color.colorPrimary) | 0xff000000;
        final CustomTabColorSchemeParams colorScheme = new CustomTabColorSchemeParams.Builder().setToolbarColor(primaryColor).build();
        activity.presenter.setColorSchemeParams(colorScheme);
        // countDown must come last so any waiter sees the colour scheme already applied.
        activity.loginLatch.countDown();
    }
}

/*
 * Menu-item form of the confirm action: it blocks touches on the window and calls confirmPart.
 * Touches stay blocked until the part load callbacks clear the flag on success or on a
 * non-conflict error. It returns false, so the click is not reported as consumed.
 */
package app.part.listeners;

import android.view.MenuItem;
import android.view.WindowManager;

import com.evtanor.stocktaking.ui.part.PartActivity;

public final class ConfirmMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final PartActivity activity;

    public ConfirmMenuItemListener(final PartActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final PartActivity destination = activity;

        destination.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        destination.confirmPart();
        return false;
    } // end onMenuItemClick(final MenuItem)
}

/*
 * Confirms the shown part when a view is clicked. The whole window is first made to ignore
 * touches, then the activity confirms, and the touch block lasts until the part load callbacks
 * clear the flag when the request ends.
 */
package app.part.listeners;

import android.view.View;
import android.view.WindowManager;

import com.evtanor.stocktaking.ui.part.PartActivity;

public final class ConfirmClickListener implements View.OnClickListener {

    public final PartActivity activity;

    public ConfirmClickListener(final PartActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final PartActivity destination = activity;

        destination.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        destination.confirmPart();
    } // end onClick(final View)
}

/*
 * Runnable that tells the pre-pick activity's adapter the whole list changed, so every visible row
 * is rebound.
 */
package app.midalia;

import com.evtanor.stocktaking.ui.midalia.MidaLiaActivity;

public final class MidaLiaLoadRunnable implements Runnable {

    public final MidaLiaActivity activity;

    public MidaLiaLoadRunnable(MidaLiaActivity midaLiaActivity) {
        this.activity = midaLiaActivity;
    }

    @Override
    public final void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Shared, stateless touch listener that makes any touched view focusable, also in touch mode. It
 * returns false so the view still handles the touch itself.
 */
package app.part.listeners;

import android.view.MotionEvent;
import android.view.View;


public final class FocusTouchListener implements View.OnTouchListener {

    public static final FocusTouchListener INSTANCE = new FocusTouchListener();

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return false;
    }
}

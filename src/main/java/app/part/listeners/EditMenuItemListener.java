/*
 * Puts the part screen into edit mode when the edit menu item is tapped. The counted-quantity and
 * location inputs are enabled and made focusable, and both label frames are painted in the primary
 * color. The item's icon becomes a white 25dp floppy-disk drawing. Its click listener is then
 * replaced by the activity's confirmClickListener, so one menu item serves both steps.
 */
package app.part.listeners;

import android.graphics.Color;
import android.view.MenuItem;

import app.core.AppHelper;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.part.PartActivity;

public final class EditMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final PartActivity activity;

    public EditMenuItemListener(final PartActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final PartActivity destination = activity;
        int colorID;

        // === Enable and make EditText's focusable ============================================================
        destination.countedQtyInput.setEnabled(true);
        // Enabling alone leaves a view unfocusable if its focus flags were cleared, so both flags
        // are set again to let a touch place the cursor.
        destination.countedQtyInput.setFocusable(true);
        destination.countedQtyInput.setFocusableInTouchMode(true);

        destination.locationInput.setEnabled(true);
        destination.locationInput.setFocusable(true);
        destination.locationInput.setFocusableInTouchMode(true);

        // === Update colors for labels ========================================================================
        colorID = AppHelper.getColor(R.color.colorPrimary);

        destination.locationFrame.setBackgroundColor(colorID);
        destination.locationFrame.invalidate();

        colorID = AppHelper.getColor(R.color.colorPrimary);
        destination.countedQtyFrame.setBackgroundColor(colorID);
        destination.countedQtyFrame.invalidate();

        // === Show save icon on the edit MenuItem =============================================================
        final IconicsDrawable drawable = new IconicsDrawable(destination);

        drawable.icon(FontAwesome.Icon.faw_floppy_o);
        drawable.sizeDp(25);
        drawable.color(Color.WHITE);
        destination.editMenuItem.setIcon(drawable);

        // The next tap on the same item confirms the change, so this item toggles between edit and
        // save.
        destination.editMenuItem.setOnMenuItemClickListener(destination.confirmClickListener);
        // Returning false leaves the click unconsumed, so the menu's normal item handling may
        // still run.
        return false;
    } // end onMenuItemClick(final MenuItem)
}

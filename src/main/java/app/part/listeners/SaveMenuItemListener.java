package app.part.listeners;

import android.graphics.Color;
import android.view.MenuItem;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.part.PartActivity;

public final class SaveMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final PartActivity activity;

    public SaveMenuItemListener(final PartActivity activity) {

        this.activity = activity;
    }

    /**
     * Switches the part screen into edit mode and swaps the menu icon to a save icon.
     */
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final PartActivity destination = activity;
        int colorID;

        // === Enable and make EditText's focusable ============================================================
        destination.countedQtyInput.setEnabled(true);
        destination.countedQtyInput.setFocusable(true);
        destination.countedQtyInput.setFocusableInTouchMode(true);

        destination.locationInput.setEnabled(true);
        destination.locationInput.setFocusable(true);
        destination.locationInput.setFocusableInTouchMode(true);

        // === Update colors for labels ========================================================================
        colorID = c.c.a.b.a_2.k0(R.color.colorPrimary);

        destination.locationFrame.setBackgroundColor(colorID);
        destination.locationFrame.invalidate();

        colorID = c.c.a.b.a_2.k0(R.color.colorPrimary);
        destination.countedQtyFrame.setBackgroundColor(colorID);
        destination.countedQtyFrame.invalidate();

        // === Show save icon on the edit MenuItem =============================================================
        final c.e.a.a_2 drawable = new c.e.a.a_2(destination);

        drawable.c(FontAwesome.a_2.faw_floppy_o);
        drawable.e(25);
        drawable.a(Color.WHITE);
        destination.editMenuItem.setIcon(drawable);

        // The next tap on the same item goes to the edit listener instead, so this item toggles
        // between edit and save.
        destination.editMenuItem.setOnMenuItemClickListener(destination.editClickListener);
        // Returning false lets the menu's normal handling still run.
        return false;
    } // end onMenuItemClick(final MenuItem)
}

/*
 * Reacts to the all-parts toggle on the parts list. When the toggle reads off, a transaction on
 * the default Realm runs the StatusSortToggle instance. Then the presenter searches again with the
 * toggle's state and the current search-view text. The query stays null if the search view has not
 * been created yet.
 */
package app.parts;

import android.widget.CompoundButton;

import app.core.AppBootstrap;
import app.stocktaking.sort.SortRepository;
import app.stocktaking.sort.StatusSortToggle;

import io.realm.Realm;

import com.evtanor.stocktaking.ui.parts.PartsActivity;

public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final PartsActivity activity;

    public FilterCheckedListener(final PartsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button,
                                       final boolean checked) {
        final PartsActivity destination = this.activity;
        String             query        = null;

        SortRepository.getInstance();
        final boolean allParts = destination.isAllPartsChecked();

        if (!allParts) {

            AppBootstrap.getInstance();
            Realm.getDefaultInstance().executeTransaction(StatusSortToggle.instance);
        }

        if (destination.searchView != null) {

            query = destination.searchView.getQuery().toString();
        }
        destination.presenter.search(destination.isAllPartsChecked(), query);
    }
}

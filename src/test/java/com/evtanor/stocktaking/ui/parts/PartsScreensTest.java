/*
 * Robolectric tests of the parts list screen and the sort screen that feeds it. PartsActivity is
 * opened for batch B-1001, and each test waits until its presenter stops loading and the search
 * view exists. The tests then flip the all-parts switch, type queries, tap rows and hand back a
 * result from the part screen. The sort test picks an order in SortActivity, checks that
 * SortRepository keeps it, and opens a new parts screen to see the list follow it.
 */
package com.evtanor.stocktaking.ui.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.sort.OrderType;
import app.sort.SortItemView;
import app.stocktaking.sort.SortRepository;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;
import com.evtanor.stocktaking.ui.part.PartActivity;
import com.evtanor.stocktaking.ui.sort.SortActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PartsScreensTest {

    @Before
    public void setUp() throws Exception {
        FreshStart.start();
        FreshStart.restServer();
    }

    /** The parts screen as the batch list opens it, once its parts are loaded. */
    private static ActivityController<PartsActivity> open() {
        // A batch of five lines as the batch list would pass it; the parts themselves come from
        // the list's own loading.
        Batch batch = new Batch();
        batch.setBatchNo("B-1001");
        batch.setTotalLines(5);
        batch.setCreationDate("2026-12-01");
        ActivityController<PartsActivity> controller = Robolectric.buildActivity(PartsActivity.class,
                new Intent().putExtra("SELECTED_BATCH", batch)).setup();
        // The search view exists only once the options menu is built, so the wait covers both the
        // end of loading and the menu.
        FreshStart.idleUntil(() -> !controller.get().presenter.loading && controller.get().searchView != null);
        return controller;
    }

    private static List<String> shown(PartsActivity activity) {
        List<String> numbers = new ArrayList<>();
        for (Part part : activity.parts) {
            // Prefix and number are joined without a space, so prefix "VO" and number "20405" give
            // "VO20405".
            numbers.add(part.getPartPrefix() + part.getPartNo());
        }
        return numbers;
    }

    @Test
    public void partsShowInTheSavedOrderAndTheSwitchAddsCountedOnes() {
        PartsActivity activity = open().get();
        // With the switch off only three of the five lines show; turning it on adds RE11087 and
        // VO31200.
        assertEquals(List.of("RE20405", "VO20405", "VO20406"), shown(activity));

        activity.allPartsSwitch.setChecked(true);
        assertEquals(List.of("RE11087", "RE20405", "VO20405", "VO20406", "VO31200"), shown(activity));

        // Neither "A-01" nor "brake" appears in the part numbers shown, so the search also matches
        // other fields of each part.
        activity.searchView.setQuery("A-01", false);
        assertEquals(List.of("VO20405", "VO20406"), shown(activity));
        activity.searchView.setQuery("brake", false);
        assertEquals(List.of("VO31200"), shown(activity));
        activity.searchView.setQuery("nothing like it", false);
        // A query that matches nothing leaves the list empty and puts the
        // emptyPartsMatchingCriteria text in infoText.
        assertEquals(activity.getString(R.string.emptyPartsMatchingCriteria), activity.infoText.getText().toString());
    }

    @Test
    public void tappedPartsOpenThePartScreenAndAnUpdateIsReported() {
        PartsActivity activity = open().get();
        RecyclerView list = activity.findViewById(R.id.partRecycle);
        // Rows are clicked only after all three are laid out as child views.
        FreshStart.idleUntil(() -> list.getChildCount() == 3);

        list.getChildAt(0).performClick();
        assertEquals(AppHelper.PART_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // a tap while the list is being updated has no row yet and opens nothing
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        // After notifyDataSetChanged the old child view no longer maps to an adapter row, so the
        // tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.allPartsSwitch.setChecked(true);
        // All five parts must be loaded and the list settled before a row is tapped, otherwise the
        // tap meets the pending-update case above.
        FreshStart.idleUntil(() -> activity.parts.size() == 5 && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        list.getChildAt(0).performClick();
        // With the switch on, the first row opens the part screen with request code 999.
        assertEquals(999, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // An OK result from the part screen makes the list show a partUpdatedWithSuccess snackbar,
        // which appears asynchronously, hence the wait.
        shadowOf(activity).receiveResult(new Intent(activity, PartActivity.class), Activity.RESULT_OK, new Intent());
        FreshStart.idleUntil(() -> activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.partUpdatedWithSuccess), message.getText().toString());
    }

    @Test
    public void chosenSortIsStoredAndFollowedByTheList() {
        SortActivity partsOnly = Robolectric.buildActivity(SortActivity.class, new Intent().putExtra("ALL_PARTS", false)).setup().get();
        // Opened for counted parts only, the sort screen offers three options; with ALL_PARTS true
        // it shows four rows.
        assertEquals(3, partsOnly.adapter.getItemCount());

        SortActivity sort = Robolectric.buildActivity(SortActivity.class, new Intent().putExtra("ALL_PARTS", true)).setup().get();
        RecyclerView rows = sort.findViewById(R.id.sortRecycle);
        FreshStart.idleUntil(() -> rows.getChildCount() == 4);
        for (int i = 0; i < rows.getChildCount(); i++) {
            SortItemView row = (SortItemView) rows.getChildAt(i);
            // Only the location row is clicked, and only its descending button.
            if (row.getSortItem().getIdentifier() == SortParameter.LOCATION_IDENTIFIER) {
                row.getDescendingOrder().performClick();
            }
        }

        // Choosing an order finishes the sort screen at once, with no confirm step.
        assertTrue(sort.isFinishing());
        SortItem location = SortRepository.getInstance().findSortItem(SortParameter.LOCATION_IDENTIFIER);
        assertTrue(location.getSortSelection().isSelected());
        assertEquals(OrderType.DESCENDING, location.getSortSelection().getOrderType());
        // Picking location also leaves part number unselected, so one sort applies.
        assertFalse(SortRepository.getInstance().findSortItem(SortParameter.PART_NUMBER_IDENTIFIER).getSortSelection().isSelected());
        // A fresh parts screen follows the stored order: location descending swaps VO20405 and
        // VO20406 compared with the order in the first test.
        assertEquals(List.of("RE20405", "VO20406", "VO20405"), shown(open().get()));
    }
}

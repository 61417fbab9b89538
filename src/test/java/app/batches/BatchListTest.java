/*
 * Robolectric tests of the batch list shown in the main screen's fragment container, backed by the
 * stub REST server. Each test starts the app fresh, signs in on the stub sign-in server and takes
 * the REST stub, then builds MainActivity and reads the BatchesFragment from it. Loading is
 * asynchronous, so every test waits until the presenter's loading flag drops before asserting.
 * They cover the loaded list and its cards, row taps opening the parts screen, search filtering,
 * the sort toggle, pull-to-refresh while loading and an error shown as a snackbar.
 */
package app.batches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Prefs;
import app.network.error.ErrorCode;
import app.ui.binding.SummaryBinding;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.ui.main.MainActivity;
import com.evtanor.stocktaking.ui.parts.PartsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.rest.StockTakingServer;

@RunWith(RobolectricTestRunner.class)
public class BatchListTest {

    private StockTakingServer rest;

    @Before
    public void setUp() throws Exception {
        // Runs first so each test begins from the same app state before the sign-in and REST stubs
        // are set up.
        FreshStart.start();
        FreshStart.signInServer();
        rest = FreshStart.restServer();
    }

    private static MainActivity mainScreen() {
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and its load has begun.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static BatchesFragment batchList(MainActivity main) {
        return (BatchesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Batch numbers in the fragment's list order, so one list comparison checks both filtering and
     * sort order.
     */
    private static List<String> shown(BatchesFragment fragment) {
        List<String> numbers = new ArrayList<>();
        for (Batch batch : fragment.batches) {
            numbers.add(batch.getBatchNo());
        }
        return numbers;
    }

    @Test
    public void batchesAndParametersLoadTogetherAndTheCardsShowThem() {
        BatchesFragment fragment = batchList(mainScreen());
        FreshStart.idleUntil(() -> !fragment.presenter.loading);

        assertEquals(List.of("B-1001", "B-1002"), shown(fragment));
        // The same load stores these parameters; each default is the opposite of the expected
        // value, so a key that is missing fails the assertion.
        assertTrue(Prefs.instance.preferences.plainPrefs.getBoolean("SHOW_THEORETICAL_QTY", false));
        assertEquals(false, Prefs.instance.preferences.plainPrefs.getBoolean("ALTERNATIVE_MODE", true));
        RecyclerView list = fragment.binding.recyclerView;
        // The rows are laid out after the data arrives, so the test waits for both children.
        FreshStart.idleUntil(() -> list.getChildCount() == 2);
        SummaryBinding card = ((BatchAdapter.BatchViewHolder) list.getChildViewHolder(list.getChildAt(0))).views;
        assertEquals("B-1001", card.firstText.getText().toString());
        assertEquals("01 Dec/ 15 Dec", card.secondText.getText().toString());
        // For B-1001 the stub reports 5 total lines and 2 checked lines; the card shows them in
        // these two fields.
        assertEquals("5", card.fifthText.getText().toString());
        assertEquals("2", card.thirdText.getText().toString());

        list.getChildAt(1).performClick();
        // Tapping the second row starts PartsActivity for a result and passes that batch as the
        // "SELECTED_BATCH" extra.
        ShadowActivity.IntentForResult parts = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        assertEquals(PartsActivity.class.getName(), parts.intent.getComponent().getClassName());
        assertEquals("B-1002", ((Batch) parts.intent.getSerializableExtra("SELECTED_BATCH")).getBatchNo());

        // a tap while the list is being updated has no row yet and opens nothing
        fragment.adapter.notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivityForResult());
    }

    @Test
    public void searchAndTheSortToggleChangeWhatShows() {
        MainActivity main = mainScreen();
        BatchesFragment fragment = batchList(main);
        // The sort menu item exists only once the options menu has been created, so the test waits
        // for it as well.
        FreshStart.idleUntil(() -> !fragment.presenter.loading && fragment.sortMenuItem != null);
        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.search).getActionView();

        // "1002" keeps only B-1002, while "9" matches no batch and shows the empty layout with its
        // message; the empty query then restores the full list.
        search.setQuery("1002", false);
        assertEquals(List.of("B-1002"), shown(fragment));
        search.setQuery("9", false);
        assertEquals(View.VISIBLE, fragment.binding.innerLayout.getVisibility());
        assertEquals(main.getString(R.string.emptyBatchesMatchingCriteria), fragment.binding.label.getText().toString());
        search.setQuery("", false);

        // The icon is kept so the test can see that one toggle swaps it while the order flips from
        // ascending to descending.
        Drawable ascending = fragment.sortMenuItem.getIcon();
        fragment.onOptionsItemSelected(fragment.sortMenuItem);
        assertEquals(List.of("B-1002", "B-1001"), shown(fragment));
        assertNotSame(ascending, fragment.sortMenuItem.getIcon());
    }

    @Test
    public void pullToRefreshLoadsAgainUnlessLoadingAndErrorsShowAsSnackbar() {
        MainActivity main = mainScreen();
        BatchesFragment fragment = batchList(main);
        FreshStart.idleUntil(() -> !fragment.presenter.loading);
        // Baseline request count for the two refreshes below.
        int requests = rest.server.getRequestCount();

        // With loading forced on, a refresh sends nothing, so the count stays the same.
        fragment.presenter.loading = true;
        new RefreshListener(fragment).onRefresh();
        assertEquals(requests, rest.server.getRequestCount());

        fragment.presenter.loading = false;
        // The stub knows no branch "9", so the refresh gets BRANCH_NOT_FOUND, whose message shows
        // in the snackbar.
        Prefs.instance.putString("BRANCH_NO", "9");
        new RefreshListener(fragment).onRefresh();
        FreshStart.idleUntil(() -> !fragment.presenter.loading);
        // Exactly one new request was sent for the refresh.
        assertEquals(requests + 1, rest.server.getRequestCount());
        FreshStart.idleUntil(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(ErrorCode.BRANCH_NOT_FOUND.getMessage(),
                ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}

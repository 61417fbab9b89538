/*
 * Robolectric tests of the part screen. Each test opens PartActivity with a Part parsed by Gson
 * from the server's stored JSON for one line of batch B-1001. It then drives the inputs, buttons
 * or menu item and waits through FreshStart.idleUntil for the asynchronous request to settle.
 * Finally it checks both the screen (result, status, message, visibility) and what the server now
 * stores for that line. The tests cover confirming a count, refused input, a status conflict,
 * editing through the menu and the pre-pick list.
 */
package com.evtanor.stocktaking.ui.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.ui.midalia.MidaLiaActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.rest.StockTakingServer;

@RunWith(RobolectricTestRunner.class)
public class PartScreensTest {

    /**
     * Set in setUp before every test and read by stored and by the request-count checks, so each
     * test sees its own fresh server.
     */
    private StockTakingServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the same fresh state with batch B-1001's parts cached, the batch
        // each stored lookup below reads.
        FreshStart.start();
        server = FreshStart.restServer();
        FreshStart.cacheParts("B-1001");
    }

    private JsonObject stored(int lineNo) {
        // Looked up anew on each call, so assertions made after a confirm see what that request
        // changed; the conflict test also edits the returned record in place and expects the
        // server to see it.
        return server.storedPart("SE", "1001", 1, "B-1001", lineNo);
    }

    /** The part screen as the parts list opens it. */
    private PartActivity open(int lineNo) {
        // Passes the part under "SELECTED_PART" as the parts list does; setup() takes the screen
        // through create, start and resume before any input is typed.
        Intent intent = new Intent().putExtra("SELECTED_PART", new Gson().fromJson(stored(lineNo), Part.class));
        return Robolectric.buildActivity(PartActivity.class, intent).setup().get();
    }

    private static boolean touchable(Activity activity) {
        // True while FLAG_NOT_TOUCHABLE is clear; the tests use it to see that touches blocked
        // during a request were given back, since a set flag makes the masked value nonzero and
        // the result false.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    @Test
    public void confirmSendsCountAndLocationAndClosesWithThePart() {
        PartActivity activity = open(1);
        activity.countedQtyInput.setText("7");
        activity.locationInput.setText("A-05-05");

        activity.confirmButton.performClick();
        // Confirm answers asynchronously, so the checks wait until the screen finishes rather than
        // asserting right after the click.
        FreshStart.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The finished screen returns the updated Part under the same key it was opened with,
        // already carrying the server's CONFIRMED status.
        Part result = (Part) shadowOf(activity).getResultIntent().getSerializableExtra("SELECTED_PART");
        assertEquals("CONFIRMED", result.getStatus());
        assertEquals("CONFIRMED", stored(1).get("status").getAsString());
        assertEquals(7f, stored(1).get("countedQty").getAsFloat(), 0f);
        assertEquals("A-05-05", stored(1).get("location").getAsString());
    }

    @Test
    public void emptyOrNonNumericCountIsRefusedAndSendsNothing() {
        PartActivity activity = open(1);
        // Taken before any click; each refused attempt must leave this count unchanged, proving no
        // request left the app.
        int requests = server.server.getRequestCount();

        // Both an empty count and a lone "." (no digit to parse) must be refused the same way.
        for (String count : new String[] {"", "."}) {
            // Cleared on each pass so the latest toast is the one this click raised, not the
            // previous iteration's.
            ShadowToast.reset();
            activity.countedQtyInput.setText(count);
            activity.confirmButton.performClick();

            assertEquals(activity.getString(R.string.cannotConfirmPart), ShadowToast.getTextOfLatestToast());
            assertEquals(requests, server.server.getRequestCount());
            // Neither touch blocking nor the progress bar is left behind, so a refused count does
            // not leave the screen waiting.
            assertTrue(touchable(activity));
            assertEquals(View.GONE, activity.progressBar.getVisibility());
        }
        assertEquals("UNCHECKED", stored(1).get("status").getAsString());
    }

    @Test
    public void conflictKeepsTheMessageAndReloadsThePart() {
        PartActivity activity = open(1);
        // The server's record changes after the screen has loaded its copy, so the confirm that
        // follows meets a status it cannot count.
        stored(1).addProperty("status", "BLOCKED");
        activity.countedQtyInput.setText("7");

        activity.confirmButton.performClick();
        // Waits for touches to return rather than for finishing, because a conflict keeps the
        // screen open.
        FreshStart.idleUntil(() -> touchable(activity));

        // The screen has reloaded the part and now holds the server's BLOCKED status.
        assertEquals("BLOCKED", activity.part.getStatus());
        assertFalse(activity.isFinishing());
        TextView message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("The part is blocked or adjusted and can no longer be counted.", message.getText().toString());
        // The refused count of 7 never reached the stored record, which still holds 0.
        assertEquals(0f, stored(1).get("countedQty").getAsFloat(), 0f);
    }

    @Test
    public void confirmedPartIsEditedThroughTheMenu() {
        PartActivity activity = open(3);
        // editMenuItem is set only once the options menu is built, so the test waits for it before
        // using it.
        FreshStart.idleUntil(() -> activity.editMenuItem != null);
        assertTrue(activity.editMenuItem.isVisible());
        assertFalse(activity.countedQtyInput.isEnabled());

        ((MenuItemImpl) activity.editMenuItem).invoke();
        // The first invoke only unlocks the count input; the second, after typing 9, sends it and
        // closes the screen.
        assertTrue(activity.countedQtyInput.isEnabled());
        activity.countedQtyInput.setText("9");
        ((MenuItemImpl) activity.editMenuItem).invoke();
        FreshStart.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(9f, stored(3).get("countedQty").getAsFloat(), 0f);
        // Editing keeps the part CONFIRMED while replacing its counted quantity.
        assertEquals("CONFIRMED", stored(3).get("status").getAsString());
    }

    @Test
    public void prePickRowOpensTheListOfPrePicksOrItsEmptyMessage() {
        PartActivity part = open(2);
        part.midaLiaLayout.performClick();
        Intent next = shadowOf(part).getNextStartedActivity();
        assertEquals(MidaLiaActivity.class.getName(), next.getComponent().getClassName());

        MidaLiaActivity prePicks = Robolectric.buildActivity(MidaLiaActivity.class, next).setup().get();
        // The pre-pick list loads asynchronously; the checks wait until the presenter reports
        // loading has ended.
        FreshStart.idleUntil(() -> !prePicks.presenter.loading);
        assertEquals(2, prePicks.adapter.getItemCount());
        assertEquals("P-01", prePicks.midaLiaParts.get(0).getLocation());
        // With entries shown, the empty layout is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, prePicks.emptyListLayout.getVisibility());

        Intent noPrePicks = new Intent().putExtra("SELECTED_PART", new Gson().fromJson(stored(1), Part.class));
        MidaLiaActivity empty = Robolectric.buildActivity(MidaLiaActivity.class, noPrePicks).setup().get();
        FreshStart.idleUntil(() -> !empty.presenter.loading);
        assertEquals(View.VISIBLE, empty.emptyListLayout.getVisibility());
        assertEquals(empty.getString(R.string.emptyPrePicks), empty.infoText.getText().toString());
    }
}

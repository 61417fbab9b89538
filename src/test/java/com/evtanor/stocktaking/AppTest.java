/*
 * Checks what App.onCreate leaves behind and how the app's state then behaves. Each test starts
 * from FreshStart.start, which clears the singletons and runs onCreate again. The tests cover four
 * things: the crash handler and activity tracker are installed, the first bootstrap seeds the sort
 * items and the status toggle works on them, secure preferences never write a value in plain text,
 * and Realm closes 500 ms after the last pause unless a resume comes first.
 */
package com.evtanor.stocktaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.core.AppBootstrap;
import app.core.CrashHandler;
import app.core.SecurePreferences;
import app.stocktaking.sort.SortRepository;
import app.stocktaking.sort.StatusSortToggle;
import app.util.ActivityTracker;

import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;
import com.evtanor.stocktaking.ui.main.MainActivity;
import com.evtanor.stocktaking.ui.settings.SettingsActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startInstallsCrashHandlerAndTracker() {
        App app = FreshStart.start();

        assertSame(app, App.appInstance);
        // onCreate must make the crash handler the default handler for uncaught exceptions on
        // every thread.
        assertSame(CrashHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ActivityTracker.instance.listeners.contains(app));

        RuntimeException crash = new RuntimeException("crash");
        // The handler is called directly rather than by throwing, so the test thread survives. The
        // check then reads the first log entry under CrashHandler.TAG, so the handler must log the
        // throwable itself under that tag.
        CrashHandler.INSTANCE.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, ShadowLog.getLogsForTag(CrashHandler.TAG).get(0).throwable);
    }

    @Test
    public void firstBootstrapSeedsSortItemsAndStatusToggleFallsBackToPartNumber() {
        FreshStart.start();
        SortRepository repository = SortRepository.getInstance();

        List<SortItem> items = repository.getSortItems();
        // Four items are seeded, and the loop checks that exactly one is selected, the one whose
        // identifier is PART_NUMBER_IDENTIFIER.
        assertEquals(4, items.size());
        for (SortItem item : items) {
            assertEquals(item.getIdentifier() == SortParameter.PART_NUMBER_IDENTIFIER,
                    item.getSortSelection().isSelected());
        }
        assertEquals("Location", repository.findSortItem(SortParameter.LOCATION_IDENTIFIER).getTitle());

        // status not selected: the toggle leaves the selection alone
        Realm realm = Realm.getDefaultInstance();
        // StatusSortToggle.instance is itself a Realm transaction. While status is not selected it
        // must change nothing.
        realm.executeTransaction(StatusSortToggle.instance);
        assertTrue(repository.findSortItem(SortParameter.PART_NUMBER_IDENTIFIER).getSortSelection().isSelected());

        // Realm objects can only be changed inside a write transaction, so status is selected and
        // part number deselected here before the toggle runs again.
        realm.executeTransaction(r -> {
            repository.findSortItem(SortParameter.PART_NUMBER_IDENTIFIER).getSortSelection().setSelected(false);
            repository.findSortItem(SortParameter.STATUS_IDENTIFIER).getSortSelection().setSelected(true);
        });
        // With status selected, the toggle deselects it and selects part number again, so some
        // item is always selected.
        realm.executeTransaction(StatusSortToggle.instance);
        assertFalse(repository.findSortItem(SortParameter.STATUS_IDENTIFIER).getSortSelection().isSelected());
        assertTrue(repository.findSortItem(SortParameter.PART_NUMBER_IDENTIFIER).getSortSelection().isSelected());

        // a second start keeps the stored items instead of seeding again
        AppBootstrap.getInstance();
        // Four items, not eight: a second bootstrap must find the stored items and not seed again.
        assertEquals(4, repository.getSortItems().size());
    }

    @Test
    public void secureStoreKeepsValuesEncrypted() throws Exception {
        App app = FreshStart.start();

        // commit() writes synchronously, so the fresh SecurePreferences instance on the next line
        // reads the stored value.
        new SecurePreferences(app).securePrefs.edit().putString("access_token", "token-4711").commit();

        assertEquals("token-4711", new SecurePreferences(app).securePrefs.getString("access_token", null));
        // The raw file must hold neither the plain token nor the plain key name. The size check
        // keeps these assertions from passing on an empty file.
        SharedPreferences file = app.getSharedPreferences("applicationPreferences", Context.MODE_PRIVATE);
        for (Object value : file.getAll().values()) {
            assertFalse(String.valueOf(value).contains("token-4711"));
        }
        assertFalse(file.contains("access_token"));
        assertNotEquals(0, file.getAll().size());
    }

    @Test
    public void leavingTheRunningAppClosesRealmAfterTheLastPause() throws Exception {
        FreshStart.start();
        FreshStart.signInServer();
        FreshStart.restServer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppBootstrap.getInstance();
        Realm realm = Realm.getDefaultInstance();

        // switching screens: the next resume within 500 ms cancels the check
        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(realm.isClosed());

        settings.pause();
        // After this pause, 499 ms keeps Realm open. One more millisecond reaches exactly 500 ms,
        // and the instance is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(realm.isClosed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(realm.isClosed());
        // back in the foreground the store opens again
        settings.resume();
        assertEquals(4, SortRepository.getInstance().getSortItems().size());
    }
}

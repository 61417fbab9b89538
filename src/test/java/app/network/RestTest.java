/*
 * Robolectric tests of the network layer against the stub REST server: each test calls a service
 * method directly and enqueues it with the app's own response handler or callback. Every callback
 * appends what it receives to the shared results list, and awaitResults idles until that many
 * entries exist, so entries are indexed in the order the answers arrived. The tests cover a
 * dealer's branches, the batch list and its store, a part update replacing the cached part, a
 * refused update of a blocked part, and scan lookup of a code from another batch or of an unknown
 * code.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.network.batch.BatchCallback;
import app.network.batch.BatchResponseHandler;
import app.network.batch.BatchStore;
import app.network.branch.BranchCallback;
import app.network.branch.BranchResponseHandler;
import app.network.branch.BranchStore;
import app.network.callbacks.PartCallback;
import app.network.callbacks.PartListener;
import app.network.callbacks.PartsCache;
import app.network.error.ErrorCode;
import app.scan.ScanView;
import app.util.PartLookup;

import com.evtanor.stocktaking.FreshStart;
import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Branch;
import com.evtanor.stocktaking.data.model.Part;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.rest.StockTakingServer;

@RunWith(RobolectricTestRunner.class)
public class RestTest {

    private StockTakingServer server;
    /**
     * Holds successes as their objects and errors as strings, so error messages compare directly
     * with ErrorCode messages.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshStart.start();
        server = FreshStart.restServer();
    }

    /**
     * Waits for at least count entries; the tests then read the entry at index count minus one.
     */
    private void awaitResults(int count) {
        FreshStart.idleUntil(() -> results.size() >= count);
    }

    private final BranchCallback branchCallback = new BranchCallback() {
        @Override
        public void onSuccess(ArrayList<Branch> branches) {
            results.add(branches);
        }

        @Override
        public void onError(String message) {
            results.add(message);
        }
    };

    private final PartListener partListener = new PartListener() {
        @Override
        public void onError(String message, int code) {
            // The message is joined to the status code, e.g. the PART_LOCKED message followed by "
            // 409".
            results.add(message + " " + code);
        }

        @Override
        public void onSuccess(Part part) {
            results.add(part);
        }
    };

    @Test
    public void branchesOfADealerAndAnUnknownDealer() {
        BranchStore store = BranchStore.getInstance();

        // Dealer "1001" in "SE" has two branches on the stub.
        store.repository.service.getBranchesFromServer("SE", "1001").enqueue(new BranchResponseHandler(store, branchCallback));
        awaitResults(1);
        List<Branch> branches = (List<Branch>) results.get(0);
        assertEquals(2, branches.size());
        assertEquals("Stockholm Central", branches.get(0).getBranchName());
        assertEquals(2, branches.get(1).getNumber());

        // An unknown dealer reaches onError with DEALER_NOT_FOUND rather than onSuccess with an
        // empty list.
        store.repository.service.getBranchesFromServer("SE", "9999").enqueue(new BranchResponseHandler(store, branchCallback));
        awaitResults(2);
        assertEquals(ErrorCode.DEALER_NOT_FOUND.getMessage(), results.get(1));
    }

    @Test
    public void batchesReachTheCallbackAndTheStore() {
        BatchStore store = BatchStore.getInstance();
        store.apiClient.service.getBatchesFromServer("SE", "1001", 1).enqueue(new BatchResponseHandler(store, new BatchCallback() {
            @Override
            public void onSuccess(List<Batch> batches) {
                results.add(batches);
            }

            @Override
            public void onError(String message, int statusCode) {
                results.add(message);
            }
        }));
        awaitResults(1);

        List<Batch> batches = (List<Batch>) results.get(0);
        // The handler keeps in the store the same list instance it gives to the callback.
        assertSame(batches, store.batches);
        assertEquals("B-1001", batches.get(0).getBatchNo());
        assertEquals(5, batches.get(0).getTotalLines());
        assertEquals(2, batches.get(0).getCheckedLines());
        // The batch list answer carries no parts, so getParts is null, not empty.
        assertNull(batches.get(0).getParts());
    }

    @Test
    public void partUpdateIsStoredAndReplacesThePartInTheCache() throws Exception {
        // Loads the five parts of B-1001 into PartsCache so the update has a cached entry to
        // replace.
        List<Part> parts = FreshStart.cacheParts("B-1001");
        Part counted = new Part();
        // A separate Part is edited, so the identity check below shows that the cache now holds
        // the server's answer.
        counted.loadFrom(parts.get(1));
        counted.setCountedQty(4.5f);
        counted.setLocation("A-09-01");
        counted.setStatus("CONFIRMED");

        ApiClient.getInstance().service.updatePart(counted, "1001", "SE", 1, "B-1001")
                .enqueue(new PartCallback(PartsCache.getInstance(), partListener));
        awaitResults(1);

        Part answer = (Part) results.get(0);
        assertEquals(4.5f, answer.getCountedQty(), 0f);
        assertSame(answer, PartsCache.getInstance().parts.get(1));
        // The answer replaces the second entry; the cache still has five parts.
        assertEquals(5, PartsCache.getInstance().parts.size());
        assertEquals("A-09-01", server.storedPart("SE", "1001", 1, "B-1001", 2).get("location").getAsString());
    }

    @Test
    public void updateOfABlockedPartAnswersConflict() throws Exception {
        // The stub refuses updates to this fourth part with HTTP 409.
        Part blocked = FreshStart.cacheParts("B-1001").get(3);
        blocked.setCountedQty(3);

        ApiClient.getInstance().service.updatePart(blocked, "1001", "SE", 1, "B-1001")
                .enqueue(new PartCallback(PartsCache.getInstance(), partListener));
        awaitResults(1);

        assertEquals(ErrorCode.PART_LOCKED.getMessage() + " 409", results.get(0));
        // The refused update leaves the stub's stored counted quantity at 0.
        assertEquals(0f, server.storedPart("SE", "1001", 1, "B-1001", 4).get("countedQty").getAsFloat(), 0f);
    }

    @Test
    public void scannedPartOfAnotherBatchShowsThatBatchOrNotFound() throws Exception {
        FreshStart.cacheParts("B-1001");
        ScanView view = new ScanView() {
            public void showPart(Part part) { results.add(part); }
            public void showLoading() { results.add("loading"); }
            public void hideLoading() { }
            public void showError(String message) { results.add("error " + message); }
            public void showMessage(String message) { results.add("message " + message); }
            public void showScanner() { }
            public void resetScanner() { }
            public void showParts(Part[] parts) { results.add(parts); }
            public void showBatch(Batch batch) { results.add(batch); }
        };

        // This code is not among the cached B-1001 parts but belongs to B-1002, so the lookup
        // reports that batch through showBatch.
        PartLookup.lookupByScan("VO 98765", BarcodeFormat.CODE_128, view);
        awaitResults(1);
        assertEquals("B-1002", ((Batch) results.get(0)).getBatchNo());

        // An unknown code reaches showMessage with the code itself as the message.
        PartLookup.lookupByScan("XX00000", BarcodeFormat.CODE_39, view);
        awaitResults(2);
        assertEquals("message XX00000", results.get(1));
    }
}

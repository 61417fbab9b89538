/*
 * Stand-in for the stock-taking REST server: an http server on 127.0.0.1 (MockWebServer) that
 * keeps a few countries, dealers, branches, batches with parts, branch parameters and pre-picks
 * in memory and answers the app's REST calls from them. Updates change the stored part and the
 * batch's checked lines; blocked or adjusted parts answer 409; unknown dealers, branches,
 * batches and parts answer 404 with {"errorCode": ...}. reset() restores the seeded data.
 */
package stubs.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * dispatch() resolves a request path one segment at a time. The country and dealer segments key
 * the dealers map, the sixth segment picks a branch by branchNo, and the seventh names the
 * resource. Branch and batch listings are deep copies with their nested lists removed, while
 * parameters, parts and pre-picks are returned as stored. A PUT changes the stored part object
 * itself, so storedPart() sees the change. dispatch(), reset() and storedPart() all synchronize on
 * the server. A NotFound thrown at any depth becomes a 404 whose body holds its error code.
 */
public final class StockTakingServer extends Dispatcher {

    private static StockTakingServer instance;

    public final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();

    /** "country/dealer" -> its branches, each with "parameters" and "batches" (each with "parts"). */
    private final Map<String, JsonArray> dealers = new LinkedHashMap<>();
    /** "prefix/number" -> pre-picks of that part. */
    private final Map<String, JsonArray> prePicks = new LinkedHashMap<>();

    private StockTakingServer() throws IOException {
        reset();
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** One server for this JVM. */
    public static synchronized StockTakingServer start() throws IOException {
        if (instance == null) {
            instance = new StockTakingServer();
        }
        return instance;
    }

    public String url() {
        return server.url("/").toString();
    }

    /** The seeded data: SE dealer 1001 with two branches, SE dealer 1002 and NL dealer 2001. */
    public synchronized void reset() {
        dealers.clear();
        prePicks.clear();
        JsonObject central = branch("SE", "1001", 1, "Stockholm Central", true, false);
        JsonObject batch = batch(central, "B-1001", "2026-12-01", "2026-12-15");
        part(batch, 1, "VO", "20405", "Oil filter", "A-01-02", "UNCHECKED", 12, 0);
        part(batch, 2, "VO", "20406", "Air filter", "A-01-03", "UNCHECKED", 5, 2);
        part(batch, 3, "VO", "31200", "Brake pad set", "B-02-01", "CONFIRMED", 8, 0).addProperty("countedQty", 8);
        part(batch, 4, "RE", "11087", "Wiper blade", "C-03-07", "BLOCKED", 20, 0);
        part(batch, 5, "RE", "20405", "Fuel filter", "A-02-01", "UNCHECKED", 3, 0);
        part(batch(central, "B-1002", "2026-11-20", "2026-12-10"), 1, "VO", "98765", "Coolant 5 l", "D-01-01", "UNCHECKED", 40, 0);
        JsonArray picks = new JsonArray();
        picks.add(prePick("P-01", 1.5f));
        picks.add(prePick("P-07", 0.5f));
        prePicks.put("VO/20406", picks);
        batch(branch("SE", "1001", 2, "Gothenburg", false, true), "B-2001", "2026-12-05", "2026-12-20");
        branch("SE", "1002", 1, "Malmo", false, false);
        branch("NL", "2001", 1, "Utrecht", false, false);
    }

    private JsonObject branch(String country, String dealer, int branchNo, String name, boolean theoreticalQty, boolean alternativeMode) {
        JsonObject branch = new JsonObject();
        branch.addProperty("branchNo", branchNo);
        branch.addProperty("branchName", name);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("showStockTakingTheoreticalQty", theoreticalQty);
        parameters.addProperty("stockTakingAppAlternativeMode", alternativeMode);
        branch.add("parameters", parameters);
        branch.addProperty("dealerNo", Integer.parseInt(dealer));
        branch.add("batches", new JsonArray());
        dealers.computeIfAbsent(country + "/" + dealer, key -> new JsonArray()).add(branch);
        return branch;
    }

    private static JsonObject batch(JsonObject branch, String batchNo, String created, String counting) {
        JsonObject batch = new JsonObject();
        batch.addProperty("dealerNo", branch.get("dealerNo").getAsInt());
        batch.addProperty("branchNo", branch.get("branchNo").getAsInt());
        batch.addProperty("batchNo", batchNo);
        batch.addProperty("creationDate", created);
        batch.addProperty("countingDate", counting);
        batch.add("parts", new JsonArray());
        branch.getAsJsonArray("batches").add(batch);
        return batch;
    }

    private static JsonObject part(JsonObject batch, int lineNo, String prefix, String number, String description,
                                   String location, String status, float theoreticalQty, float midaliaQty) {
        JsonObject part = new JsonObject();
        part.addProperty("dealerNo", batch.get("dealerNo").getAsInt());
        part.addProperty("branchNo", batch.get("branchNo").getAsInt());
        part.addProperty("batchNo", batch.get("batchNo").getAsString());
        part.addProperty("lineNo", lineNo);
        part.addProperty("partPrefix", prefix);
        part.addProperty("partNo", number);
        part.addProperty("description", description);
        part.addProperty("location", location);
        part.addProperty("status", status);
        part.addProperty("countedQty", 0);
        part.addProperty("theoreticalQty", theoreticalQty);
        part.addProperty("midaliaQty", midaliaQty);
        batch.getAsJsonArray("parts").add(part);
        return part;
    }

    private static JsonObject prePick(String location, float quantity) {
        JsonObject prePick = new JsonObject();
        prePick.addProperty("location", location);
        prePick.addProperty("quantity", quantity);
        return prePick;
    }

    /** A stored part, for tests to look at what the server holds. */
    public synchronized JsonObject storedPart(String country, String dealer, int branchNo, String batchNo, int lineNo) {
        return find(batchOf(branchOf(country, dealer, branchNo), batchNo).getAsJsonArray("parts"), "lineNo", String.valueOf(lineNo));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        try {
            if (path.size() < 5 || !"countries".equals(path.get(0)) || !"dealers".equals(path.get(2))) {
                throw new NotFound("DEALER_NOT_FOUND");
            }
            JsonArray branches = dealers.get(path.get(1) + "/" + path.get(3));
            if (branches == null) {
                throw new NotFound("DEALER_NOT_FOUND");
            }
            if (path.size() == 5) {
                return json(withoutChildren(branches, "parameters", "batches"));
            }
            JsonObject branch = find(branches, "branchNo", path.get(5));
            if (branch == null) {
                throw new NotFound("BRANCH_NOT_FOUND");
            }
            String resource = path.size() > 6 ? path.get(6) : "";
            if (path.size() == 7 && resource.equals("batches")) {
                return json(withoutChildren(batchesWithLines(branch), "parts"));
            }
            if (path.size() == 7 && resource.equals("parameters")) {
                return json(branch.get("parameters"));
            }
            if (path.size() == 7 && resource.equals("prepicks")) {
                JsonArray picks = prePicks.get(url.queryParameter("partPrefix") + "/" + url.queryParameter("partNo"));
                return json(picks == null ? new JsonArray() : picks);
            }
            if (path.size() == 7 && resource.equals("batch")) {
                for (JsonElement batch : batchesWithLines(branch)) {
                    for (JsonElement part : batch.getAsJsonObject().getAsJsonArray("parts")) {
                        JsonObject p = part.getAsJsonObject();
                        if (p.get("partPrefix").getAsString().equalsIgnoreCase(url.queryParameter("partPrefix").trim())
                                && p.get("partNo").getAsString().equalsIgnoreCase(url.queryParameter("partNo").trim())) {
                            return json(withoutChildren(single(batch), "parts").get(0));
                        }
                    }
                }
                throw new NotFound("PART_NOT_FOUND");
            }
            if (path.size() >= 9 && resource.equals("batches") && path.get(8).equals("parts")) {
                JsonObject batch = batchOf(branch, path.get(7));
                JsonArray parts = batch.getAsJsonArray("parts");
                if (path.size() == 9 && request.getMethod().equals("GET")) {
                    return json(parts);
                }
                if (path.size() == 9 && request.getMethod().equals("PUT")) {
                    return update(parts, gson.fromJson(request.getBody().readUtf8(), JsonObject.class));
                }
                if (path.size() == 10) {
                    JsonObject part = find(parts, "lineNo", path.get(9));
                    if (part == null) {
                        throw new NotFound("PART_NOT_FOUND");
                    }
                    return json(part);
                }
            }
            return new MockResponse().setResponseCode(404);
        } catch (NotFound e) {
            return json(e.body()).setResponseCode(404);
        }
    }

    private MockResponse update(JsonArray parts, JsonObject change) {
        JsonObject part = find(parts, "lineNo", change.get("lineNo").getAsString());
        if (part == null) {
            throw new NotFound("PART_NOT_FOUND");
        }
        String status = part.get("status").getAsString();
        if (status.equals("BLOCKED") || status.equals("ADJUSTED")) {
            JsonObject body = new JsonObject();
            body.addProperty("errorCode", "PART_LOCKED");
            return json(body).setResponseCode(409);
        }
        part.add("countedQty", change.get("countedQty"));
        part.add("location", change.get("location"));
        part.add("status", change.get("status"));
        return json(part);
    }

    private JsonObject branchOf(String country, String dealer, int branchNo) {
        return find(dealers.get(country + "/" + dealer), "branchNo", String.valueOf(branchNo));
    }

    private static JsonObject batchOf(JsonObject branch, String batchNo) {
        JsonObject batch = find(branch.getAsJsonArray("batches"), "batchNo", batchNo);
        if (batch == null) {
            throw new NotFound("BATCH_NOT_FOUND");
        }
        return batch;
    }

    /** The branch's batches with their line counts worked out from the parts. */
    private static JsonArray batchesWithLines(JsonObject branch) {
        JsonArray batches = branch.getAsJsonArray("batches");
        for (JsonElement element : batches) {
            JsonObject batch = element.getAsJsonObject();
            int checked = 0;
            for (JsonElement part : batch.getAsJsonArray("parts")) {
                if (!part.getAsJsonObject().get("status").getAsString().equals("UNCHECKED")) {
                    checked++;
                }
            }
            batch.addProperty("totalLines", batch.getAsJsonArray("parts").size());
            batch.addProperty("checkedLines", checked);
        }
        return batches;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray single(JsonElement item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /** Copies of the items without the nested lists a listing does not carry. */
    private static JsonArray withoutChildren(JsonArray items, String... children) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            for (String child : children) {
                copy.remove(child);
            }
            copies.add(copy);
        }
        return copies;
    }

    private MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }

    private static final class NotFound extends RuntimeException {
        NotFound(String errorCode) {
            super(errorCode);
        }

        JsonObject body() {
            JsonObject body = new JsonObject();
            body.addProperty("errorCode", getMessage());
            return body;
        }
    }
}

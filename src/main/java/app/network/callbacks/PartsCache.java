package app.network.callbacks;

import app.network.ApiClient;

import com.evtanor.stocktaking.data.model.Part;

import java.util.List;

/**
 * Class is responsible for temporary part list storage.
 *
 * <p>
 * It has {@link #apiClient} and
 * current {@link #parts}.
 * Pattern Singleton is used.
 * </p>
 */

public class PartsCache {

    public static PartsCache instance;
    /**
     * List of current parts
     */
    public List<Part> parts;
    /**
     * Taken when the cache is first built.
     */
    public ApiClient apiClient = ApiClient.getInstance();

    public PartsCache() {
    }

    /**
     * Method is used to provide <code>singleton</code> pattern - only one instance of object is created.
     *
     * @return {@link #instance}
     */
    public static PartsCache getInstance() {
        // Double-checked creation, so only one instance is made even from several threads.
        if (instance == null) {
            synchronized (PartsCache.class) {
                if (instance == null) {
                    instance = new PartsCache();
                }
            }
        }
        return instance;
    }

    /**
     * Method replaces the part in {@link #parts} that has the same prefix and number with the given {@link Part}.
     *
     * @param part {@link Part} object
     */
    public void updatePart(Part part) {
        // Only the first match is replaced, keeping its position; with no match the list is
        // unchanged.
        for (var item : parts) {
            if (part.hasGotTheSamePartPrefixAndPartNumber(item)) {
                int index = parts.indexOf(item);
                // Removing during iteration is allowed only because the loop breaks right after.
                parts.remove(item);
                parts.add(index, part);
                break;
            }
        }
    }
}

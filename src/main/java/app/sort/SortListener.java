/*
 * Empty type passed to sort rows; the click listeners cast it to SortAdapter.
 */
package app.sort;

public interface SortListener {
}

package app.sort;

/**
 * Sort direction. Stored by name in SortSelection, so renaming a constant breaks stored records.
 */
public enum OrderType {
    ASCENDING,
    DESCENDING
}

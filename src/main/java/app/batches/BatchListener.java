/*
 * Empty marker type through which BatchesState holds its fragment.
 */
package app.batches;

public interface BatchListener {
}

/*
 * Empty marker type for load result receivers; the delivery runnables cast it to
 * BatchesCallbackBase.
 */
package app.stocktaking.loader;

public interface ResultView { }

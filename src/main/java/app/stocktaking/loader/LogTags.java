/*
 * Holds a single constant string used as a log tag.
 */
package app.stocktaking.loader;

public class LogTags {

    public static LogTags sInstance;

    public final static String TAG = "d";

}

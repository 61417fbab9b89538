/*
 * Unchecked exception thrown when an application component cannot be set up, carrying only a
 * message.
 */
package app.core;

public class AppInitException extends RuntimeException {
    public AppInitException(String message) {
        super(message);
    }
}

package app.network.error;

/**
 * Messages for HTTP error statuses whose body names no known errorCode.
 */
public enum ErrorType {
    BAD_REQUEST("The request was not valid."),
    UNATHORIZED("You are not signed in. Please log in again."),
    FORBIDDEN("You have no access to this data."),
    NOT_FOUND("The requested data was not found."),
    UNKNOWN("Something went wrong. Please try again.");

    private final String message;

    ErrorType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

package app.network.error;

/**
 * The errorCode values the server puts in an error body, each with the message the user sees.
 */
public enum ErrorCode {
    DEALER_NOT_FOUND("No dealer with this country code and dealer number."),
    BRANCH_NOT_FOUND("This branch is not known for the dealer."),
    BATCH_NOT_FOUND("This batch no longer exists."),
    PART_NOT_FOUND("The part is not in any batch of this branch."),
    PART_LOCKED("The part is blocked or adjusted and can no longer be counted.");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

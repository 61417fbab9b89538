/*
 * Turns a failed Retrofit response into a message for the user. It first reads an errorCode field
 * from the JSON error body and maps it through ErrorCode. If that gives no message, it falls back
 * to a message chosen by the HTTP status code.
 */
package app.network.error;

import org.json.JSONObject;

import retrofit2.Response;

public class ErrorMessageResolver {

    public static final int NO_ERROR_CODE = 0;

    public static String resolveErrorMessage(Response<?> response) {

        String errorMessage = null;
        // Any failure here sends control to the status-code fallback: a null or unreadable body,
        // text that isn't JSON, a missing errorCode, or a name that isn't in ErrorCode. For
        // example, a 401 with body {} fails at getString and gets the 401 message, while an
        // unlisted code such as 500 gets UNKNOWN.
        try {

            String errorBody = response.errorBody().string();
            String errorCode = new JSONObject(errorBody).getString("errorCode");

            errorMessage = ErrorCode.valueOf(errorCode).getMessage();

        } catch (Exception e) {
            errorMessage = null;
        }

        if (null == errorMessage) {

            ErrorType errorType;

            switch (response.code()) {

                case 400:
                    errorType = ErrorType.BAD_REQUEST;
                    break;

                case 401:
                    errorType = ErrorType.UNATHORIZED;
                    break;

                case 403:
                    errorType = ErrorType.FORBIDDEN;
                    break;

                case 404:
                    errorType = ErrorType.NOT_FOUND;
                    break;

                default:
                    errorType = ErrorType.UNKNOWN;
                    break;
            }

            errorMessage = errorType.getMessage();
        }

        return errorMessage;
    }


}

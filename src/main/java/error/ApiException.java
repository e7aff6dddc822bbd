package error;

import api.ApiError;

/**
 * The ApiError that requests create: from the server's state and info, from an HTTP code and
 * message, or from a transport failure (code -1, the failure's message).
 */
public class ApiException extends ApiError {

    public ApiException() {
        this(-1, null);
    }

    public ApiException(int code, String message) {
        super(code, message);
    }

    public ApiException(Throwable cause) {
        super(-1, cause == null ? null : cause.getMessage(), cause);
    }
}

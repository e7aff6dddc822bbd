package api;

/**
 * An error from a request: the server's state (or the HTTP/transport code) and its message.
 * The server answers {"state":100,"info":...}; any other state is an error whose info is the text.
 */
public class ApiError extends Exception {

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrMsg() {
        return getMessage();
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getMsg() {
        return getMessage();
    }

    /** The error text the server sent as its info. */
    public String getData() {
        return getMessage();
    }
}

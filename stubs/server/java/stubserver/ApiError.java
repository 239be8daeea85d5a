// Stand-in for the app's backend, not the real thing: an error answer of the test server.
package stubserver;

/** Thrown by an {@link Endpoint}: answers {"isError":true,"errorType":errorType,"errorMessage":message,"result":""}. */
public class ApiError extends Exception {

    private final int errorType;

    public ApiError(int errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public int errorType() {
        return errorType;
    }
}

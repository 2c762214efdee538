// Stand-in for the app's backend (used by tests and the start example): an error answer.
package backend;

/** Thrown by a route handler; answered as {"result": code, "message": message}. */
public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}

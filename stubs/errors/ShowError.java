/*
 * Stand-in for the ads SDK's show error (AdError): a code and a message.
 */
package errors;

public final class ShowError {
    public final int code;
    public final String message;

    public ShowError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

/*
 * Stand-in for the consent SDK's form error (FormError): a code and a message.
 */
package consent;

public final class ConsentFormError {
    public final int code;
    public final String message;

    public ConsentFormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

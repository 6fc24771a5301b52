/*
 * Stand-in for the ads SDK's load error (LoadAdError): a code and a message.
 */
package adsdk;

public final class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

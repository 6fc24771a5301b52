/*
 * Stand-in for the ads SDK's initialization options: whether the WebView user agent is read
 * during start-up.
 */
package adconfig;

public final class AdInitOptions {
    public boolean loadUserAgent;

    public AdInitOptions(boolean loadUserAgent) {
        this.loadUserAgent = loadUserAgent;
    }
}

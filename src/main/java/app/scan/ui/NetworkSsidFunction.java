/*
 * Extracts a network's SSID, the sort key moveConnectedToTop passes to Comparator.comparing.
 */
package app.scan.ui;

import model.NetworkInfo;

import java.util.function.Function;

public final class NetworkSsidFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((NetworkInfo) obj).ssid;
    }
}

/*
 * The providers of the datatransport runtime graph that DeviceRepository.createGraph builds, one
 * field per step, in the order they are built (the library's own component class is not public).
 */
package runtime;

import javax.inject.Provider;

public final class RuntimeGraph {
    /* the executor */
    public Provider rootSource;
    /* the application context */
    public Provider contextSource;
    /* the backend registry */
    public Provider derivedSource;
    /* the event store's schema manager */
    public Provider directSource;
    /* the event store */
    public Provider combinedSource;
    /* the transport runtime */
    public Provider resultSource;
}

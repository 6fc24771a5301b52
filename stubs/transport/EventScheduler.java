/*
 * Stand-in for the DataTransport scheduler (DefaultScheduler): the backends by name, the guard
 * that persists events, and the logger.
 */
package transport;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import backend.TransportBackend;
import sync.SyncGuard;

public final class EventScheduler {
    public static final Logger logger = Logger.getLogger("EventScheduler");

    public final Map<String, TransportBackend> registry = new HashMap<>();
    public final SyncGuard guard;

    public EventScheduler(SyncGuard guard) {
        this.guard = guard;
    }
}

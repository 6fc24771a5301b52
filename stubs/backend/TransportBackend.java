/*
 * Stand-in for DataTransport's backend: it may decorate an event before it is stored.
 */
package backend;

import events.EventData;

public interface TransportBackend {
    EventData decorate(EventData event);
}

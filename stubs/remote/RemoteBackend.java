/*
 * Stand-in for DataTransport's remote backend: it sends nothing; decorate returns the event.
 */
package remote;

import backend.TransportBackend;
import events.EventData;

public class RemoteBackend implements TransportBackend {
    @Override
    public EventData decorate(EventData event) {
        return event;
    }
}

/*
 * Stand-in for DataTransport's event store (SQLiteEventStore): keeps persisted events in memory;
 * runCritical runs its work under the store's lock.
 */
package store;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.List;

import events.EventData;
import sync.SyncGuard;

public final class EventStore implements SyncGuard {
    public final List<TransportContext> contexts = new ArrayList<>();
    public final List<EventData> events = new ArrayList<>();

    @Override
    public synchronized void runCritical(Runnable work) {
        work.run();
    }

    public synchronized void persist(TransportContext context, EventData event) {
        contexts.add(context);
        events.add(event);
    }
}

/*
 * Stand-in for DataTransport's scheduler runnable; kind 1 persists the event in the
 * scheduler's store.
 */
package helpers;

import com.google.android.datatransport.runtime.TransportContext;

import events.EventData;
import store.EventStore;
import transport.EventScheduler;

/**
 * Kind 1 persists directly, skipping DefaultScheduler's backend lookup, decoration and guarded
 * critical section.
 */
public final class PersistTask implements Runnable {
    public final EventScheduler scheduler;
    public final TransportContext context;
    public final EventData event;
    public final int kind;

    public PersistTask(EventScheduler scheduler, TransportContext context, EventData event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((EventStore) scheduler.guard).persist(context, event);
                return;
            default:
                return;
        }
    }
}

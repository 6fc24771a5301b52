/*
 * Stand-in for DataTransport's event (EventInternal): a name and its payload.
 */
package events;

public final class EventData {
    public final String name;
    public final byte[] payload;

    public EventData(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }
}

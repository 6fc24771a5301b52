/*
 * Stand-in for DataTransport's schedule callback (TransportScheduleCallback): the type that
 * ScheduledTask's transport constructor takes; ScheduledTask tells it nothing.
 */
package ui;

public interface TaskCallback {
}

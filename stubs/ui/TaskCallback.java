/*
 * Stand-in for DataTransport's schedule callback (TransportScheduleCallback): told when an event
 * was scheduled, with the error if it failed.
 */
package ui;

public interface TaskCallback {
    void onSchedule(Exception error);
}

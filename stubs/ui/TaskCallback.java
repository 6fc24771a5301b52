/*
 * Stand-in for DataTransport's schedule callback (TransportScheduleCallback): the type that
 * ScheduledTask's transport constructor takes; told the error when scheduling fails.
 */
package ui;

public interface TaskCallback {
    void onSchedule(Exception error);
}

/*
 * Stand-in for DataTransport's synchronization guard: runs a unit of work exclusively.
 */
package sync;

public interface SyncGuard {
    void runCritical(Runnable work);
}

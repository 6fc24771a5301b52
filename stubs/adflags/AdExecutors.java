/*
 * Stand-in for the ads SDK's executors: background runs a start-up task off the calling thread.
 */
package adflags;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import adconfig.AdInitOptions;

public final class AdExecutors {
    public static final AdExecutors background = new AdExecutors();

    private ExecutorService executor;

    public synchronized Future<?> submit(AdInitOptions options, Runnable task) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor.submit(task);
    }
}

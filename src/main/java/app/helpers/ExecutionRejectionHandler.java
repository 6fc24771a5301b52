/*
 * Rejection handler for the scan pool: a probe that the full pool turns away is not run, so the
 * given action runs instead (it counts the probe down, so the scan's wait still ends).
 */
package app.helpers;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutionRejectionHandler implements RejectedExecutionHandler {
    public final Runnable onRejected;

    public ExecutionRejectionHandler(Runnable onRejected) {
        this.onRejected = onRejected;
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        onRejected.run();
    }
}

/*
 * The runner behind NetworkUtils.runInBackground (kind 2) and runInBackgroundWithResult (kind 1):
 * it does the work on the executor's thread and hands the follow-up to the main-thread handler.
 * Kind 2 runs a Runnable, then posts the after-Runnable and shuts the executor down; kind 1 calls
 * a Callable and posts ScheduledTask 4, which gives the result to the Consumer and shuts the
 * executor down.
 */
package macvendor;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import ads.ScheduledTask;

public final class BackgroundTask implements Runnable {
    public final Object work;
    public final Handler handler;
    public final Object after;
    public final Executor executor;
    public final int kind;

    public BackgroundTask(Object work, Handler handler, Object after, Executor executor, int kind) {
        this.work = work;
        this.handler = handler;
        this.after = after;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                Object result = null;
                try {
                    result = ((Callable) work).call();
                } catch (Exception ignored) {
                    // the consumer gets null
                }
                handler.post(new ScheduledTask(after, result, executor, 4));
                break;
            }
            case 2: {
                try {
                    ((Runnable) work).run();
                } finally {
                    handler.post((Runnable) after);
                    if (executor instanceof ExecutorService) {
                        // a plain shutdown: this task is the executor's last one
                        ((ExecutorService) executor).shutdown();
                    }
                }
                break;
            }
        }
    }
}

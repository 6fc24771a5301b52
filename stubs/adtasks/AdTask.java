/*
 * Stand-in for the ads SDK's start-up runnable; kind 6 runs the start-up job.
 */
package adtasks;

import com.google.android.gms.internal.ads.tx;

public final class AdTask implements Runnable {
    public final int kind;
    public final Object target;

    public AdTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((tx) target).run();
                return;
            default:
                return;
        }
    }
}

/*
 * Stand-in for an ads SDK helper that the initialization builds from a context; it keeps the
 * application context only.
 */
package f4;

import android.content.Context;

public final class g2_2 {
    public final Context context;

    public g2_2(Context context) {
        this.context = context.getApplicationContext();
    }
}

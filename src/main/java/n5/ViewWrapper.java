/* View binding of an included layout; kind 3: the toolbar of the device details (a MaterialToolbar). */
package n5;

import android.view.View;

public final class ViewWrapper {
    public final int kind;
    public final View view;

    public ViewWrapper(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }
}

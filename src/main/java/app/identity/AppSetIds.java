/*
 * Defines one shared Feature named app_set_id (version 1), also exposed as a one-element array.
 */
package app.identity;

import com.google.android.gms.common.Feature;

public abstract class AppSetIds {
    public static final Feature appSetIdKey = new Feature("app_set_id", 1L);
    public static final Feature[] appSetIdKeys = {appSetIdKey};
}

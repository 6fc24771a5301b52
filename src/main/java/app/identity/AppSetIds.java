/*
 * Defines one shared d_2 key named app_set_id, also exposed as a one-element array.
 */
package app.identity;

import y4.d_2;

public abstract class AppSetIds {
    public static final d_2 appSetIdKey = new d_2("app_set_id");
    public static final d_2[] appSetIdKeys = {appSetIdKey};
}

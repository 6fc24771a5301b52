/* String building helpers. */
package text;

public final class Strings {
    private Strings() {
    }

    /* The two strings joined; a null one reads "null" ("device_list_" + ssid). */
    public static String concat(String first, String second) {
        return first + second;
    }

    /* "index: 3, size: 2" from (3, 2, "index: ", ", size: "). */
    public static String concat(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }
}

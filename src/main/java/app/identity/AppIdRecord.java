/*
 * Holds an immutable pair of a name string and an integer version.
 */
package app.identity;

public final class AppIdRecord {
    public final String name;
    public final int version;

    public AppIdRecord(String str, int i) {
        this.name = str;
        this.version = i;
    }
}

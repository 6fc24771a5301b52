/* A device maker, as the vendor lookups name it. */
package macvendor;

public class Vendor {
    public final String name;

    public Vendor(String name) {
        this.name = name;
    }
}

/*
 * Stand-in for the ads SDK's precondition checks (main thread and the like); the stand-in has
 * none to make.
 */
package adchecks;

public final class AdChecks {
    private AdChecks() {
    }

    public static void verify() {
    }
}

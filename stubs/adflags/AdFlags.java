/*
 * Stand-in for the ads SDK's start-up flags: each is off.
 */
package adflags;

public final class AdFlags {
    public static final Flag backgroundInit = new Flag(false);

    private AdFlags() {
    }

    public static final class Flag {
        public final boolean enabled;

        public Flag(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}

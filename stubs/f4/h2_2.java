/*
 * Stand-in for the ads SDK's initialization runnable (kinds 0 and 1: the executor it runs on);
 * both finish the initialization.
 */
package f4;

public final class h2_2 implements Runnable {
    public final i2_2 helper;
    public final int kind;

    public h2_2(i2_2 helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.b();
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK's click-through launch listener: gets the launch status
 * of a direct launch, or whether a plain launch started.
 */
package app.device;

public interface LaunchListener {
    void onStatus(int status);

    void onLaunchResult(boolean launched);
}

/*
 * Stand-in for the Google Mobile Ads SDK's overlay-launch callback: told once a click-through
 * intent has started.
 */
package app.device;

public interface LaunchCallback {
    void onStarted();
}

/*
 * The view or drawable whose text TextDrawableHelper measures: it gives its drawable state,
 * refreshes its text size after a new appearance or font, and takes the state back afterwards.
 */
package ui.layout;

public interface TextDrawableHost {
    int[] getState();

    void refreshTextSize();

    boolean onStateChange(int[] state);
}

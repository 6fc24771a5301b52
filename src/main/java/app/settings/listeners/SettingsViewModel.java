/*
 * Holds three LiveField signals for the settings listeners: trueState starts TRUE, falseState
 * starts FALSE and is only ever set TRUE, and intState stays -1 until a listener posts 0 to 3.
 */
package app.settings.listeners;

import androidx.lifecycle.ViewModel;

import app.helpers.LiveField;

public class SettingsViewModel extends ViewModel {

    public final LiveField trueState;
    public final LiveField falseState;
    public final LiveField intState;

    public SettingsViewModel() {
        Boolean bool = Boolean.TRUE;
        this.trueState = new LiveField(bool);
        Boolean bool2 = Boolean.FALSE;
        this.falseState = new LiveField(bool2);
        this.intState = new LiveField(-1);
    }
}

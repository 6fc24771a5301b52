/*
 * Holds three MutableLiveData signals for the settings listeners: trueState starts TRUE, falseState
 * starts FALSE and is only ever set TRUE, and intState stays -1 until a listener posts 0 to 3.
 */
package app.settings.listeners;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

public class SettingsViewModel extends ViewModel {

    public final MutableLiveData<Boolean> trueState;
    public final MutableLiveData<Boolean> falseState;
    public final MutableLiveData<Integer> intState;

    public SettingsViewModel() {
        Boolean bool = Boolean.TRUE;
        this.trueState = new MutableLiveData<>(bool);
        Boolean bool2 = Boolean.FALSE;
        this.falseState = new MutableLiveData<>(bool2);
        this.intState = new MutableLiveData<>(-1);
    }
}

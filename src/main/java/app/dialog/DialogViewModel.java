/*
 * A view model holding one public MutableLiveData field named factory.
 */
package app.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DialogViewModel extends ViewModel {

    public MutableLiveData<Boolean> factory;

}

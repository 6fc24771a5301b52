/*
 * A view model holding one public d0_2 field named factory.
 */
package app.dialog;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.x0_2;

public class DialogViewModel extends x0_2 {

    public d0_2 factory;

}

/*
 * Configures the StaticLayout that a TextInputLayout's text is laid out with: the layout breaks
 * lines the way the owner's edit text does. ui.layout.StaticLayoutBuilder reads `owner`.
 */
package textinput;

import android.text.StaticLayout;

import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.textfield.TextInputLayout;

public class LayoutCallback implements StaticLayoutBuilderConfigurer {
    public final Object owner;

    public LayoutCallback(TextInputLayout owner) {
        this.owner = owner;
    }

    @Override
    public void configure(StaticLayout.Builder builder) {
        builder.setBreakStrategy(((TextInputLayout) owner).getEditText().getBreakStrategy());
    }
}

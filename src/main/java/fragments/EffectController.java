/*
 * The controller of fragment special effects (the fragment library's package-private
 * special-effects controller): complete() marks an effect finished and runs what waits for it.
 */
package fragments;

public class EffectController {
    public final Runnable onComplete;

    public EffectController(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void complete(TransitionEffect effect) {
        if (effect.completed) return;
        effect.completed = true;
        if (onComplete != null) onComplete.run();
    }
}

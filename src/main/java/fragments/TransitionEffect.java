/*
 * A fragment special effect whose exit transition ScheduledTask kind 2 ends (the fragment
 * library's package-private special-effects operation): info.controller completes it.
 */
package fragments;

public final class TransitionEffect {
    public final Info info;
    public boolean completed;

    public TransitionEffect(EffectController controller) {
        this.info = new Info(controller);
    }

    public static final class Info {
        public final Object controller;

        public Info(Object controller) {
            this.controller = controller;
        }
    }
}

/*
 * A shape appearance per drawable state (Material's state-list shape appearance, absent from
 * Material 1.9): the first entry whose state spec matches the given state wins, else the default.
 */
package app.shared;

import android.util.StateSet;

import com.google.android.material.shape.ShapeAppearanceModel;

public class ShadowModel {
    public final int[][] stateSpecs;
    public final ShapeAppearanceModel[] shapeAppearances;
    public final ShapeAppearanceModel defaultShape;

    public ShadowModel(int[][] stateSpecs, ShapeAppearanceModel[] shapeAppearances, ShapeAppearanceModel defaultShape) {
        this.stateSpecs = stateSpecs;
        this.shapeAppearances = shapeAppearances;
        this.defaultShape = defaultShape;
    }

    public ShapeAppearanceModel getShapeForState(int[] state) {
        for (int i = 0; i < stateSpecs.length; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], state)) {
                return shapeAppearances[i];
            }
        }
        return defaultShape;
    }
}

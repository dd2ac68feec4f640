package constraint.widgets;

import app.solver.LinearSystem;

/**
 * Utility class for layout optimizations.
 */

public class Optimizer {

    public static boolean[] flags = new boolean[3];

    /**
     * Fixes the horizontal and vertical dimensions of a widget directly in the solver
     * when they only depend on the size of its parent.
     *
     * @param layout the parent of the hierarchy we're trying to solve
     * @param system the main solver
     * @param widget the widget we're going to process
     */
    public static void resolveDimensions(ConstraintWidgetContainer layout, LinearSystem system,
                                  ConstraintWidget widget) {
        // Both resolutions are reset first, so an axis that does not qualify reports -1 rather
        // than a value from an earlier pass.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        if (layout.mListDimensionBehaviors[0] != 2
                && widget.mListDimensionBehaviors[0] == 4) {
            // we just need an horizontal dimension
            int left = widget.mLeft.mMargin;
            // The edges come straight from the parent size. A width of 400 with margins of 16 and
            // 24 gives left 16, right 376 and width 360.
            int right = layout.getWidth() - widget.mRight.mMargin;
            widget.mLeft.mSolverVariable = system.createObjectVariable(widget.mLeft);
            widget.mRight.mSolverVariable = system.createObjectVariable(widget.mRight);
            system.addEquality(widget.mLeft.mSolverVariable, left);
            system.addEquality(widget.mRight.mSolverVariable, right);
            widget.horizontalResolution = 2;
            widget.mX = left;
            widget.mWidth = right - left;
            if (widget.mWidth < widget.mMinWidth) {
                widget.mWidth = widget.mMinWidth;
            }
        }
        if (layout.mListDimensionBehaviors[1] != 2
                && widget.mListDimensionBehaviors[1] == 4) {
            // we just need an vertical dimension
            int top = widget.mTop.mMargin;
            int bottom = layout.getHeight() - widget.mBottom.mMargin;
            widget.mTop.mSolverVariable = system.createObjectVariable(widget.mTop);
            widget.mBottom.mSolverVariable = system.createObjectVariable(widget.mBottom);
            system.addEquality(widget.mTop.mSolverVariable, top);
            system.addEquality(widget.mBottom.mSolverVariable, bottom);
            // if we know about a baseline, let's constraint it as well
            if (widget.mBaselineDistance > 0 || widget.mVisibility == 8) {
                widget.mBaseline.mSolverVariable = system.createObjectVariable(widget.mBaseline);
                system.addEquality(widget.mBaseline.mSolverVariable, widget.mBaselineDistance + top);
            }
            widget.verticalResolution = 2;
            widget.mY = top;
            widget.mHeight = bottom - top;
            if (widget.mHeight < widget.mMinHeight) {
                widget.mHeight = widget.mMinHeight;
            }
        }
    }

    /**
     * True only if every bit of flag is set in value. A value of 6 gives true with flag 2 but
     * false with flag 3, and flag 0 is always true.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

}

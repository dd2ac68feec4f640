/*
 * Implements a layout guideline: a widget with one anchor that sits at a fixed offset from the
 * parent's start, a fixed offset from its end, or a fraction of the parent's far edge. addToSolver
 * turns whichever of these settings is set into solver constraints, and resolve later reads the
 * solved anchor value back into the widget's position and size. setOrientation picks between the
 * left anchor (orientation 1) and the top anchor (orientation 0), and setGuidePosition pins an
 * explicit value that takes priority on the next solver pass.
 */
package constraint.widgets;

import app.solver.ArrayRow;
import app.solver.LinearSystem;
import app.solver.SolverVariable;

public class Guideline extends ConstraintWidget {
    /**
     * Each of percent, begin and end uses -1 for "unset"; addToSolver checks begin, then end, then
     * percent, so begin wins when more than one is set.
     */
    public float percent = -1f;
    public int begin = -1;
    public int end = -1;
    /**
     * Starts as the top anchor to match the default orientation 0.
     */
    public ConstraintAnchor anchor = this.mTop;
    public int orientation = 0;
    /**
     * Set by setGuidePosition and cleared after addToSolver has applied the fixed position.
     */
    public boolean positionChanged;

    /**
     * Every anchor slot points to the single guideline anchor, so any lookup by slot yields the
     * one anchor that carries its position.
     */
    public Guideline(){
        this.mAnchors.clear();
        this.mAnchors.add(this.anchor);
        int count = mListAnchors.length;
        for (int i = 0; i < count; i++) {
            mListAnchors[i] = this.anchor;
        }
    }

    @Override
    public boolean isPositionChanged() {
        return positionChanged;
    }

    @Override
    public void resolve(LinearSystem system, boolean optimize) {
        if (mParent == null) {
            return;
        }
        // A vertical guideline (orientation 1) takes the solved value as its x and spans the
        // parent's height with zero width; a horizontal one does the same along y.
        int position = system.getObjectVariableValue(anchor);
        if (this.orientation == 1) {
            mX = position;
            mY = 0;
            setHeight(mParent.getHeight());
            setWidth(0);
        } else {
            mX = 0;
            mY = position;
            setWidth(mParent.getWidth());
            setHeight(0);
        }
    }

    public void setGuidePosition(int value) {
        anchor.mFinalValue = value;
        anchor.mHasFinalValue = true;
        positionChanged = true;
    }

    /**
     * Returns early when the orientation is unchanged; otherwise the anchor lists are rebuilt so
     * no slot keeps pointing at the old anchor.
     */
    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.mAnchors.clear();
        if (this.orientation == 1) {
            this.anchor = this.mLeft;
        } else {
            this.anchor = this.mTop;
        }
        this.mAnchors.add(this.anchor);
        int count = mListAnchors.length;
        for (int i = 0; i < count; i++) {
            mListAnchors[i] = this.anchor;
        }
    }

    @Override
    public void addToSolver(LinearSystem system, boolean optimize) {
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) mParent;
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.AnchorType.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.AnchorType.RIGHT);
        // Dimension behaviour 2 on the parent's matching axis enables extra inequalities that keep
        // the guideline inside the parent.
        boolean parentWrapContent = mParent != null && mParent.mListDimensionBehaviors[0] == 2;
        if (this.orientation == 0) {
            left = parent.getAnchor(ConstraintAnchor.AnchorType.TOP);
            right = parent.getAnchor(ConstraintAnchor.AnchorType.BOTTOM);
            parentWrapContent = mParent != null && mParent.mListDimensionBehaviors[1] == 2;
        }
        // A pinned position is added as a plain equality and skips the begin, end and percent
        // constraints for this pass.
        if (positionChanged && this.anchor.mHasFinalValue) {
            SolverVariable var = system.createObjectVariable(this.anchor);
            int position = this.anchor.getFinalValue();
            system.addEquality(var, position);
            if (this.begin != -1) {
                if (parentWrapContent) {
                    // Strength 5 inequality keeps the parent's far edge at or beyond the
                    // guideline.
                    system.addGreaterThan(system.createObjectVariable(right), var, 0, 5);
                }
            } else if (this.end != -1) {
                if (parentWrapContent) {
                    SolverVariable parentRight = system.createObjectVariable(right);
                    system.addGreaterThan(var, system.createObjectVariable(left), 0, 5);
                    system.addGreaterThan(parentRight, var, 0, 5);
                }
            }
            positionChanged = false;
            return;
        }
        if (this.begin != -1) {
            SolverVariable var = system.createObjectVariable(this.anchor);
            // Strength 8 equality places the anchor begin units from the parent's near edge.
            system.addEqualityWithMargin(var, system.createObjectVariable(left), this.begin, 8);
            if (parentWrapContent) {
                system.addGreaterThan(system.createObjectVariable(right), var, 0, 5);
            }
        } else if (this.end != -1) {
            SolverVariable var = system.createObjectVariable(this.anchor);
            SolverVariable parentRight = system.createObjectVariable(right);
            // The negated margin measures from the far edge; with end 20 and a far edge at 300,
            // the anchor sits at 280.
            system.addEqualityWithMargin(var, parentRight, -this.end, 8);
            if (parentWrapContent) {
                system.addGreaterThan(var, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(parentRight, var, 0, 5);
            }
        } else if (this.percent != -1) {
            SolverVariable var = system.createObjectVariable(this.anchor);
            SolverVariable parentRight = system.createObjectVariable(right);
            float value = this.percent;
            ArrayRow row = system.createRow();
            // The row gives the anchor coefficient -1 and the parent's far edge coefficient
            // percent; if the row balances to zero, 0.25 with an edge at 400 puts the anchor at
            // 100.
            row.variables.put(var, -1.0f);
            row.variables.put(parentRight, value);
            system.addConstraint(row);
        }

    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.AnchorType anchorType) {
        // only the anchors matching the orientation resolve to the guideline's anchor
        switch (anchorType.ordinal()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            default:
                break;
        }
        // An anchor type on the wrong axis for the current orientation, or one with no case here,
        // throws with its name.
        throw new AssertionError(anchorType.name());
    }

    @Override
    public boolean needsResolve() {
        // A resolve pass is requested only while a pinned position has not yet been applied.
        return positionChanged;
    }

    @Override
    public boolean allowsResolution() {
        return true;
    }
}

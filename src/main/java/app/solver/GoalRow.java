/*
 * Keeps a goal row as an id-sorted list of solver variables, each carrying its own nine-entry
 * coefficient vector, and rewrites that list when rows are substituted into it. insertVariable and
 * removeVariable maintain the list, the count, each variable's inGoal flag and, on insert, the
 * variable's link back to this row. setSingleVariable and updateFromRow seed or rewrite the goal
 * through those two methods. findPivot then scans the list for the unvisited variable whose
 * vector, read from the highest entry down, is smallest while still leading with a negative entry.
 * The accessor field is a shared cursor that each method repoints at the variable it is handling.
 */
package app.solver;

import java.util.Arrays;
import java.util.Comparator;

public class GoalRow extends ArrayRow {

    /**
     * Goal variables in ascending id order in slots 0..count-1; slots past count are ignored. The
     * weights are not stored here but in each variable's own coefficients array.
     */
    public SolverVariable[] variables = new SolverVariable[128];
    /**
     * Scratch array for the sort in insertVariable, grown alongside variables.
     */
    public SolverVariable[] sortBuffer = new SolverVariable[128];
    public int count = 0;

    /**
     * Cursor that every method below overwrites with its current variable, so its value between
     * calls carries no meaning.
     */
    public CandidateAccessor accessor;

    public GoalRow(final SolverConfig config) {
        super(config);
        accessor = new CandidateAccessor(this);
    }

    @Override
    public SolverVariable findPivot(final LinearSystem system, final boolean[] visited) {
        int best = -1;

        for (int index = 0; index < count; index++) {
            final SolverVariable candidate = variables[index];
            if (!visited[candidate.id]) {
                accessor.variable = candidate;

                if (best == -1) {
                    // The first pivot needs its highest non-zero coefficient to be negative.
                    boolean reject = true;
                    // Scanning from the top entry: a positive entry rejects, a negative one
                    // accepts, and a vector of all zeros is rejected as well.
                    for (int dimension = 8; dimension >= 0; dimension--) {
                        final float value = accessor.variable.coefficients[dimension];

                        if (value > 0f) {
                            break;
                        }

                        if (value < 0f) {
                            reject = false;

                            break;
                        }
                    }

                    if (reject) {
                        continue;
                    }

                    best = index;

                    continue;
                }

                final SolverVariable pivot = variables[best];
                // A later candidate takes over when it is smaller at the highest differing coefficient.
                boolean reject = true;

                // Example: the best has entry 8 = 0 and entry 7 = -1; a candidate with entry 8 =
                // -0.5 wins at entry 8. Fully equal vectors keep the earlier best, and a winner is
                // smaller at the first difference, so its highest non-zero entry is negative too.
                for (int dimension = 8; dimension >= 0; dimension--) {
                    final float goalValue = pivot.coefficients[dimension];
                    final float currentValue = accessor.variable.coefficients[dimension];

                    if (currentValue == goalValue) {
                        continue;
                    }

                    if (currentValue < goalValue) {
                        reject = false;
                    }

                    break;
                }

                if (reject) {
                    continue;
                }

                best = index;
            }
        }

        // Reached for an empty goal or when no unvisited variable qualified.
        if (best == -1) {
            return null;
        }

        return variables[best];
    }

    @Override
    public void setSingleVariable(final SolverVariable variable) {
        accessor.variable = variable;
        Arrays.fill(accessor.variable.coefficients, 0.0f);
        variable.coefficients[variable.column] = 1.0f;

        insertVariable(variable);
    }

    @Override
    public void clear() {
        count = 0;
        constant = 0.0f;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public void updateFromRow(final LinearSystem system, final ArrayRow row, final boolean isSimplexTableau) {
        final SolverVariable variable = row.variable;
        if (variable == null) {
            return;
        }

        final RowVariables rowVariables = row.rowVariables;
        final int length = rowVariables.size();
        for (int index = 0; index < length; index++) {
            final SolverVariable candidate = rowVariables.getVariable(index);
            final float value = rowVariables.getVariableValue(index);

            final CandidateAccessor accessor = this.accessor;
            accessor.variable = candidate;

            boolean shouldInsert;

            final boolean inGoal = candidate.inGoal;
            if (inGoal) {
                shouldInsert = false;
                boolean shouldRemoveFromGoal = true;

                // Already in the goal: pivot vector times value is added entry by entry; results
                // under 0.0001 in size snap to 0, and a vector left all zero drops the variable.
                // Example: 0.00005 + 2 × 0 becomes 0.
                for (int dimension = 0; dimension < 9; dimension++) {
                    final float[] coefficients = accessor.variable.coefficients;
                    final float coefficient = coefficients[dimension];
                    coefficients[dimension] = variable.coefficients[dimension] * value + coefficient;

                    if (Math.abs(coefficients[dimension]) < 0.0001f) {
                        accessor.variable.coefficients[dimension] = 0.0f;
                    } else {
                        shouldRemoveFromGoal = false;
                    }
                }

                if (shouldRemoveFromGoal) {
                    removeVariable(accessor.variable);
                }
            } else {
                shouldInsert = true;

                // New to the goal: the vector is overwritten, not added to, with the pivot's
                // vector times value. Example: pivot entry 2 with value 0.5 gives 1; zero pivot
                // entries give 0. The variable is inserted even if every entry ends up 0.
                for (int dimension = 0; dimension < 9; dimension++) {
                    final float coefficient = variable.coefficients[dimension];
                    if (coefficient != 0.0f) {
                        float appliedValue = coefficient * value;

                        if (Math.abs(appliedValue) < 0.0001f) {
                            appliedValue = 0.0f;
                        }

                        accessor.variable.coefficients[dimension] = appliedValue;
                    } else {
                        accessor.variable.coefficients[dimension] = 0.0f;
                    }
                }
            }

            if (shouldInsert) {
                insertVariable(candidate);
            }

            // Accumulates row.constant times the entry's value once for every entry of the row.
            constant += row.constant * value;
        }

        // The substituted variable leaves the goal after all its entries have been folded in.
        removeVariable(variable);
    }

    /**
     * Appends a variable, doubling both arrays when full, and keeps the list sorted by id.
     */
    public final void insertVariable(final SolverVariable variable) {
        if (count + 1 > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            sortBuffer = Arrays.copyOf(variables, variables.length * 2);
        }

        variables[count] = variable;
        count++;

        // A sort is needed only when the new id is smaller than the previous last one; otherwise
        // appending already keeps ascending order.
        if (count > 1 && variables[count - 2].id > variable.id) {
            for (int index = 0; index < count; index++) {
                sortBuffer[index] = variables[index];
            }

            Arrays.sort(sortBuffer, 0, count, new Comparator() {
                @Override
                public int compare(final Object lhs, final Object rhs) {
                    return ((SolverVariable) lhs).id - ((SolverVariable) rhs).id;
                }
            });

            for (int index = 0; index < count; index++) {
                variables[index] = sortBuffer[index];
            }
        }

        variable.inGoal = true;
        // addRow ignores a row already registered, so repeated inserts keep a single back-link.
        variable.addRow(this);
    }

    /**
     * Finds the variable by identity, closes the gap by shifting later slots left, and clears
     * inGoal; an absent variable leaves everything unchanged.
     */
    public final void removeVariable(final SolverVariable variable) {
        for (int index = 0; index < count; index++) {
            if (variables[index] == variable) {
                for (int shift = index; shift < count - 1; shift++) {
                    variables[shift] = variables[shift + 1];
                }

                count--;
                variable.inGoal = false;

                return;
            }
        }
    }

    @Override
    public String toString() {
        String result = "";
        result += " goal -> (" + constant + ") : ";

        for (int index = 0; index < count; index++) {
            final SolverVariable candidate = variables[index];
            accessor.variable = candidate;

            result += accessor + " ";
        }

        return result;
    }

    /**
     * Holds one variable at a time for the row's methods; the row passed to the constructor is not
     * stored.
     */
    public class CandidateAccessor implements Comparable {

        public SolverVariable variable;

        public CandidateAccessor(final GoalRow row) {
        }

        @Override
        public int compareTo(final Object other) {
            // Orders the held variable against another variable by id: negative when the held id
            // is lower.
            return variable.id - ((SolverVariable) other).id;
        }

        @Override
        public String toString() {
            String result = "[ ";

            if (variable != null) {
                for (int index = 0; index < 9; index++) {
                    result += variable.coefficients[index] + " ";
                }
            }

            result += "] " + variable;

            return result;
        }
    }
}

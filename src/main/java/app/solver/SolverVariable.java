/*
 * Holds one solver variable's id, type, nine-entry coefficient vector and a growable list of the
 * rows that use it. updateConstant and updateRowsFromRow push a change to every listed row and
 * then empty the list.
 */
package app.solver;

import java.util.Arrays;

public class SolverVariable {

  public static int nextId = 1;

  public int id = -1;
  public int pivotIndex = -1;
  public int type;
  public int column = 0;
  public boolean inGoal;
  public boolean updated = false;

  /**
   * Ignores a row already listed, by identity, and doubles storage when full.
   */
  public final void addRow(final ArrayRow row) {
    for(int i = 0; i < rowCount; i++) {
      if (rows[i] == row) return;
    }
    if (rowCount >= rows.length) {
      rows = Arrays.copyOf(rows, rows.length * 2);
    }
    rows[rowCount] = row;
    rowCount++;
  }

  public final void removeRow(final ArrayRow row) {
    for(int i = 0; i < rowCount; i++) {
      if (rows[i] == row) {
        for(int j = i; j < rowCount - 1; j++) {
          rows[j] = rows[j+1];
        }
        rowCount--;
        return;
      }
    }
  }

  public float[] values = new float[9];
  public float[] coefficients = new float[9];
  public ArrayRow[] rows = new ArrayRow[16];
  public int rowCount = 0;

  public int usageCount = 0;

  /**
   * Clears rows, flags and coefficients and sets type to 5; the values array is left as it is.
   */
  public void reset() {
    type = 5;
    column = 0;
    id = -1;
    pivotIndex = -1;
    constantValue = 0;
    updated = false;
    for(int i = 0; i < rowCount; i++) {
      rows[i] = null;
    }
    rowCount = 0;
    usageCount = 0;
    inGoal = false;
    Arrays.fill(coefficients, 0f);
  }

  public float constantValue;

  public SolverVariable(final int type) {
    this.type = type;
  }

  /**
   * Each listed row is updated from this variable, then the list empties, so rows must register
   * again.
   */
  public void updateConstant(final LinearSystem system, final float value) {
    constantValue = value;
    updated = true;
    final int count = rowCount;
    pivotIndex = -1;
    for(int i = 0; i < count; i++) {
      rows[i].updateFromVariable(system, this, false);
    }
    rowCount = 0;
  }

  /**
   * Passes row to every listed row's updateFromRow, then empties the list.
   */
  public final void updateRowsFromRow(final LinearSystem system, final ArrayRow row) {
    final int count = rowCount;
    for(int i = 0; i < count; i++) {
      rows[i].updateFromRow(system, row, false);
    }
    rowCount = 0;
  }


  @Override
  public String toString() {
    String result = "";

    return result + id;
  }
}

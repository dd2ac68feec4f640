/*
 * Binds a loan simulator screen that has no data variables. The constructor maps thirteen views,
 * passes twelve of them up to WelcomeBinding and clears the root's tag. The binding cycle only
 * tracks whether a refresh was requested: invalidateAll sets bit 0x1 and executeBindings clears it
 * without writing to any view, while setVariable and onFieldChange always decline.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.R;

public class LoanSimulatorBinding extends WelcomeBinding {
    
    public static final SparseIntArray viewIndexMap;
    
    public long dirtyFlags;
    
    
    public LoanSimulatorBinding(DataBindingComponent component, View container) {
        // Thirteen slots: index 0 is the root layout from its binding tag, and indices 1 to 12 are
        // all found by id through viewIndexMap.
        this(component, container, mapBindings(component, container, 13, null, viewIndexMap));
    }

    private LoanSimulatorBinding(DataBindingComponent component, View container, Object[] bindings) {
        // Each index must match the parameter type in WelcomeBinding's constructor; the root at
        // index 0 is not passed up.
        super(component, container, 0, (Button) bindings[12], (ImageView) bindings[7], (ImageView) bindings[9], (TextView) bindings[8], (LinearLayout) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[4]);
        this.dirtyFlags = -1;

        ((ConstraintLayout) bindings[0]).setTag(null);
        
        container.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the pending flag that hasPendingBindings
            // reports.
            dirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (dirtyFlags != 0);
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller this layout has no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set to 0x1 so hasPendingBindings reports true until the next executeBindings.
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIndexMap = new SparseIntArray();

        LoanSimulatorBinding.viewIndexMap.put(R.id.llyNoDaysSalary, 1);
        LoanSimulatorBinding.viewIndexMap.put(R.id.txtMaxCapacityBody, 2);
        LoanSimulatorBinding.viewIndexMap.put(R.id.llySimulator, 3);
        LoanSimulatorBinding.viewIndexMap.put(R.id.txtTitle, 4);
        LoanSimulatorBinding.viewIndexMap.put(R.id.maxToRequest, 5);
        LoanSimulatorBinding.viewIndexMap.put(R.id.totalDaysWorked, 6);
        LoanSimulatorBinding.viewIndexMap.put(R.id.imgLess, 7);
        LoanSimulatorBinding.viewIndexMap.put(R.id.lblDays, 8);
        LoanSimulatorBinding.viewIndexMap.put(R.id.imgMore, 9);
        LoanSimulatorBinding.viewIndexMap.put(R.id.received, 10);
        LoanSimulatorBinding.viewIndexMap.put(R.id.totalToPay, 11);
        LoanSimulatorBinding.viewIndexMap.put(R.id.btnRequestLoan, 12);
    }

}

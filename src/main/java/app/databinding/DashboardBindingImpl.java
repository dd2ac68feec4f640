/*
 * Wires a dashboard layout's views into a data-binding object that holds a loan detail view model.
 * The public constructor has mapBindings fill an 18-slot array, and the private constructor hands
 * those slots to the superclass, clears the layout tags, registers the binding on the root and
 * calls invalidateAll. setViewModel only stores the model, without setting a dirty bit or
 * requesting a rebind. executeBindings only resets dirtyFlags, so no view is ever written from the
 * view model. dirtyFlags is read and changed inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class DashboardBindingImpl extends DashboardBinding {

    /**
     * Maps each view id to its index in the array that mapBindings fills. The private constructor
     * reads the same indices, so an id and its index must change together.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_header, 3);
        sViewsWithIds.put(R.id.include_active_header, 4);
        sViewsWithIds.put(R.id.include_checkout, 5);
        sViewsWithIds.put(R.id.imgCover, 6);
        sViewsWithIds.put(R.id.imgGradientBg, 7);
        sViewsWithIds.put(R.id.imgUser, 8);
        sViewsWithIds.put(R.id.btnNegotiateLoan, 9);
        sViewsWithIds.put(R.id.btnAcceptLoan, 10);
        sViewsWithIds.put(R.id.btnRejectRequest, 11);
        sViewsWithIds.put(R.id.btnDepositLoan, 12);
        sViewsWithIds.put(R.id.btnCancelLoanRequest, 13);
        sViewsWithIds.put(R.id.btnAcceptLoanRequest, 14);
        sViewsWithIds.put(R.id.btnCancelRequest, 15);
        sViewsWithIds.put(R.id.btnTakeLoan, 16);
        sViewsWithIds.put(R.id.btnReleaseLoan, 17);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2, and
     * executeBindings resets it to 0. Any non-zero value makes hasPendingBindings return true.
     */
    public long dirtyFlags = -1L;

    public DashboardBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // 18 is the array size, covering indices 0 to 17 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null,
                sViewsWithIds));
    }

    private DashboardBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root,
                0,
                (android.widget.Button) bindings[10],  // btnAcceptLoan
                (android.widget.Button) bindings[14],  // btnAcceptLoanRequest
                (android.widget.Button) bindings[13],  // btnCancelLoanRequest
                (android.widget.TextView) bindings[15],  // btnCancelRequest
                (android.widget.Button) bindings[12],  // btnDepositLoan
                (android.widget.Button) bindings[9],  // btnNegotiateLoan
                (android.widget.TextView) bindings[11],  // btnRejectRequest
                (android.widget.TextView) bindings[17],  // btnReleaseLoan
                (android.widget.Button) bindings[16],  // btnTakeLoan
                (android.widget.ImageView) bindings[6],  // imgCover
                (android.widget.ImageView) bindings[7],  // imgGradientBg
                (com.github.siyamed.shapeimageview.RoundedImageView) bindings[8],  // imgUser
                (android.view.View) bindings[4],  // includeActiveHeader
                (android.view.View) bindings[5],  // includeCheckout
                (android.view.View) bindings[3],  // includeHeader
                (android.widget.LinearLayout) bindings[2]
        );
        // Tags on the three container views are cleared before the root is tagged with this
        // binding under R.id.dataBinding, so the binding can be found from the root view.
        this.linearRoot.setTag(null);
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // runs the binding processor
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted. Any other id returns false, and a value of another type
        // throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((app.loan.detail.LoanDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so any earlier bits are replaced.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void setViewModel(app.loan.detail.LoanDetailViewModel ViewModel) {
        // Unlike the other setters in these bindings, no dirty bit is set and no rebind is
        // requested.
        this.mViewModel = ViewModel;
    }

    /**
     * Executes the data binding's business logic.
     */
    @Override
    public void executeBindings() {
        // Nothing is read or written here; the views keep whatever the layout gave them.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}

/*
 * Shows a GetCompanies item's name in titleView. setViewModel stores the item, raises bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x4. executeBindings reads getName only when
 * either bit is set (mask 0x5). setVariable routes BR.item to setViewModel and BR.viewModel to
 * setHandler, which only stores the CompaniesViewModel and triggers no rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import androidx.databinding.DataBindingComponent;

public class AmountBinding extends AmountBindingBase  {

    public long mDirtyFlags = -1L;

    public AmountBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root ConstraintLayout at 0, which also serves as container, and the title
        // TextView at 1; no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private AmountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]);
        // Clears the binding tags on both mapped views, including the root used as container.
        this.container.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        java.lang.String javaLangStringCompanySummaryName = null;
        // With a null item the name stays null and titleView is left empty.
        app.account.GetCompanies itemName = mViewModel;
        // Example: right after construction the flags are 0x4, and 0x4 & 0x5 is non-zero, so the
        // title is written even if no item has been set yet.
        if ((dirtyFlags & 0x5L) != 0) {
            if(itemName != null) {

                javaLangStringCompanySummaryName = itemName.getName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, javaLangStringCompanySummaryName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setViewModel((app.account.GetCompanies) variable);
        } else if (BR.viewModel == variableId) {
            setHandler((app.companies.CompaniesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind; it lies inside the 0x5 mask, so a full pass always
                // rewrites the title.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        return false;
    }

    @Override
    public void setViewModel(@Nullable app.account.GetCompanies ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable app.companies.CompaniesViewModel handler) {
        // Only stores the handler: no flag is raised and no rebind is requested, so setting it
        // does not refresh the views.
        this.mHandler = handler;
    }

}

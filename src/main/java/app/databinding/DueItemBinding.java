/*
 * Binds one company row: the title shows the company name, and a tap on the container hands that
 * company to the company view model's listener. setViewModel stores the company and sets bit 0x1,
 * setStatusModel stores the action model and sets 0x2, and invalidateAll sets 0x4; executeBindings
 * reads these bits to decide what to refresh. The click listener is built once in the constructor
 * and attached only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.account.GetCompanies;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import companies.CompanyViewModel;
import view.click.PositionClickListener;

public class DueItemBinding extends ProfileBindingBase implements PositionClickListener.PositionClickCallback {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only the image is found by id, at slot 2; slots 0 and 1 hold the container and title
        // that the constructor casts below.
        viewIdMap.put(R.id.imageView5, 2);
    }

    public long mDirtyFlags;
    // listeners
    public final View.OnClickListener clickListener;

    public DueItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private DueItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        this.container.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // set listeners
        this.clickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        GetCompanies dataModel = this.mViewModel;
        CompanyViewModel actionModel = this.mStatusModel;

        // A tap before setStatusModel has been called does nothing; the company passed on is
        // whatever setViewModel last stored, possibly null.
        boolean actionModelValid = (actionModel != null);

        if (actionModelValid) {
            // hands the clicked company to the listener, which opens it
            actionModel.getListener().onClickItem(dataModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setViewModel((GetCompanies) variable);
        } else if (BR.viewModel == variableId) {
            setStatusModel((CompanyViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, discarding earlier bits, since 0x4 alone already
            // refreshes the title and attaches the listener.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setStatusModel(@Nullable CompanyViewModel statusModel) {
        this.mStatusModel = statusModel;
        synchronized (this) {
            // Bit 0x2 is in neither mask used by executeBindings, so a new action model changes no
            // view; onPositionClick reads the field at tap time.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GetCompanies viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter running during the rebind marks
        // a fresh bit for the next pass. Example: after setViewModel alone the copy is 0x1; 0x1 &
        // 0x5 is nonzero, so the title is set, while 0x1 & 0x4 is zero, so the listener is not
        // attached again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        GetCompanies viewModel2Name = mViewModel;
        String viewModel2NameNullableName = null;

        if ((dirtyFlags & 0x5L) != 0) {

            if (viewModel2Name != null) {
                // read viewModel.name
                viewModel2NameNullableName = viewModel2Name.getName();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // set listener
            this.container.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x5) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModel2NameNullableName);
        }
    }
}

/*
 * Row binding that shows a category's name and turns two clicks into CategoryViewModel listener
 * calls. Setting item or presenter marks a dirty bit (0x1 or 0x2) and requests a rebind;
 * invalidateAll sets 0x4. executeBindings rebinds lblMessage when bit 0x1 or 0x4 is set and
 * attaches the click listeners only on 0x4. Each click reaches onPositionClick with its own id. Id
 * 1 comes from the row and copies the item into the view model's shared CompanyCategory before
 * reporting it; id 2 comes from imgAction and asks the listener to retry.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.click.PositionClickListener;
import app.loan.category.CategoryViewModel;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import app.loan.model.CompanyCategories;
import app.loan.model.CompanyCategory;
import loan.Loan;

public class LoanSummaryBindingImpl2 extends LoanSummaryBinding implements PositionClickListener.PositionClickCallback {
    
    public long dirtyFlags = -1;

    public final View.OnClickListener nextClickListener;
    public final View.OnClickListener prevClickListener;

    /**
     * Slots 3 to 9 are found by id. Slots 1 and 2 (lblMessage and imgAction) come from binding
     * tags in the layout, which is why the constructor clears those tags along with the root's.
     */
    public static final SparseIntArray idToViewIndex = new SparseIntArray();
    static {
        idToViewIndex.put(R.id.txtMinAmount, 3);
        idToViewIndex.put(R.id.txtMaxAmount, 4);
        idToViewIndex.put(R.id.txtCommissionAmount, 5);
        idToViewIndex.put(R.id.txtInterest, 6);
        idToViewIndex.put(R.id.txtPayments, 7);
        idToViewIndex.put(R.id.txtMessage, 8);
        idToViewIndex.put(R.id.imgNext, 9);
    }

    public LoanSummaryBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, idToViewIndex));
    }
    private LoanSummaryBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields get the slot given here rather than the one their names suggest. lblMinAmount
        // receives slot 5, which idToViewIndex assigns to txtCommissionAmount, and lblPayments
        // receives slot 3, txtMinAmount. Check this list before binding data to any label.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            );
        this.rootLayout.setTag(null);
        this.imgAction.setTag(null);
        this.lblMessage.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Id 2 goes to imgAction and id 1 to the whole row. onPositionClick switches on these ids,
        // so they must stay in step with its cases.
        this.prevClickListener = new PositionClickListener(this, 2);
        this.nextClickListener = new PositionClickListener(this, 1);
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((CompanyCategories) variable);
        } else if (BR.viewModel == variableId) {
            setPresenter((CategoryViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are copied and reset under the lock. A setter running during this pass
            // therefore sets fresh bits and schedules the next pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CompanyCategories item = this.item;
        String itemDescription = null;

        // Mask 5 covers the item bit and the full-refresh bit. A presenter change alone (0x2)
        // rebinds nothing, since no view shows presenter data. A null item leaves the text null,
        // so lblMessage shows no text.
        if ((dirtyFlags & 5) != 0) {
            if( item != null) {
                // read item.name
                itemDescription = item.getName();
            }
        }
        // Listeners are attached only on a full refresh, because they are fixed at construction.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(nextClickListener);
            this.imgAction.setOnClickListener(prevClickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblMessage, itemDescription);
        }
    }

    @Override
    public final void onPositionClick(int callbackArg_0, View callbackArg_1) {
        switch(callbackArg_0) {
            case 1: {
                CompanyCategories item = this.item;
                CategoryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Fills the shared categoryList field by field before onCategorySelected, so
                    // the listener receives a complete category.
                    CompanyCategory category = viewModel.getCategoryList();
                    // Ids are stored as strings through String.valueOf; for example, a numeric
                    // idCategory of 12 becomes "12".
                    category.setIdCategory(String.valueOf(item.getIdCategory()));
                    category.setIdCompany(String.valueOf(item.getIdCompany()));
                    category.setName(item.getName());
                    category.setHasPartial(item.getHasPartial());
                    CompanyCategory request = category;
                    float maxAmount = item.getMaxLoanAmount();
                    // For example, a maxLoanAmount of 12345.0 with a step of 500 gives
                    // floor(24.69) = 24, so 12000 is stored. A non-positive amount or step stores
                    // 0 and avoids dividing by the step.
                    int amountStep = App.SessionStore.INSTANCE.getCountrySettings().getRoundValue();
                    // the maximum amount rounded down to a multiple of the configured step
                    request.setMaxLoanAmount(maxAmount > 0.0F && amountStep > 0 ? (int) (float) Math.floor(maxAmount / amountStep) * amountStep : 0);
                    category.setMinLoanAmount(item.getMinLoanAmount());
                    category.setMaxLoanAmountPercentage(item.getMaxLoanAmountPercentage());
                    category.setLaffyCommission(item.getLaffyCommission());
                    category.setTypeCommission(item.getTypeCommission());
                    // The payment dates list is stored as it is, with the count of payments.
                    category.setPayments(item.getPayments());
                    category.setPaymentDay(item.getPaymentDay());
                    category.setPaymentDates(item.getPaymentDates());
                    category.setInterest(item.getInterest());
                    category.setPaymentFrequency(item.getPaymentFrequency());
                    category.setOndemandValues(item.getOndemandValues());
                    // The listener gets the categoryList object itself, not a copy.
                    viewModel.getListener().onCategorySelected(category);
                }
                break;
            }
            case 2: {
                CategoryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Case 2 sends no item data; the listener only gets the retry signal.
                    viewModel.getListener().onRetry();
                }
                break;
            }
        }
    }

    @Override
    public void setItem(CompanyCategories Item) {
        // Marks bit 0x1 so the next executeBindings reads item.name again. requestRebind schedules
        // that pass rather than running it here.
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPresenter(CategoryViewModel Presenter) {
        // Bit 0x2 is set, but executeBindings has no block for it. A presenter change therefore
        // only matters at click time, when onPositionClick reads this.viewModel.
        this.viewModel = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observable fields are registered (local field count 0), so every change report is
            // declined.
            case 0 :
                return false;
        }
        return false;
    }
}

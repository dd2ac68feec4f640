/*
 * Declares the abstract binding for a header used with a LoanConfirmViewModel, and exposes only
 * its title label as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.loan.confirm.LoanConfirmViewModel;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final TextView titleLabel;

    /**
     * Of the views passed in, only lblTitle is kept, as titleLabel; the rest go no further than
     * this constructor.
     */
    public ProfileHeaderBinding(Object obj, View root, int localFieldCount, TextView lblTitle, ImageView lblBackIcon, ImageView lblCopyDocument, ImageView lblEditIcon, ImageView lblIsShareIcon, TextView lblLoanFee, TextView lblLoanInfoDate, TextView lblNumPrestaguiador, TextView lblNumPrestagyiador, TextView lblAmount) {
        super(obj, root, localFieldCount);
        this.titleLabel = lblTitle;
    }

    /**
     * Set by a subclass's setViewModel; getViewModel returns null until then.
     */
    protected LoanConfirmViewModel viewModel;

    public abstract void setViewModel(LoanConfirmViewModel loanConfirmViewModel);

    public LoanConfirmViewModel getViewModel() {
        return viewModel;
    }
}

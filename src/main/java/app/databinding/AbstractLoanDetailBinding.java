package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.loans.MainLoansViewModel;
import com.github.siyamed.shapeimageview.RoundedImageView;
import loan.LoanDetails;

/**
 * Loan Detail capabilities.
 */
abstract public class AbstractLoanDetailBinding extends ViewDataBinding {
    /**
     * Assigned 0 in the static block below and never changed.
     */
    public static final int DEFAULT_VALUE;
    // variables
    @Nullable
    public LoanDetails item;
    @Nullable
    public MainLoansViewModel viewModel;
    // views
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView dueText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters follow the layout ids, while fields are named by role. imgUser and
     * lblLoanTotalDueOriginal are not stored.
     */
    public AbstractLoanDetailBinding(Object bindingComponent, View root, int localFieldCount
            , RoundedImageView imgUser
            , TextView lblLoanDate
            , TextView lblLoanTotalDueOriginal
            , TextView lblLoanTotalNextRepayment
            , ConstraintLayout rootLayout
            , TextView txtLoanAmmount
            , TextView txtLoanFrequency
            , TextView txtLoanName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountText = txtLoanAmmount;
        this.dateText = lblLoanDate;
        // dueText is the next-repayment view, lblLoanTotalNextRepayment, not
        // lblLoanTotalDueOriginal.
        this.dueText = lblLoanTotalNextRepayment;
        this.rootLayout = rootLayout;
        // statusText is the frequency view. LoanDetailBinding writes the status description into
        // it.
        this.statusText = txtLoanFrequency;
        this.titleText = txtLoanName;
    }

    /**
     * Variable setters.
     */
    public abstract void setItem(@Nullable LoanDetails item);

    public abstract void setViewModel(@Nullable MainLoansViewModel viewModel);
}

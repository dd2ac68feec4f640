/*
 * Base type for a loan row binding: it holds the loan item and the loans screen view model that
 * subclass setters write, and exposes the row's text views and root layout as public fields. The
 * constructor receives the views the runtime found in the layout and keeps six of them under
 * shorter names, and inflate creates a binding for the row layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.loans.MainLoansFragmentViewModel;
import com.github.siyamed.shapeimageview.RoundedImageView;
import loan.GetLoans;

/**
 * Loan Detail capabilities.
 */
abstract public class AbstractLoanDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    // variables
    @Nullable
    protected GetLoans item;
    @Nullable
    protected MainLoansFragmentViewModel viewModel;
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
     * Parameters come in the order the subclass passes them, and the field names differ from the
     * view names: txtLoanAmmount becomes amountText, txtLoanFrequency becomes statusText and
     * lblLoanTotalNextRepayment becomes dueText.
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
        this.dueText = lblLoanTotalNextRepayment;
        this.rootLayout = rootLayout;
        this.statusText = txtLoanFrequency;
        this.titleText = txtLoanName;
    }

    /**
     * Variable setters.
     */
    public abstract void setItem(@Nullable GetLoans item);

    public abstract void setViewModel(@Nullable MainLoansFragmentViewModel viewModel);

    /**
     * Inflates the row layout through the data-binding runtime with its default component; the
     * view is added to root only when attachToRoot is true.
     */
    public static AbstractLoanDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AbstractLoanDetailBinding>inflateInternal(inflater, R.layout.loan_employee_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public GetLoans getItem() {
        return item;
    }

    public MainLoansFragmentViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Abstract base binding for one row of an investor loan list. It holds the row's InvestorLoan item
 * and a LoansViewModel presenter, both set by subclasses, along with the row layout and five text
 * views. The static inflate builds a row from loan_investor_take_row with the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.loans.fetch.LoansViewModel;
import loan.InvestorLoan;

import com.github.siyamed.shapeimageview.RoundedImageView;

public abstract class EmployeeItemBinding extends ViewDataBinding {
	/**
	 * Fixed at 0 in the static block below.
	 */
	public static final int DEFAULT_VALUE;
	public final TextView nameView;
	public final ConstraintLayout rootLayout;
	public final TextView amountView;
	public final TextView dateView;
	public final TextView statusView;
	public final TextView typeView;
	/**
	 * item and presenter are written only by subclass setters; their getters return them as is,
	 * null before they are set.
	 */
	protected InvestorLoan item;
	protected LoansViewModel presenter;

	static {
		DEFAULT_VALUE = 0;
	}

	public EmployeeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
			, RoundedImageView imgUser
			, TextView nameView
			, ConstraintLayout rootLayout
			, TextView amountView
			, TextView dateView
			, TextView statusView
			, TextView typeView
	) {
		super(_bindingComponent, _root, _localFieldCount
		);
		this.nameView = nameView;
		this.rootLayout = rootLayout;
		this.amountView = amountView;
		this.dateView = dateView;
		this.statusView = statusView;
		this.typeView = typeView;
	}

	public abstract void setItem(InvestorLoan item);

	public abstract void setPresenter(LoansViewModel presenter);

	public InvestorLoan getItem() {
	    return item;
	}

	public LoansViewModel getPresenter() {
	    return presenter;
	}

    public static EmployeeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated row is added to root, following
        // LayoutInflater's rules.
        return ViewDataBinding.<EmployeeItemBinding>inflateInternal(inflater, R.layout.loan_investor_take_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

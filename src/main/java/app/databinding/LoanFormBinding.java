/*
 * Abstract binding base for a loan request form that stores a HomeViewModel in mViewModel, set by
 * a subclass and read through getViewModel. Of the sixteen views the constructor receives, only
 * linearAmount is kept.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaiselrahman.hintspinner.HintSpinner;

import app.home.loaders.HomeViewModel;

public abstract class LoanFormBinding extends ViewDataBinding {
    protected HomeViewModel mViewModel;


    /**
     * Holds the LinearLayout passed as linearAmount; no other view from the constructor is
     * reachable through this class.
     */
    public final LinearLayout formLayout;

    public LoanFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSendLoan, TextView btnViewDocument, TextView ctaText, TextView lblAmount, LinearLayout linearAmount, LinearLayout linearCta, LinearLayout linearLengthPayments, LinearLayout linearMonthlyPayment, LinearLayout linearPayment, LinearLayout linearPaymentType, SeekBar paymentSeekBar, HintSpinner paymentTypeSpinner, HintSpinner paymentsSpinner, TextView txtAmount, TextView txtMonthlyPayment, TextView txtTotalInterest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formLayout = linearAmount;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    public HomeViewModel getViewModel() {
        return mViewModel;
    }
}

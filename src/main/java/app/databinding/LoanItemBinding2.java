/*
 * Abstract binding base for a loan row of the loan_employer_row layout, carrying a GetLoans item
 * and a LoanRepository presenter with abstract setters and plain getters. The constructor keeps
 * six of its eight views under new names, and the static inflate builds a binding from that
 * layout.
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

import app.employeelayout.LoanRepository;

import com.github.siyamed.shapeimageview.RoundedImageView;

import loan.GetLoans;

public abstract class LoanItemBinding2 extends ViewDataBinding {
  public static final int ZERO = 0;

  public final TextView dateText;

  public final ConstraintLayout container;

  public final TextView percentText;

  public final TextView statusText;

  public final TextView loanIdText;

  public final TextView fullNameText;

  protected GetLoans item;

  protected LoanRepository presenter;

  /**
   * Pairing follows argument order, not names: lblAmount becomes dateText, lblInterestToPay
   * percentText, lblLoanId statusText and lblLoanStatus loanIdText, while lblName and loanLayout
   * become fullNameText and container; the image and lblClabe are dropped.
   */
  public LoanItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView appCompatImageView, TextView lblAmount, TextView lblClabe,
      ConstraintLayout loanLayout, TextView lblInterestToPay, TextView lblLoanId,
      TextView lblLoanStatus, TextView lblName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = lblAmount;
    this.container = loanLayout;
    this.percentText = lblInterestToPay;
    this.statusText = lblLoanId;
    this.loanIdText = lblLoanStatus;
    this.fullNameText = lblName;
  }

  public abstract void setItem(GetLoans item1);

  public abstract void setPresenter(LoanRepository presenter);

  public GetLoans getItem() {
      return item;
  }

  public LoanRepository getPresenter() {
      return presenter;
  }

    /**
     * Inflates loan_employer_row with the library's default binding component; attachToRoot
     * decides whether the row is added to root, otherwise root only supplies layout parameters.
     */
    public static LoanItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LoanItemBinding2>inflateInternal(inflater, R.layout.loan_employer_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

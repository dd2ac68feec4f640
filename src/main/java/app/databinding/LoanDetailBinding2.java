/*
 * Abstract binding base for a loan detail row with an InvestorLoan item and a MyLoansViewModel
 * presenter, each with an abstract setter and a plain getter. The constructor keeps seven of its
 * eight views under new names and drops the image.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.siyamed.shapeimageview.RoundedImageView;

import investor.myloans.MyLoansViewModel;
import loan.InvestorLoan;

public abstract class LoanDetailBinding2 extends ViewDataBinding {
  public static final int ZERO = 0;

  public final TextView titleText;

  public final ConstraintLayout container;

  public final TextView amountText;

  public final TextView dateText;

  public final TextView statusText;

  public final TextView codeText;

  public final TextView valueText;

  protected InvestorLoan item;

  protected MyLoansViewModel presenter;

  /**
   * Fields are paired by argument order, not by name: lblDate becomes amountText, lblCode
   * dateText, lblValue statusText, lblAmount codeText and lblLoanStatus valueText, while lblName
   * and loanLayout go to titleText and container.
   */
  public LoanDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView appCompatImageView, TextView lblName,
      ConstraintLayout loanLayout, TextView lblDate, TextView lblCode,
      TextView lblValue, TextView lblAmount,
      TextView lblLoanStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = lblName;
    this.container = loanLayout;
    this.amountText = lblDate;
    this.dateText = lblCode;
    this.statusText = lblValue;
    this.codeText = lblAmount;
    this.valueText = lblLoanStatus;
  }

  public abstract void setItem(InvestorLoan item1);

  public abstract void setPresenter(MyLoansViewModel presenter);

  public InvestorLoan getItem() {
      return item;
  }

  public MyLoansViewModel getPresenter() {
      return presenter;
  }
}

/*
 * Abstract binding base for a transaction detail screen driven by a TransactionDetailViewModel.
 * Its constructor takes twenty-three views but keeps only inputField. TransactionDetailBinding2
 * passes its slot 1 there and binds it two-way to the transaction's reference. The view model is
 * held in the protected viewModel field, assigned by the subclass's setViewModel and read through
 * getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import transactiondetail.TransactionDetailViewModel;

public abstract class ReferenceFormBinding extends ViewDataBinding {
    public final EditText inputField;

    protected TransactionDetailViewModel viewModel;

    public ReferenceFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSendReference, FrameLayout flyConfirmedAmount, TextView lblAuthorizationNumber, TextView lblOriginalAmount, TextView lblReference, TextView lblStatus, TextView lblTransactionDate, TextView lblTransactionType, LinearLayout llyPaymentData, LinearLayout llyTransactionDetail, TextView txtBank, TextView txtCategory, TextView txtClabe, TextView txtConfirmedAmount, TextView txtHolder, TextView txtOriginalAmount, EditText inputField, TextView txtRfc, TextView txtStatus, TextView txtTotalDeposit, TextView txtTransactionDate, TextView txtTransactionReference, TextView txtTransactionType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
    }

    public abstract void setViewModel(TransactionDetailViewModel viewModel);

    public TransactionDetailViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Takes the full set of label, layout, toolbar and button views for a transaction detail screen
 * but keeps only the editable amount field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class TransactionDetailBinding extends ViewDataBinding {
    /**
     * Read and written by the subclass's binding pass and its text listener.
     */
    public final EditText amountInput;
    /**
     * The EditText parameter named editText is stored as amountInput; every other view argument is
     * dropped.
     */
    public TransactionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSendReference, TextView lblAuthorizationNumber, TextView lblReference, TextView lblStatus, TextView lblToolbar, TextView lblTransactionDate, TextView lblTransactionType, LinearLayout llyPaymentData, LinearLayout llyTransactionDetail, Toolbar toolbar, TextView txtAmount, TextView txtBank, TextView txtClabe, TextView txtHolder, EditText editText, TextView txtRfc, TextView txtStatus, TextView txtTotalDeposit, TextView txtTransactionDate, TextView txtTransactionReference, TextView txtTransactionType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountInput = editText;
    }
}

/*
 * Abstract base for a dashboard layout binding. It holds a LoanDetailViewModel for subclasses to
 * set and keeps only the root LinearLayout of the views its constructor receives.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.loan.detail.LoanDetailViewModel;

import com.github.siyamed.shapeimageview.RoundedImageView;

public abstract class DashboardBinding extends ViewDataBinding {
    /**
     * Assigned only by a subclass's setViewModel. getViewModel returns it as is, so it is null
     * until one is set.
     */
    protected LoanDetailViewModel mViewModel;

	public final LinearLayout linearRoot;

	public DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
			, Button btnHistory
			, Button btnRegister
			, Button btnRequest
			, TextView lblMoney
			, Button navHistoryBottom
			, Button navHomeBottom
			, TextView txtName
			, TextView txtSubheadline
			, Button btnPayInvoices
			, ImageView rectangle16
			, ImageView rectangle17
			, RoundedImageView userImage
			, View view8
			, View view9
			, View view10
			, LinearLayout linearRoot
	) {
		super(_bindingComponent, _root, _localFieldCount
		);
		// linearRoot is the only constructor view kept in a field; the buttons, texts and images
		// are accepted but not stored.
		this.linearRoot = linearRoot;
	}

	public abstract void setViewModel(LoanDetailViewModel viewModel);

    public LoanDetailViewModel getViewModel() {
        return mViewModel;
    }
}

/*
 * Base type for the loan risk screen binding: it stores the risk view model that subclasses set,
 * and of the views the runtime passes in it keeps only the comments field, so subclasses can read
 * and write its text.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import info.hoang8f.android.segmented.SegmentedGroup;
import app.risk.RiskViewModel;

/**
 * Loan Risk capabilities.
 */
abstract public class AbstractRiskBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected RiskViewModel viewModel;
    // views
    @NonNull
    public final EditText commentsInput;

    /**
     * Only commentsInput is kept as a field; the subclass binds it in both directions, so it must
     * be assigned here before the first executeBindings runs.
     */
    public AbstractRiskBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnSave
            , TextView lblComments
            , TextView lblLoanRisk
            , TextView lblRiskDesc
            , RadioButton opt1
            , RadioButton opt2
            , RadioButton opt3
            , RadioButton opt4
            , RadioButton opt5
            , SegmentedGroup sgtRisk
            , Toolbar toolbar
            , EditText commentsInput
    ) {
        super(bindingComponent, root, localFieldCount);
        this.commentsInput = commentsInput;
    }

    /**
     * Variable setters.
     */
    public abstract void setViewModel(@Nullable RiskViewModel viewModel);

    public RiskViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Declares the views and variables of an issue row: a container, an icon, three texts and a
 * footer. It also holds a GetIssues summary and an IssuesViewModel detail model, both set through
 * abstract setters. inflate builds the binding from R.layout.issue_row with the default binding
 * component. The constructor assigns fields from parameters whose names do not line up with them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.renmetix.prestanomina.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.issue.GetIssues;
import issues.IssuesViewModel;

public abstract class SummaryBindingBase extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    @NonNull
    public final ConstraintLayout container;

    @Bindable
    protected IssuesViewModel mDetailModel;

    @NonNull
    public final ImageView iconView;

    @Bindable
    protected GetIssues mSummaryModel;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView subLabelView;

    @NonNull
    public final TextView valueView;

    public SummaryBindingBase(Object bindingComponent, View root, int localFieldCount
          , ImageView iconView
          , ImageView image
          , ConstraintLayout layout
          , TextView lblValue
          , TextView textView2
          , TextView txtSubLabel
          , TextView valueView
    ) {
        super(bindingComponent, root, localFieldCount);
        // Fields are assigned by position, not by name. iconView gets image, valueView gets
        // lblValue, labelView gets textView2, subLabelView gets txtSubLabel, and footerView gets
        // the parameter named valueView; the iconView parameter is not stored.
        this.iconView = image;
        this.container = layout;
        this.valueView = lblValue;
        this.labelView = textView2;
        this.subLabelView = txtSubLabel;
        this.footerView = valueView;
    }

    public abstract void setSummaryModel(
          @Nullable GetIssues viewModel);

    public abstract void setDetailModel(
          @Nullable IssuesViewModel detailModel);

    public GetIssues getSummaryModel() {
        return mSummaryModel;
    }

    public IssuesViewModel getDetailModel() {
        return mDetailModel;
    }

    public static SummaryBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal returns the binding that the framework creates for issue_row, cast to
        // this base type; attachToRoot decides whether the inflated row is added to root.
        return ViewDataBinding.<SummaryBindingBase>inflateInternal(inflater, R.layout.issue_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

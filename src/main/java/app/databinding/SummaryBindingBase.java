package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.issue2.GetIssues;
import issues.IssuesViewModel;

public abstract class SummaryBindingBase extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    @NonNull
    public final ConstraintLayout container;

    @Bindable
    public IssuesViewModel mDetailModel;

    @NonNull
    public final ImageView iconView;

    @Bindable
    public GetIssues mSummaryModel;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView subLabelView;

    @NonNull
    public final TextView valueView;

    /**
     * Parameters are stored under other names: image becomes iconView, lblValue becomes valueView,
     * textView2 becomes labelView, txtSubLabel becomes subLabelView and valueView becomes
     * footerView. The iconView parameter itself is not kept.
     */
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

}

/*
 * Binds one issue row: the creation time, description, status and type name of the issue fill four
 * text views. A tap on the container stores the issue's id in the issues view model state and
 * reports that state to its listener. setSummaryModel sets dirty bit 0x1, setDetailModel sets 0x2
 * and invalidateAll sets 0x4; executeBindings refreshes the texts for 0x1 or 0x4 and attaches the
 * click listener only for 0x4. Three known status codes are translated before display.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.issue.GetIssues;
import app.issue.IssueType;
import app.model.TaskStatus;
import app.loans.ui.TextViewBindings;
import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;
import issues.IssuesViewModel;
import kotlin.jvm.internal.Intrinsics;
import view.click.PositionClickListener;

import java.util.Date;

public class LoanItemBinding extends SummaryBindingBase implements PositionClickListener.PositionClickCallback {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Both images are located by id, at slots 5 and 6, and the constructor casts them as its
        // first two arguments; slots 0 to 4 hold the container and the four text views.
        viewIdMap.put(R.id.imageView5, 5);
        viewIdMap.put(R.id.imgRead, 6);
    }

    public long mDirtyFlags;
    // listeners
    public final View.OnClickListener clickListener;

    public LoanItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private LoanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        this.container.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        this.subLabelView.setTag(null);
        this.footerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // set listeners
        this.clickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        GetIssues dataModel = this.mSummaryModel;
        IssuesViewModel actionModel = this.mDetailModel;

        // A tap is ignored until setDetailModel has supplied the view model; the listener receives
        // the state as returned by getState after the id is written.
        boolean actionModelValid = (actionModel != null);

        if (actionModelValid) {
            // keeps the clicked issue as the selection and opens it
            actionModel.getState().setId(dataModel.get_id());
            actionModel.getListener().onStateChanged(actionModel.getState());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setSummaryModel((GetIssues) variable);
        } else if (BR.viewModel == variableId) {
            setDetailModel((IssuesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 4 (0x4), which also matches the 0x5 text masks, so a
            // full pass sets the texts and the listener.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setSummaryModel(@Nullable GetIssues summaryModel) {
        this.mSummaryModel = summaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setDetailModel(@Nullable IssuesViewModel detailModel) {
        this.mDetailModel = detailModel;
        synchronized (this) {
            // Bit 2 lies outside every mask in executeBindings, so a new detail model changes no
            // view; only onPositionClick uses it.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A null issue leaves every local null, so the time, description and type texts are
        // cleared, while the status text keeps its last value because of the check below.
        GetIssues summaryModel = this.mSummaryModel;
        Date summaryModelCreatedAt = null;
        String summaryModelTypeName = null;
        IssueType summaryModelType = null;
        String summaryModelStatus = null;
        String summaryModelDescription = null;

        if ((dirtyFlags & 0x5L) != 0) {

            if (summaryModel != null) {
                // read summaryModel.createdAt
                summaryModelCreatedAt = summaryModel.getCreatedAt();
                // read summaryModel.type
                summaryModelType = summaryModel.getType();
                // read summaryModel.description
                summaryModelDescription = summaryModel.getDescription();
                // read summaryModel.status
                summaryModelStatus = summaryModel.getStatus();
            }
            // Kept separate from the issue check because the type stays null when the issue is
            // null, and the issue's type may itself be null.
            if (summaryModelType != null) {
                // read summaryModel.type.name
                summaryModelTypeName = summaryModelType.getName();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // set listener
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5) != 0) {

            // bindDateTime from TextViewBindings formats the creation time into valueView.
            TextViewBindings.bindDateTime(this.valueView, summaryModelCreatedAt);
            TextViewBindingAdapter.setText(this.labelView, summaryModelDescription);

        }
        if ((dirtyFlags & 0x5) != 0) {

            // the status is shown in Spanish; a missing or empty status leaves the text as it is
            if (summaryModelStatus != null && !Intrinsics.areEqual(summaryModelStatus, "")) {
                TaskStatus pending = TaskStatus.PENDING;
                // Matching is exact and case-sensitive: "Finished" becomes "Finalizado", while
                // "finished" or any other value, such as "Cancelled", is shown unchanged.
                if (Intrinsics.areEqual(summaryModelStatus, "Pending")) {
                    summaryModelStatus = "Pendiente";
                } else {
                    TaskStatus inProgress = TaskStatus.INPROGRESS;
                    if (Intrinsics.areEqual(summaryModelStatus, "InProgress")) {
                        summaryModelStatus = "En proceso";
                    } else {
                        TaskStatus finished = TaskStatus.FINISHED;
                        if (Intrinsics.areEqual(summaryModelStatus, "Finished")) {
                            summaryModelStatus = "Finalizado";
                        }
                    }
                }
                // Written with setText directly, so this view is updated only inside the non-empty
                // branch.
                this.subLabelView.setText(summaryModelStatus);
            }
            // The type name goes to footerView; a null type clears it.
            TextViewBindingAdapter.setText(this.footerView, summaryModelTypeName);

        }
    }
}

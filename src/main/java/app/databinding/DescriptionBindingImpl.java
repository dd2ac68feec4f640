/*
 * Two-way binds an EditText, inputField, to the comment stored in the issue view model's comment
 * repository. setViewModel sets bit 0x1 and invalidateAll sets bit 0x2, and both request a rebind.
 * executeBindings copies the comment into the field when either bit is set, and attaches
 * commentCallback as its text watcher only when 0x2 is set. As the user types, commentCallback
 * reads the field and writes the text back through setComment. dirtyFlags is only touched under
 * synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import co.renmetix.prestanomina.BR;
import co.renmetix.prestanomina.R;

public class DescriptionBindingImpl extends DescriptionBinding {

    /**
     * Maps view ids to array indices. Indices 0 and 1, the root layout and inputField, are not
     * listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll sets it to 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.txtType, 3);
        sViewsWithIds.put(R.id.txtStatus, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.rcvComments, 6);
        sViewsWithIds.put(R.id.llyComment, 7);
        sViewsWithIds.put(R.id.btnAddComment, 8);
        sViewsWithIds.put(R.id.txtIssueFinished, 9);
    }

    // Writes the edited text back into viewModel.commentRepository.comment
    public InverseBindingListener commentCallback = new InverseBindingListener() {
        // Runs on each text change once executeBindings has attached it. The view model and
        // repository are read at that moment, not cached from the last bind.
        @Override
        public void onChange() {
            // Inverse of viewModel.commentRepository.comment
            java.lang.String comment = TextViewBindingAdapter.getTextString(inputField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.commentRepository != null
            boolean viewModelCommentRepositoryJavaLangObjectNull = false;
            // viewModel
            app.issue.detail.IssueDetailViewModel viewModel = DescriptionBindingImpl.this.viewModel;
            // viewModel.commentRepository
            app.comment.CommentCallback viewModelCommentRepository = null;


            // If the view model or its repository is null, the typed text is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // Read fresh on each change, so a repository swapped inside the view model
                // receives the next edit.
                viewModelCommentRepository = viewModel.getCommentRepository();

                viewModelCommentRepositoryJavaLangObjectNull = (viewModelCommentRepository) != (null);
                if (viewModelCommentRepositoryJavaLangObjectNull) {



                    viewModelCommentRepository.setComment(((java.lang.String) comment));
                }
            }

        }
    };

    public DescriptionBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // 10 slots, indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null,
                sViewsWithIds));
    }

    private DescriptionBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root,
                0,
                (android.widget.Button) bindings[8],  // btnAddComment
                (android.widget.LinearLayout) bindings[7],  // llyComment
                (androidx.core.widget.NestedScrollView) bindings[5],  // nestedScrollView
                (androidx.recyclerview.widget.RecyclerView) bindings[6],  // rcvComments
                (androidx.appcompat.widget.Toolbar) bindings[2],  // toolbar
                (android.widget.EditText) bindings[1],
                (android.widget.TextView) bindings[9],  // txtIssueFinished
                (android.widget.TextView) bindings[4],  // txtStatus
                (android.widget.TextView) bindings[3]  // txtType
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // inputField is bindings[1]. Its tag is cleared like the root's.
        this.inputField.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // runs the binding processor
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((app.issue.detail.IssueDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind, which also attaches the text watcher.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is not observed, so a comment changed in the repository reaches the field
        // only after setViewModel or invalidateAll.
        return false;
    }

    @Override
    public void setViewModel(app.issue.detail.IssueDetailViewModel ViewModel) {
        viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model. Property listeners are then notified and a rebind is
            // scheduled.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * Executes the data binding's business logic.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelCommentRepositoryJavaLangObjectNull = 0;
        app.issue.detail.IssueDetailViewModel viewModel = this.viewModel;
        java.lang.String viewModelCommentRepositoryComment = null;
        app.comment.CommentCallback viewModelCommentRepository = null;

        // 0x3 matches either bit. For example, after setViewModel alone the flags are 0x1: the
        // text is set but no watcher is added. After the constructor the flags are 0x2: both steps
        // run.
        long dirtyFlagsDynamic = dirtyFlags & 0x3L;
        if (dirtyFlagsDynamic != 0L) {

                if (viewModel != null) {
                    // read viewModel.commentRepository
                    viewModelCommentRepository = viewModel.getCommentRepository();
                }

                // Stored as 1 or 0. The comment stays null when the view model or its repository
                // is null.
                viewModelCommentRepositoryJavaLangObjectNull = (viewModelCommentRepository) != (null) ? 1 : 0;
                if (viewModelCommentRepositoryJavaLangObjectNull != 0) {
                    // read viewModel.commentRepository.comment
                    viewModelCommentRepositoryComment = viewModelCommentRepository.getComment();
                }
        }
        if ((dirtyFlagsDynamic) != 0) {
            // Runs even when the comment is null, so a null view model pushes null into the field.
            TextViewBindingAdapter.setText(this.inputField, viewModelCommentRepositoryComment);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on full invalidation, so a new view model does not add the callback
            // again.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, commentCallback);
        }
    }

}

/*
 * Maps the views of a video recording screen without binding any data. These are a toolbar, a
 * VideoView, an instructions label, and record and next buttons. setVariable rejects every id and
 * executeBindings only clears the flags. invalidateAll sets bit 0x2, so the framework sees a
 * pending pass until that clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.R;
import androidx.databinding.DataBindingComponent;

public class VideoRecordBinding extends VideoRecordBindingBase  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.vidRecord, 2);
        VIEW_IDS.put(R.id.lblInstructions, 3);
        VIEW_IDS.put(R.id.btnRecord, 4);
        VIEW_IDS.put(R.id.btnNext, 5);
    }

    public long mDirtyFlags = -1L;

    public VideoRecordBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root ConstraintLayout at 0 and the VIEW_IDS views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private VideoRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes btnNext first, so slot 5 leads and slot 2, the VideoView,
        // comes last.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (Button) bindings[4]
                , (TextView) bindings[3]
                , (Toolbar) bindings[1]
                , (VideoView) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {

        return false;
    }

}

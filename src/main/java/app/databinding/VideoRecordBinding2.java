/*
 * Binds the video recording screen, which has no variables: the constructor finds the toolbar,
 * layouts, instructions label, camera texture, preview player and both buttons by id, tags the
 * root with this binding and requests a first rebind. executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.camera2.AutoFitTextureView;

public class VideoRecordBinding2 extends AbstractVideoRecordBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Eight ids fill slots 1 to 8, and slot 0 is the root layout; slot 4 is the camera texture
        // and slot 5 the preview player, matching the casts below.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.linearLayout2, 2);
        viewIdMap.put(R.id.lblInstructions, 3);
        viewIdMap.put(R.id.texture, 4);
        viewIdMap.put(R.id.vidPreview, 5);
        viewIdMap.put(R.id.buttons, 6);
        viewIdMap.put(R.id.btnRecord, 7);
        viewIdMap.put(R.id.btnNext, 8);
    }

    public long mDirtyFlags;

    public VideoRecordBinding2(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9 /* = NUM_BINDINGS */, null, viewIdMap));
    }

    private VideoRecordBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (Button) bindings[7]
                , (FrameLayout) bindings[6]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[2]
                , (AutoFitTextureView) bindings[4]
                , (Toolbar) bindings[1]
                , (VideoView) bindings[5]
        );
        // initialize mDirtyFlags
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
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
        // Refuses every variable id, since the layout declares none.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind; here it is 0x2, and no code in this class
            // tests individual bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // After this, hasPendingBindings returns false until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Base type for the video recording screen binding, with no variables; the constructor takes the
 * record and next buttons, the camera texture, the preview player and the layouts, and forwards
 * only the root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import co.renmetix.prestanomina.camera2.AutoFitTextureView;

abstract public class AbstractVideoRecordBinding extends ViewDataBinding {

    public AbstractVideoRecordBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnNext
            , Button btnRecord
            , FrameLayout buttons
            , TextView lblInstructions
            , LinearLayout linearLayout2
            , AutoFitTextureView texture
            , Toolbar toolbar
            , VideoView vidPreview
    ) {
        super(bindingComponent, root, localFieldCount);

    }
}

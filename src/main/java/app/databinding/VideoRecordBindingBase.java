/*
 * Fixes the constructor signature for the video recording binding. It receives the two buttons,
 * the label, the toolbar and the VideoView but stores none of them, so it exposes no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class VideoRecordBindingBase extends ViewDataBinding {

    public VideoRecordBindingBase(Object bindingComponent, View root, int localFieldCount
          , Button btnNext
          , Button btnRecord
          , TextView lblInstructions
          , Toolbar toolbar
          , VideoView vidRecord
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}

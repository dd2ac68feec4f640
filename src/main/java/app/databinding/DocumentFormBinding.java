/*
 * Abstract base for a document form binding: its constructor accepts the layout's views but keeps
 * none of them, and it holds only the DocumentModel that a subclass assigns in setModel and
 * getModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.document.DocumentModel;

public abstract class DocumentFormBinding extends ViewDataBinding {
    protected DocumentModel mModel;

    public DocumentFormBinding(Object obj, View container, int childCount,
        ImageView img, ImageView img2, TextView lblDocNum, Button rotator, ImageView imgDocument, FrameLayout cameraLayout, 
        ImageView back1, ImageView forward1, ImageView img3, TextView lblDateExpiration, TextView lblHeader, TextView lblToolbar, TextView lblYear, 
        TextView title, Toolbar formToolbar) {
        // Only the binding component, root and child count reach ViewDataBinding; every view
        // argument is dropped.
        super(obj, container, childCount);
    }
    
    public abstract void setModel(DocumentModel documentModel);

    public DocumentModel getModel() {
        return mModel;
    }
}

/*
 * Abstract binding base around a PassportHandler. Its constructor accepts thirteen views of the ID
 * photo screen but stores none of them, so subclasses keep any view they need. getViewModel
 * returns the protected mViewModel field, which nothing in this class assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import passport.PassportHandler;

public abstract class PhotoIdBinding extends ViewDataBinding {
    protected PassportHandler mViewModel;

    public PhotoIdBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnIdBack, TextView btnIdFront, Button btnSaveId, ImageView btnSelfie, FrameLayout flySelfie, FrameLayout imgIdBack, ImageView imgIdFront, ImageView imgSelfie, TextView lblIdBack, TextView lblIdFront, TextView lblRegisterIdBothSides, TextView lblRegisterYourIdHeader, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(PassportHandler handler);

    public PassportHandler getViewModel() {
        return mViewModel;
    }
}

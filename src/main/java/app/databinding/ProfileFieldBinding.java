/*
 * Holds a ChangeEmailViewModel that a subclass sets through setFieldViewModel and
 * getFieldViewModel returns. Of its four constructor views it stores only the userNameField edit
 * text.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileFieldBinding extends ViewDataBinding {
    protected changeemail.ChangeEmailViewModel fieldViewModel;
    public final android.widget.EditText userNameField;

    public ProfileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button2
        , android.widget.TextView lblHint
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.EditText userNameField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userNameField = userNameField;
    }

    public abstract void setFieldViewModel(changeemail.ChangeEmailViewModel FieldViewModel);

    public changeemail.ChangeEmailViewModel getFieldViewModel() {
        return fieldViewModel;
    }
}

/*
 * Declares the abstract binding for a personal data form; it exposes seven edit fields and holds a
 * UserNameViewModelHolder that a concrete subclass sets.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.jaiselrahman.hintspinner.HintSpinner;

import app.username.UserNameViewModelHolder;

public abstract class PersonalDataBinding extends ViewDataBinding {

    public final EditText addressField;

    public final EditText emailField;

    public final EditText nameField;

    public final EditText notesField;

    public final EditText phoneField;

    public final EditText surnameField;

    /**
     * Assigned by the subclass's setViewModel and returned by getViewModel; it stays null until
     * set.
     */
    protected UserNameViewModelHolder viewModel;

    public final EditText zipField;

    /**
     * Stores the seven EditText arguments under new names, from txtName as nameField to txtNotes
     * as notesField. The buttons, labels, spinners and toolbar passed in are not kept. Because
     * many arguments share the EditText type, a caller that passes them in the wrong order still
     * compiles but binds the wrong field.
     */
    public PersonalDataBinding(Object bindingComponent, View root, int localFieldCount, Button saveBtn, ImageView ivPreviewIcon, ImageView ivUserPhoto, TextView lblAddress, TextView lblCity, TextView lblCountry, TextView lblEmail, TextView lblName, TextView lblNotes, TextView lblPhone, TextView lblState, TextView lblSuburb, TextView lblSurname, TextView lblTitle, TextView lblZip, HintSpinner spnCity, HintSpinner spnCountry, HintSpinner spnState, HintSpinner spnSuburb, TextView textView6, Toolbar toolbar, EditText txtAddress, EditText txtEmail, EditText txtName, EditText txtNotes, EditText txtPhone, EditText txtSurname, EditText txtZip) {
        super(bindingComponent, root, localFieldCount);
        this.nameField = txtName;
        this.surnameField = txtSurname;
        this.emailField = txtEmail;
        this.phoneField = txtPhone;
        this.addressField = txtAddress;
        this.zipField = txtZip;
        this.notesField = txtNotes;
    }

    public abstract void setViewModel(UserNameViewModelHolder userNameViewModelHolder);

    public UserNameViewModelHolder getViewModel() {
        return viewModel;
    }
}

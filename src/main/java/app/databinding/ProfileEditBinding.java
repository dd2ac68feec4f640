/*
 * Base type for a profile edit form binding that holds a PersonalInfoViewModel and the form's text
 * inputs. Subclasses supply setViewModel, and getViewModel returns the protected field, which is
 * null until a subclass sets it.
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

import app.profile.edit.PersonalInfoViewModel;

public abstract class ProfileEditBinding extends ViewDataBinding {
    protected PersonalInfoViewModel viewModel;
    public final EditText namesInput;
    public final EditText surnamesInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final EditText rfcInput;
    public final TextView dependentsLabel;
    public final EditText curpInput;
    public final EditText birthDateInput;

    /**
     * Only the seven EditText inputs and textView12, kept as dependentsLabel, are stored. The
     * button, images, other text views, the three HintSpinners and the toolbar are accepted but
     * dropped, so they cannot be reached through this type.
     */
    public ProfileEditBinding(Object obj, View view, int i, Button button, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, HintSpinner hintSpinner, HintSpinner hintSpinner2, HintSpinner hintSpinner3, Toolbar toolbar, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, TextView textView12, EditText editText6, EditText editText7) {
        super(obj, view, i);
        // Inputs are stored in parameter order, editText to editText5 and then editText6 and
        // editText7, so a subclass must keep that order.
        this.namesInput = editText;
        this.surnamesInput = editText2;
        this.emailInput = editText3;
        this.phoneInput = editText4;
        this.rfcInput = editText5;
        this.dependentsLabel = textView12;
        this.curpInput = editText6;
        this.birthDateInput = editText7;
    }

    public abstract void setViewModel(PersonalInfoViewModel personalInfoViewModel);

    public PersonalInfoViewModel getViewModel() {
        return viewModel;
    }
}

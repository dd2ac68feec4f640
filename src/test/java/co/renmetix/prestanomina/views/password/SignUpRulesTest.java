/*
 * Tests of the sign-up form's rules on one password screen reached with an unknown phone. Typing
 * fills the fields and updates the live password labels, which are read by colour. Pressing Save
 * gives the first failed check as an alert, and the field at fault gets an error background. The
 * steps run in order on the same form, ending with a registration code that registers the user as
 * an investor and moves on to phone confirmation.
 */
package co.renmetix.prestanomina.views.password;

import static co.renmetix.prestanomina.views.login.LoginTest.alertText;
import static co.renmetix.prestanomina.views.password.SignUpTest.nextDialog;
import static co.renmetix.prestanomina.views.password.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the sign-up form: the live password labels, the form's checks, and the role a registration code gives. */
@RunWith(RobolectricTestRunner.class)
public class SignUpRulesTest {

    private static boolean met(Activity screen, int label) {
        // A label counts as met only when its text is ocean_green; any other colour counts as
        // unmet.
        return ((TextView) screen.findViewById(label)).getCurrentTextColor() == screen.getColor(R.color.ocean_green);
    }

    private static boolean marked(Activity screen, int field) {
        // A field is marked when its background was created from the btn_rounded_error drawable.
        return shadowOf(screen.findViewById(field).getBackground()).getCreatedFromResId() == R.drawable.btn_rounded_error;
    }

    /** Presses Save and returns the message the form answers with. */
    private static String save(Activity screen) {
        // The latest dialog is taken before the click so the wait can tell the new alert from an
        // older one.
        Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnSavePassword).performClick();
        nextDialog(before);
        return alertText();
    }

    @Test
    public void thePasswordRulesAreShownAsTypedAndCheckedBeforeARegistrationCodeMakesAnInvestor() {
        // Phone 5540000002 is not registered, so entering it opens the password form.
        Activity form = Driver.launch(LoginTest.enterPhone("5540000002", false));
        // Eight lowercase letters meet the length rule only, and the confirmation label stays
        // unmet while its field is empty.
        type(form, R.id.txtPassword, "abcdefgh");
        assertTrue(met(form, R.id.lblPasswordMin8));
        assertFalse(met(form, R.id.lblPasswordMinMayus));
        assertFalse(met(form, R.id.lblPasswordMinNumber));
        assertFalse(met(form, R.id.lblValidateConfirmPassword));
        type(form, R.id.txtConfirmPassword, "abcdefgh");
        assertTrue(met(form, R.id.lblValidateConfirmPassword));
        ((CheckBox) form.findViewById(R.id.chkAcceptTermsConditions)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.chkAcceptPrivacy)).setChecked(true);
        // With both boxes checked, the missing capital is what Save reports, and the password
        // field is marked.
        assertEquals(form.getString(R.string.lblPasswordAtLeastACap), save(form));
        assertTrue(marked(form, R.id.txtPassword));

        // spaces at the edges do not count, on the labels as in the check
        type(form, R.id.txtPassword, " Abcdefg1 ");
        // " Abcdefg1 " matches "Abcdefg1" once the edges are trimmed, so the confirmation label
        // turns green.
        type(form, R.id.txtConfirmPassword, "Abcdefg1");
        assertTrue(met(form, R.id.lblPasswordMinMayus) && met(form, R.id.lblPasswordMinNumber) && met(form, R.id.lblValidateConfirmPassword));
        ((CheckBox) form.findViewById(R.id.chkAcceptPrivacy)).setChecked(false);
        // With a valid password, the unchecked privacy box is the failure Save reports.
        assertEquals(form.getString(R.string.lblAcceptPrivacyToContinue), save(form));
        ((CheckBox) form.findViewById(R.id.chkAcceptPrivacy)).setChecked(true);

        // Tapping the link reveals the code field, and Save then requires it.
        form.findViewById(R.id.lblHaveRegisterCode).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtCode).getVisibility());
        assertEquals(form.getString(R.string.lblRegisterCodeRequired), save(form));
        assertTrue(marked(form, R.id.txtCode));

        type(form, R.id.txtCode, "INVERSION01");
        // Clicked directly instead of through save, because a valid form starts the next screen
        // rather than showing an alert.
        form.findViewById(R.id.btnSavePassword).performClick();
        assertEquals(ConfirmPhoneActivity.class.getName(), Driver.nextStarted(LoginTest.WAIT).getComponent().getClassName());
        // The code INVERSION01 gives the investor role, not the employee one.
        assertTrue(App.SessionStore.INSTANCE.getUser().isInvestor());
        assertFalse(App.SessionStore.INSTANCE.getUser().isEmployee());
    }
}

/*
 * Runs the password reset end to end. A new user reaches the password screen, asks for a reset,
 * and the dialog's confirm button leads to the reset screen once the backend has issued a code.
 * The test then submits a wrong code, then a password too short after trimming, then the right
 * code, checking each alert in turn. Where the answer is asynchronous, it waits for a fresh alert
 * dialog. A final login with the new password shows that the change reached the backend.
 */
package co.renmetix.prestanomina.views.forgot_password;

import static co.renmetix.prestanomina.views.login.LoginTest.alertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password: the SMS code and a new password, asked from the password screen; then the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    static final long WAIT = 15000;

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest dialog is a showing AppCompat alert that differs from the given one,
     * so an earlier alert still on screen is not taken as the answer to a later request. Passing
     * null accepts any showing alert.
     */
    private static Dialog alertAfter(Dialog before) {
        return Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof androidx.appcompat.app.AlertDialog && d.isShowing() ? d : null;
        }, WAIT);
    }

    @Test
    public void theSmsCodeSetsANewPasswordThatThenLogsIn() {
        TestApp.backend.addUser("Employee", "5550000001", 1, "Antes1234", true, "Olga");
        Activity password = Driver.launch(LoginTest.enterPhone("5550000001", false));
        password.findViewById(R.id.llyForgotPassword).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        String code = TestApp.backend.lastCode("5550000001");

        Activity forgot = Driver.launch(next);
        // Always types a code different from the one sent: if the backend sent 1111 the test types
        // 2222, and otherwise it types 1111.
        type(forgot, R.id.txtValidationCode, code.equals("1111") ? "2222" : "1111");
        type(forgot, R.id.txtNewPassword, "Despues123");
        type(forgot, R.id.txtConfirmPassword, "Despues123");
        forgot.findViewById(R.id.btnSaveProfile).performClick();
        Dialog wrong = alertAfter(null);
        assertEquals("El código de validación es incorrecto", alertText());
        // The field is checked through the resource id its background drawable was created from,
        // since drawable instances are not compared directly.
        assertEquals("the code field is marked",
                shadowOf(forgot.getDrawable(R.drawable.btn_rounded_error)).getCreatedFromResId(),
                shadowOf(forgot.findViewById(R.id.txtValidationCode).getBackground()).getCreatedFromResId());

        // spaces around 7 characters do not make 8: refused on the phone, before any request
        type(forgot, R.id.txtNewPassword, "  Abc1234 ");
        type(forgot, R.id.txtConfirmPassword, "  Abc1234 ");
        forgot.findViewById(R.id.btnSaveProfile).performClick();
        assertEquals("Contraseña mínimo 8 caracteres", alertText());
        // The too-short alert becomes the baseline, so the final wait accepts only the alert
        // produced by the last submission.
        wrong = ShadowDialog.getLatestDialog();
        type(forgot, R.id.txtNewPassword, "Despues123");
        type(forgot, R.id.txtConfirmPassword, "Despues123");

        // The real code is typed only after valid matching passwords are back in both fields, so
        // this submission can succeed.
        type(forgot, R.id.txtValidationCode, code);
        forgot.findViewById(R.id.btnSaveProfile).performClick();
        alertAfter(wrong);
        assertEquals(forgot.getString(R.string.lblPasswordUpdatedCorrectly), alertText());
        // A successful reset both shows the confirmation alert and finishes the reset screen.
        assertTrue(forgot.isFinishing());

        // Logging in with the new password must route to MainActivity, which shows the backend
        // stored it.
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone("5550000001", false)), "Despues123");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}

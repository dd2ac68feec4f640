/*
 * An end-to-end sign-up test: an unknown phone leads to the password form, saving it creates an
 * employee session, and the confirmation screen then takes a four-digit code. A wrong code, the
 * timed send-again link, the right code and the logout link are exercised in order on the same
 * confirmation screen. The helpers type into fields and wait for a new alert dialog, and
 * SignUpRulesTest reuses them.
 */
package co.renmetix.prestanomina.views.password;

import static co.renmetix.prestanomina.views.login.LoginTest.alertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.user.user_name.UserNameActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign up from the phone screen: an unknown phone, a password, the account, then the phone confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * In milliseconds, for the Driver waits; other tests in this package share it.
     */
    static final long WAIT = 15000;

    /**
     * setText fires the field's text watchers as typing would, so live labels and listeners react.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the four boxes of the confirmation code; the last one submits it. */
    static void typeCode(Activity confirm, String code) {
        int[] boxes = {R.id.txtCode1, R.id.txtCode2, R.id.txtCode3, R.id.txtCode4};
        // One character goes into each box, so the code needs at least four characters or
        // substring throws.
        for (int i = 0; i < 4; i++) type(confirm, boxes[i], code.substring(i, i + 1));
    }

    /** Waits for a dialog other than the one shown before, and returns it. */
    static Dialog nextDialog(Dialog before) {
        // Polls until the latest dialog is an AlertDialog other than the one passed in; passing
        // null accepts any AlertDialog.
        return Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof androidx.appcompat.app.AlertDialog ? d : null;
        }, WAIT);
    }

    @Test
    public void anUnknownPhoneSignsUpAndConfirmsItsPhone() {
        Intent next = LoginTest.enterPhone("5540000001", false);
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity password = Driver.launch(next);
        type(password, R.id.txtPassword, "Nueva1234");
        type(password, R.id.txtConfirmPassword, "Nueva1234");
        ((CheckBox) password.findViewById(R.id.chkAcceptTermsConditions)).setChecked(true);
        ((CheckBox) password.findViewById(R.id.chkAcceptPrivacy)).setChecked(true);
        password.findViewById(R.id.btnSavePassword).performClick();

        Intent confirmIntent = Driver.nextStarted(WAIT);
        assertEquals(ConfirmPhoneActivity.class.getName(), confirmIntent.getComponent().getClassName());
        // The session exists and the user is an employee before the phone is confirmed.
        assertNotNull(App.SessionStore.INSTANCE.getSessionToken());
        assertTrue(App.SessionStore.INSTANCE.getUser().isEmployee());
        Activity confirm = Driver.launch(confirmIntent);
        // The confirmation text names the number with the +52 country code.
        assertTrue(((TextView) confirm.findViewById(R.id.lblInfoDetail)).getText().toString().contains("+52"));

        String code = TestApp.backend.lastCode("5540000001");
        // Whichever of 1111 and 2222 differs from the real code is typed, so the code is always
        // wrong.
        typeCode(confirm, code.equals("1111") ? "2222" : "1111");
        nextDialog(null);
        assertEquals("El código de verificación es incorrecto", alertText());

        // "send again" shows once the minute has passed
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.lblSendCodeAgain).getVisibility());
        // Sixty-one seconds on the main looper clock passes the one-minute wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.lblSendCodeAgain).getVisibility());
        confirm.findViewById(R.id.lblSendCodeAgain).performClick();
        // The link asks first; confirming sends a new code and shows a fresh alert.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnConfirm).performClick();
        nextDialog(ask);
        assertEquals(confirm.getString(R.string.lblValidationCodeSentToRegisteredNumber), alertText());
        // Resending clears the code boxes, shown by the fourth box being empty.
        assertEquals("", ((EditText) confirm.findViewById(R.id.txtCode4)).getText().toString());

        // The newest code from the backend, since the resend replaced the first one.
        typeCode(confirm, TestApp.backend.lastCode("5540000001"));
        Intent named = Driver.nextStarted(WAIT);
        assertEquals(UserNameActivity.class.getName(), named.getComponent().getClassName());
        // After confirmation the stored pending value is the string false.
        assertEquals("false", new prefs.PrefsStore(RuntimeEnvironment.getApplication()).getString("pending", null));

        // The confirmation screen's logout, after a confirm, opens the login and clears the
        // session token.
        confirm.findViewById(R.id.lblLogout).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.btnConfirm).performClick();
        Intent login = Driver.nextStarted(WAIT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(App.SessionStore.INSTANCE.getSessionToken());
    }
}

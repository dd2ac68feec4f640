/*
 * Robolectric tests for the e-mail, password and phone change screens reached from the profile.
 * Each test creates a backend user, logs in to the profile, opens one screen, and provokes
 * failures one at a time. It checks both the alert text and the error background on the field the
 * error concerns, then submits valid input and verifies the result on the backend or in the
 * session. press and finished are the two ways a save can end: a new alert, or the screen
 * finishing. TestApp.backend and App.SessionStore are the state the tests share with the app.
 */
package co.renmetix.prestanomina.views.user;

import static co.renmetix.prestanomina.views.login.LoginTest.alertText;
import static co.renmetix.prestanomina.views.user.Profiles.background;
import static co.renmetix.prestanomina.views.user.Profiles.text;
import static co.renmetix.prestanomina.views.user.Profiles.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.user.change_email.ChangeEmailActivity;
import co.renmetix.prestanomina.views.user.change_password.ChangePasswordActivity;
import co.renmetix.prestanomina.views.user.change_phone.ChangePhoneActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Change e-mail, password and phone from the profile; each sent to the backend, its errors on the field it names. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangesTest {

    /** A user with a name (so the log in goes home) at the profile opened from the drawer. */
    private static ProfileActivity profileOf(String phone, String name) {
        // The id the backend returns is needed to set the state of this user's identification
        // document.
        String id = TestApp.backend.addUser("employee", phone, 1, Profiles.PASSWORD, true, name);
        // The identification document is marked Validated before the log-in, so the user starts
        // with that document already accepted.
        TestApp.backend.setDocumentStatus(id, "identification", "Validated");
        return Profiles.profile((MainActivity) Profiles.logIn(phone));
    }

    private static Activity open(ProfileActivity profile, int button, Class<?> screen) {
        profile.findViewById(button).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // Comparing the intent's class name fails on a wrong button before anything is launched.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Driver.launch(intent);
    }

    /** Presses a button and waits for the message the screen shows; its text. */
    static String press(Activity screen, int button) {
        // The dialog showing before the click is remembered so that an older alert, such as the
        // previous error, does not end the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(button).performClick();
        Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a new AppCompat AlertDialog that is showing ends the wait, so a progress dialog
            // shown while the request runs does not count.
            return d != before && d instanceof androidx.appcompat.app.AlertDialog && d.isShowing() ? true : null;
        }, Profiles.WAIT);
        // The text is read before dismissing, and dismissing leaves the screen without an alert
        // over it for the next typing step.
        String message = alertText();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    private static void finished(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // A successful save shows no alert here; the screen finishing is what marks it, so the
        // wait polls isFinishing.
        Driver.await(() -> screen.isFinishing() ? true : null, Profiles.WAIT);
    }

    @Test
    public void theEmailChangesOnTheBackendAndAnEmailInUseMarksTheField() {
        ProfileActivity profile = profileOf("5573000001", "Nora");
        Activity change = open(profile, R.id.btnChangeEmail, ChangeEmailActivity.class);
        // A malformed address is expected to be refused with the incorrect-e-mail message and to
        // mark the e-mail field.
        type(change, R.id.txtEmail, "nora@correo");
        assertEquals("Correo electrónico incorrecto", press(change, R.id.btnSaveProfile));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtEmail));
        type(change, R.id.txtEmail, "ana.prueba@example.com");
        // This address is expected to belong to another backend user already, so the save is
        // refused as already registered.
        assertEquals("El correo electrónico ya está registrado", press(change, R.id.btnSaveProfile));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtEmail));

        type(change, R.id.txtEmail, "nora.nueva@example.com");
        finished(change, R.id.btnSaveProfile);
        // The profile is opened again so the e-mail shown comes from data loaded after the save.
        ProfileActivity again = Profiles.launchProfile();
        assertEquals("nora.nueva@example.com", text(again, R.id.txtEmail));
    }

    @Test
    public void thePasswordChangesAfterTheCurrentOneIsCheckedAndTheNewOneLogsIn() {
        ProfileActivity profile = profileOf("5573000002", "Iván");
        Activity change = open(profile, R.id.btnChangePassword, ChangePasswordActivity.class);
        // The current password here is wrong, yet the first error concerns the new password's
        // length, because the check on the current password is only reported after the
        // new-password checks pass.
        type(change, R.id.txtPassword, "Otra1234");
        type(change, R.id.txtNewPassword, "nueva");
        assertEquals("Contraseña mínimo 8 caracteres", press(change, R.id.btnSavePassword));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtNewPassword));
        type(change, R.id.txtNewPassword, "Nueva2024");
        type(change, R.id.txtConfirmPassword, "Nueva2025");
        // With the length fixed, the mismatch between new password and confirmation is the next
        // error, and it marks the confirmation field.
        assertEquals("La nueva contraseña no coincide con la confirmación", press(change, R.id.btnSavePassword));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtConfirmPassword));
        type(change, R.id.txtConfirmPassword, "Nueva2024");
        // Only now, with both new fields valid, does the wrong current password surface, and it
        // marks the current-password field.
        assertEquals("La contraseña actual es incorrecta", press(change, R.id.btnSavePassword));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtPassword));

        type(change, R.id.txtPassword, Profiles.PASSWORD);
        finished(change, R.id.btnSavePassword);
        // Logging in again through the phone and password screens with the new password and
        // landing on the home proves the backend stored it.
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone("5573000002", false)), "Nueva2024");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void theNewPhoneIsConfirmedWithTheCodeSentToItThenTheHomeOpens() {
        ProfileActivity profile = profileOf("5573000003", "Olga");
        Activity change = open(profile, R.id.btnChangePhone, ChangePhoneActivity.class);
        type(change, R.id.txtPassword, Profiles.PASSWORD);
        type(change, R.id.txtPhone, "5573000013");
        type(change, R.id.txtConfirmPhone, "5573000031");
        // The mismatch between number and confirmation is reported first, even though the password
        // is correct.
        assertEquals("El nuevo número de teléfono no coincide con la confirmación", press(change, R.id.btnSavePassword));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtConfirmPhone));
        type(change, R.id.txtPhone, "5510000001");
        type(change, R.id.txtConfirmPhone, "5510000001");
        // This number is expected to be taken by another backend user; the error marks the
        // new-phone field, not the confirmation.
        assertEquals("El número de teléfono ya está registrado", press(change, R.id.btnSavePassword));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtPhone));
        type(change, R.id.txtPhone, "5573000013");
        type(change, R.id.txtConfirmPhone, "5573000013");
        // The wrong password is entered last so that it is the only remaining error, and it marks
        // the password field.
        type(change, R.id.txtPassword, "Otra1234");
        assertEquals("La contraseña es incorrecta", press(change, R.id.btnSavePassword));
        assertEquals(R.drawable.btn_rounded_error, background(change, R.id.txtPassword));

        type(change, R.id.txtPassword, Profiles.PASSWORD);
        change.findViewById(R.id.btnSavePassword).performClick();
        // The save is asynchronous, so the test waits for the next started activity instead of
        // reading it right after the click.
        Intent confirmIntent = Driver.nextStarted(Profiles.WAIT);
        assertEquals(ConfirmPhoneActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertTrue(confirmIntent.getBooleanExtra("finish", false));
        // The session already holds the new number before the code has been confirmed.
        assertEquals("5573000013", App.SessionStore.INSTANCE.getUser().getPhone());
        Activity confirm = Driver.launch(confirmIntent);
        // The screen shows the number grouped as 3, 3 and 4 digits, so 5573000013 appears as 557
        // 300 0013.
        assertTrue(text(confirm, R.id.lblInfoDetail).contains("557 300 0013"));
        // The code the backend generated for the new number is read back and typed one character
        // per box; this expects the code to have at least four characters.
        String code = TestApp.backend.lastCode("5573000013");
        int[] boxes = {R.id.txtCode1, R.id.txtCode2, R.id.txtCode3, R.id.txtCode4};
        for (int i = 0; i < 4; i++) type(confirm, boxes[i], code.substring(i, i + 1));
        // Filling the boxes is enough to have the home started; no button is pressed.
        assertEquals(MainActivity.class.getName(), Driver.nextStarted(Profiles.WAIT).getComponent().getClassName());
        // Entering the old number no longer leads to the password screen, showing the backend
        // replaced the number.
        assertFalse("the old number no longer logs in", LoginTest.enterPhone("5573000003", false)
                .getComponent().getClassName().endsWith("LoginPasswordActivity"));
    }
}

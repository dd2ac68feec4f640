/*
 * Drives the personal-data form through Robolectric against the test backend: first-time entry on
 * UserNameActivity after log in, and later edits on ProfileEditActivity reached from the profile
 * menu. Each test makes its own user with a distinct phone and fills fields with the Profiles
 * helpers type and choose. After saving, it checks either the message and error background of the
 * first failing field or the screen started next. Success is confirmed through the session store
 * and through a freshly launched ProfileActivity, which waits for the backend's answer before its
 * text is read.
 */
package co.renmetix.prestanomina.views.user;

import static co.renmetix.prestanomina.views.login.LoginTest.alertText;
import static co.renmetix.prestanomina.views.user.Profiles.background;
import static co.renmetix.prestanomina.views.user.Profiles.choose;
import static co.renmetix.prestanomina.views.user.Profiles.chosen;
import static co.renmetix.prestanomina.views.user.Profiles.text;
import static co.renmetix.prestanomina.views.user.Profiles.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.curp.CurpActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import co.renmetix.prestanomina.views.user.profile_edit.ProfileEditActivity;
import co.renmetix.prestanomina.views.user.user_name.UserNameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Personal data: given on first log in (UserNameActivity) and edited from the profile (ProfileEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {

    /** Presses save and waits for the message the screen shows. */
    private static String save(android.app.Activity screen) {
        return AccountChangesTest.press(screen, R.id.btnSaveProfile);
    }

    @Test
    public void aGovernmentEmployeeGivesTheDataAndBudgetKeyOnFirstLogInThenReachesTheHome() {
        // The user is added with no personal data, so logging in routes to UserNameActivity rather
        // than the home; the cast on the next line would fail otherwise.
        Profiles.newUser("employee", "5572000001");
        UserNameActivity screen = (UserNameActivity) Profiles.logIn("5572000001");
        // With no company chosen the budget-key spinner stays hidden; it only appears once the
        // government company is picked further down.
        assertEquals(View.GONE, screen.findViewById(R.id.spnBudgetKey).getVisibility());
        assertEquals("MX: no gender asked", View.GONE, screen.findViewById(R.id.spnGender).getVisibility());
        // The form cannot be left with back: isFinishing stays false after onBackPressed.
        screen.onBackPressed();
        assertTrue("back does not leave", !screen.isFinishing());
        View company = screen.findViewById(R.id.imgCompany), curp = screen.findViewById(R.id.imgCURP);
        // isShown alone can pass for a view that was never measured, so the width and height
        // checks also require the icons to have been laid out with a real size.
        assertTrue("the help icons show, laid out", company.isShown() && company.getWidth() > 0 && company.getHeight() > 0
                && curp.isShown() && curp.getWidth() > 0 && curp.getHeight() > 0);
        company.performClick();
        // The company icon only shows a dialog; its text is read and the dialog dismissed, so
        // later dialog lookups do not find it.
        assertEquals(screen.getString(R.string.lblCompanyWarning), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        curp.performClick();
        // The CURP icon starts CurpActivity instead; getNextStartedActivity takes that intent off
        // Robolectric's list, so it is not mistaken for the screen started by the save below.
        assertEquals(CurpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        type(screen, R.id.txtName, "Marta");
        type(screen, R.id.txtSurname, "Gobierno Sol");
        // Picking the government company swaps the free-text company field for the budget-key
        // spinner, as the next two assertions check.
        choose(screen, R.id.spnCompany, screen.getString(R.string.lblPueblaGovernment));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spnBudgetKey).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txtCompany).getVisibility());
        choose(screen, R.id.spnBudgetKey, "U004");
        type(screen, R.id.txtEmail, "marta.gob@example.com");
        type(screen, R.id.txtRFC, "GOSM850315XY2");
        type(screen, R.id.txtCURP, "GOSM850315MPLBLR04");
        choose(screen, R.id.spnCivilStatus, screen.getString(R.string.lblSingle));
        type(screen, R.id.txtDependents, "0");
        // This is clicked directly rather than through save, because success starts the home
        // instead of showing a message; Driver.nextStarted waits up to Profiles.WAIT for that
        // intent.
        screen.findViewById(R.id.btnSaveProfile).performClick();

        Intent home = Driver.nextStarted(Profiles.WAIT);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Marta", App.SessionStore.INSTANCE.getUser().getName());
        assertEquals("marta.gob@example.com", App.SessionStore.INSTANCE.getUser().getEmail());
        // A successful save also stores "false" under "pending" in the app's preferences.
        assertEquals("false", new prefs.PrefsStore(RuntimeEnvironment.getApplication()).getString("pending", null));

        ProfileActivity profile = Profiles.profile((MainActivity) Driver.launch(home));
        assertEquals("Gobierno Sol", text(profile, R.id.txtSurname));
        // The birth date is never typed; the profile shows the date held in the 850315 of the CURP
        // entered above.
        assertEquals("15/03/1985", text(profile, R.id.txtBirthDate));
        assertEquals(profile.getString(R.string.lblSingle), text(profile, R.id.txtCivilStatus));
    }

    @Test
    public void eachWrongFieldIsMarkedUntilTheNextErrorAndTheBackendsFieldsToo() {
        Profiles.newUser("employee", "5572000002");
        UserNameActivity screen = (UserNameActivity) Profiles.logIn("5572000002");
        type(screen, R.id.txtName, "Joel");
        type(screen, R.id.txtSurname, "Campos");
        // Save checks the fields and reports only the first failure; with nothing chosen, the
        // company spinner fails first and gets the spinner error background.
        assertEquals("Seleccione la empresa", save(screen));
        assertEquals(R.drawable.background_spinner_error, background(screen, R.id.spnCompany));

        choose(screen, R.id.spnCompany, screen.getString(R.string.lblOther));
        assertEquals("picking resets the spinner", R.drawable.background_spinner, background(screen, R.id.spnCompany));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtCompany).getVisibility());
        assertEquals("Introduzca la empresa", save(screen));
        // Choosing Other shows the free-text company field, which is then required; text fields
        // turn to btn_rounded_error where spinners use background_spinner_error.
        assertEquals(R.drawable.btn_rounded_error, background(screen, R.id.txtCompany));

        type(screen, R.id.txtCompany, "Taller Joel");
        type(screen, R.id.txtEmail, "joel@example");
        assertEquals("Correo electrónico incorrecto", save(screen));
        assertEquals(R.drawable.btn_rounded_error, background(screen, R.id.txtEmail));
        // Only the newest failing field stays marked: the company field's error background is
        // cleared when the next save fails on the e-mail.
        assertEquals(R.drawable.btn_rounded, background(screen, R.id.txtCompany));

        type(screen, R.id.txtEmail, "joel.campos@example.com");
        type(screen, R.id.txtRFC, "CAJO100101AB1");
        // The date part of this CURP holds a letter O where a zero belongs, so the format check
        // rejects it.
        type(screen, R.id.txtCURP, "CAJO1001O1HDFRRN09");
        assertEquals("La CURP no tiene un formato válido", save(screen));
        assertEquals(R.drawable.btn_rounded_error, background(screen, R.id.txtCURP));

        // born on 1 January 2010: under 18
        type(screen, R.id.txtCURP, "CAJO100101HDFRRNA9");
        // The format now passes, so it is the age taken from the CURP's date that fails.
        assertEquals("Debes ser mayor de 18 años para usar esta aplicación", save(screen));

        type(screen, R.id.txtCURP, "CAJO900101HDFRRN09");
        // With a valid adult CURP, validation moves on to the civil status spinner.
        assertEquals("Seleccione su estado civil", save(screen));
        assertEquals(R.drawable.background_spinner_error, background(screen, R.id.spnCivilStatus));
        choose(screen, R.id.spnCivilStatus, screen.getString(R.string.lblSingle));
        assertEquals("Introduzca los dependientes", save(screen));

        // the backend names the field: another account has this e-mail
        type(screen, R.id.txtDependents, "1");
        type(screen, R.id.txtEmail, "ana.prueba@example.com");
        // Every local check passes, so the request reaches the backend, which rejects the e-mail;
        // the screen marks the field the backend names.
        assertEquals("El correo electrónico ya está registrado", save(screen));
        assertEquals(R.drawable.btn_rounded_error, background(screen, R.id.txtEmail));
        // A rejected save starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void inElSalvadorTheCompanyIsTypedAndTheGenderIsAskedAndRequired() {
        // The user is added straight to the backend with 2 where Profiles.newUser passes 1, and
        // with an empty name, so the first log in lands on the personal-data form.
        TestApp.backend.addUser("employee", "70000011", 2, Profiles.PASSWORD, true, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.lblCountryCode).performClick();
        // Picks the second row of the country-code dialog before the eight-digit phone is typed, a
        // step Profiles.logIn does not take.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(login, R.id.txtPhone, "70000011");
        login.findViewById(R.id.btnSignIn).performClick();
        // Waits for the password screen's intent, launches it and enters the password; the
        // returned intent opens the personal-data form.
        Intent next = LoginTest.enterPassword(Driver.launch(Driver.nextStarted(Profiles.WAIT)), Profiles.PASSWORD);
        UserNameActivity screen = (UserNameActivity) Driver.launch(next);
        // Here the company spinner is hidden and the company text field shows from the start, and
        // the gender spinner is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.spnCompany).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtCompany).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spnGender).getVisibility());

        type(screen, R.id.txtName, "Vilma");
        type(screen, R.id.txtSurname, "Muestra");
        type(screen, R.id.txtCompany, "Panadería Ejemplo");
        type(screen, R.id.txtEmail, "vilma@example.com");
        // In this case the RFC field takes a fourteen-digit NIT and the CURP field a nine-digit
        // number; neither is the failure reported below.
        type(screen, R.id.txtRFC, "06141505901011");
        type(screen, R.id.txtCURP, "012345678");
        choose(screen, R.id.spnCivilStatus, screen.getString(R.string.lblSingle));
        type(screen, R.id.txtDependents, "0");
        // Every other field is filled, so the missing gender is the error reported.
        assertEquals("Seleccione su género", save(screen));
        assertEquals(R.drawable.background_spinner_error, background(screen, R.id.spnGender));
        choose(screen, R.id.spnGender, screen.getString(R.string.lblWoman));
        screen.findViewById(R.id.btnSaveProfile).performClick();

        ProfileActivity profile = Profiles.profile((MainActivity) Driver.launch(Driver.nextStarted(Profiles.WAIT)));
        assertEquals(profile.getString(R.string.lblWoman), text(profile, R.id.txtGender));
        assertEquals("birth date read from the NIT", "15/05/1990", text(profile, R.id.txtBirthDate));
    }

    @Test
    public void theEditScreenShowsTheStoredChoicesAndSavesTheChangesBackToTheProfile() {
        // Profiles.employee saves the company as Other with "Taller Prueba" and the civil status
        // Married, which the edit screen has to show again.
        MainActivity home = Profiles.employee("5572000003", "Pablo", "pablo.prueba@example.com");
        ProfileActivity profile = Profiles.profile(home);
        shadowOf(profile).clickMenuItem(R.id.nav_edit);
        ProfileEditActivity edit = (ProfileEditActivity) Driver.launch(shadowOf(profile).getNextStartedActivity());
        assertEquals("Pablo", text(edit, R.id.txtName));
        assertEquals(edit.getString(R.string.lblOther), chosen(edit, R.id.spnCompany));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.txtCompany).getVisibility());
        assertEquals("Taller Prueba", text(edit, R.id.txtCompany));
        assertEquals(edit.getString(R.string.lblMarried), chosen(edit, R.id.spnCivilStatus));

        type(edit, R.id.txtRFC, "PURA9001");
        // An eight-character RFC fails the format check and the RFC field is marked.
        assertEquals("El RFC no tiene un formato válido", save(edit));
        assertEquals(R.drawable.btn_rounded_error, background(edit, R.id.txtRFC));

        type(edit, R.id.txtRFC, "PURA900101AB1");
        type(edit, R.id.txtSurname, "Nuevo Apellido");
        choose(edit, R.id.spnCivilStatus, edit.getString(R.string.lblDivorced));
        edit.findViewById(R.id.btnSaveProfile).performClick();
        // The lambda gives null until the screen is finishing, so the wait ends once a successful
        // save has closed the edit screen.
        Driver.await(() -> edit.isFinishing() ? true : null, Profiles.WAIT);
        // The session's user already holds the new surname when the edit screen closes.
        assertEquals("Nuevo Apellido", App.SessionStore.INSTANCE.getUser().getSurname());

        // A new profile screen is launched so the surname and civil status come from the backend's
        // answer rather than from the edit screen.
        ProfileActivity again = Profiles.launchProfile();
        assertEquals("Nuevo Apellido", text(again, R.id.txtSurname));
        assertEquals(again.getString(R.string.lblDivorced), text(again, R.id.txtCivilStatus));
    }
}

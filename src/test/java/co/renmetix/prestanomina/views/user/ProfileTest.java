/*
 * Checks ProfileActivity for an employee made through the first-time form: the fields it fills
 * from the backend, the edit menu item, and the buttons that start other screens. Each test opens
 * the profile through Profiles, which waits until the backend's data is on screen. Button targets
 * are read from the intents Robolectric records. The second test changes the ID document's status
 * in the test backend and launches a new profile for each status.
 */
package co.renmetix.prestanomina.views.user;

import static co.renmetix.prestanomina.views.user.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import app.account.UserInfo;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.user.change_password.ChangePasswordActivity;
import co.renmetix.prestanomina.views.user.change_phone.ChangePhoneActivity;
import co.renmetix.prestanomina.views.user.companies.EmployeeCompaniesActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import co.renmetix.prestanomina.views.user.profile_edit.ProfileEditActivity;
import co.renmetix.prestanomina.views.user.select_id.SelectIdActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile: the user's data and ID status from the backend, the edit menu and the buttons to the other screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Clicks the button and returns the class of the screen it started; Robolectric removes each
     * intent it hands back, so successive calls each see the intent of their own click.
     */
    private static String opens(ProfileActivity profile, int button) {
        profile.findViewById(button).performClick();
        return shadowOf(profile).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theProfileShowsTheUsersDataAndItsMenuAndButtonsOpenTheirScreens() {
        MainActivity home = Profiles.employee("5571000001", "Rosa", "rosa.prueba@example.com");
        ProfileActivity profile = Profiles.profile(home);
        // The ten stored digits are shown after the +52 code, grouped 3-3-4.
        assertEquals("+52 557 100 0001", text(profile, R.id.txtPhone));
        assertEquals("Rosa", text(profile, R.id.txtName));
        assertEquals("Prueba Ruiz", text(profile, R.id.txtSurname));
        assertEquals("rosa.prueba@example.com", text(profile, R.id.txtEmail));
        assertEquals("PURA900101AB1", text(profile, R.id.txtRFC));
        assertEquals("PURA900101HDFRRN09", text(profile, R.id.txtCURP));
        assertEquals("birth date read from the CURP", "01/01/1990", text(profile, R.id.txtBirthDate));
        assertEquals(profile.getString(R.string.lblMarried), text(profile, R.id.txtCivilStatus));
        // Gender is blank because the first-time form for this user does not ask for it.
        assertEquals("", text(profile, R.id.txtGender));
        // "2" is the dependents count that Profiles.firstTimeData types.
        assertEquals("2", text(profile, R.id.txtDependents));
        // no ID sent yet: the ID can be uploaded, the data edited, the e-mail changes through the edit screen
        assertTrue(profile.findViewById(R.id.btnId).isEnabled());
        assertTrue(profile.getEditMenuItem().isVisible());
        assertEquals(View.GONE, profile.findViewById(R.id.btnChangeEmail).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btnJoinCompany).getVisibility());

        // clickMenuItem returns true only when the item was handled.
        assertTrue(shadowOf(profile).clickMenuItem(R.id.nav_edit));
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the loaded user as a Serializable extra named "user".
        assertEquals("Rosa", ((UserInfo) edit.getSerializableExtra("user")).getName());

        assertEquals(SelectIdActivity.class.getName(), opens(profile, R.id.btnId));
        assertEquals(EmployeeCompaniesActivity.class.getName(), opens(profile, R.id.btnCompanies));
        assertEquals(ChangePasswordActivity.class.getName(), opens(profile, R.id.btnChangePassword));
        assertEquals(ChangePhoneActivity.class.getName(), opens(profile, R.id.btnChangePhone));
        // Changing the user type opens a dialog with a code field instead of starting a screen.
        profile.findViewById(R.id.btnChangeUserType).performClick();
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(modal.isShowing());
        assertNotNull(modal.findViewById(R.id.txtCode));
    }

    @Test
    public void theIdStatusRelabelsTheIdButtonAndAValidatedIdLocksTheDataButOffersTheEmailChange() {
        // Given a name, this user already has personal data, so logging in goes straight to the
        // home, as the next line checks.
        String id = TestApp.backend.addUser("employee", "5571000002", 1, Profiles.PASSWORD, true, "Luis");
        assertEquals(MainActivity.class.getName(), Profiles.logIn("5571000002").getClass().getName());

        // The status is set on the backend before each launch, and each launch asks the backend
        // again, so one screen is checked per status.
        TestApp.backend.setDocumentStatus(id, "identification", "Validating");
        ProfileActivity validating = Profiles.launchProfile();
        assertEquals(validating.getString(R.string.lblValidatingID), text(validating, R.id.btnId));
        assertTrue(validating.findViewById(R.id.btnId).isEnabled());
        assertTrue(validating.getEditMenuItem().isVisible());
        assertEquals(View.GONE, validating.findViewById(R.id.btnChangeEmail).getVisibility());

        // Once validated, the ID button is disabled, the edit menu item is hidden and the e-mail
        // change button appears.
        TestApp.backend.setDocumentStatus(id, "identification", "Validated");
        ProfileActivity validated = Profiles.launchProfile();
        assertEquals(validated.getString(R.string.lblVerifiedIdentity), text(validated, R.id.btnId));
        assertFalse(validated.findViewById(R.id.btnId).isEnabled());
        assertFalse(validated.getEditMenuItem().isVisible());
        assertEquals(View.VISIBLE, validated.findViewById(R.id.btnChangeEmail).getVisibility());
    }
}

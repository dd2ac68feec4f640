/*
 * Drives the phone and password screens against the test backend and checks where sign-in lands
 * and what the session holds. The helpers enterPhone and enterPassword form the shared path that
 * other test classes also use. Each fills a field on a real activity, presses its button and
 * returns the next started intent, which callers open with Driver.launch. Order matters:
 * enterPhone yields the password screen's intent, and enterPassword needs that screen launched.
 * The last test shows that the remember switch persists across fresh LoginActivity instances.
 */
package co.renmetix.prestanomina.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity;
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity;
import co.renmetix.prestanomina.views.login_password.LoginPasswordActivity;
import co.renmetix.prestanomina.views.main.MainActivity;
import app.account.User;
import app.loan.country.CountryConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in from the phone screen: known phone, password, session, home of the role; remember the phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Upper bound in milliseconds for each Driver wait; other test classes reuse it.
     */
    public static final long WAIT = 15000;

    /** The text of the message dialog shown last. */
    public static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Failing here, instead of with a null pointer, reports plainly that no dialog is shown.
        // The text is read from the platform's standard message view, so only plain message
        // dialogs can be read this way.
        assertNotNull("a dialog is shown", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types the phone on a fresh log-in screen (default country) and signs in; the screen the app opens next. */
    public static Intent enterPhone(String phone, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtPhone)).setText(phone);
        // The switch is clicked only when its state differs, so it ends up equal to remember
        // whatever state the screen restored. Clicking every time would flip a remembered state
        // back.
        if (remember != ((Switch) login.findViewById(R.id.switchUser)).isChecked()) {
            login.findViewById(R.id.switchUser).performClick();
        }
        login.findViewById(R.id.btnSignIn).performClick();
        return Driver.nextStarted(WAIT);
    }

    /** Types the password on the password screen and presses Enter; the screen the app opens next, or null. */
    public static Intent enterPassword(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.txtPassword)).setText(password);
        screen.findViewById(R.id.btnEnter).performClick();
        return Driver.nextStarted(WAIT);
    }

    @Test
    public void anEmployeeLogsInAfterAWrongPasswordAndReachesTheHome() {
        Intent next = enterPhone("5510000001", false);
        assertEquals(LoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity password = Driver.launch(next);

        ((EditText) password.findViewById(R.id.txtPassword)).setText("Otra12345");
        password.findViewById(R.id.btnEnter).performClick();
        // The lambda gives null until the latest dialog is an androidx AlertDialog, so the text
        // below comes from the error alert and not from an earlier dialog.
        Driver.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog ? true : null, WAIT);
        assertEquals(password.getString(R.string.lblUserOrPasswordIncorrect), alertText());

        // A second try on the same screen succeeds, so a wrong password leaves the screen usable.
        Intent home = enterPassword(password, "Prueba123");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(App.SessionStore.INSTANCE.getSessionToken());
        User user = App.SessionStore.INSTANCE.getUser();
        assertEquals("5510000001", user.getPhone());
        assertTrue(user.isEmployee());
        assertFalse(user.isInvestor());
        assertEquals("Ana", user.getName());
        // The country settings arrive with the session: Mexico, id 1, dial code +52, amounts in
        // steps of 100 and 16 percent IVA.
        CountryConfig country = App.SessionStore.INSTANCE.getCountrySettings();
        assertEquals(1, country.getIdCountry());
        assertEquals("+52", country.getCountryCode());
        assertEquals("MX", country.getCountryCodeName());
        assertEquals(100, country.getRoundValue());
        assertEquals(16f, country.getLoanConfig().getIva(), 0f);
    }

    @Test
    public void theHomeFollowsTheRoleAndAnUnverifiedPhoneIsConfirmedFirst() {
        TestApp.backend.addUser("Investor", "5530000001", 1, "Inversion1", true, "Iris");
        // enterPhone's intent is launched to get the password screen, and that screen's result is
        // the home for the user's role.
        Intent home = enterPassword(Driver.launch(enterPhone("5530000001", false)), "Inversion1");
        assertEquals(MelbeRiaActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(App.SessionStore.INSTANCE.getUser().isInvestor());

        // The false flag here, against true above, changes the route: this user lands on phone
        // confirmation instead of a home.
        TestApp.backend.addUser("Employee", "5530000002", 1, "Empleado1", false, "");
        Intent confirm = enterPassword(Driver.launch(enterPhone("5530000002", false)), "Empleado1");
        assertEquals(ConfirmPhoneActivity.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void aCountryCodeTheServerHasNoSettingsForEndsTheLogInAndItsWait() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtPhone)).setText("5530000003");
        // Overriding the dial code in the view model's data store, after the screen has set it up,
        // sends a code the server has no settings for.
        login.viewModel.getDataStore().setCountryCode("+1");
        login.findViewById(R.id.btnSignIn).performClick();
        // Taken right after the click, the latest dialog is the wait dialog the sign-in opened;
        // waiting until it hides shows that the failure closed it.
        Dialog wait = ShadowDialog.getLatestDialog();
        Driver.await(() -> wait.isShowing() ? null : true, WAIT);
        // No screen started, so the failed lookup ends the log-in on this screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theRememberedPhoneIsOfferedAtTheNextStartUntilTheSwitchIsTurnedOff() {
        // Signing in with the switch on stores the phone; the returned intent is not needed.
        enterPhone("5510000002", true);

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Switch remember = next.findViewById(R.id.switchUser);
        assertTrue(remember.isChecked());
        // Spaces are stripped because the phone mask shows the number in groups, as "551 000
        // 0002".
        assertEquals("5510000002", ((EditText) next.findViewById(R.id.txtPhone)).getText().toString().replace(" ", ""));

        // Turning the switch off is enough on its own, with no new sign-in, to clear the stored
        // phone for the next screen.
        remember.performClick();
        LoginActivity after = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(((Switch) after.findViewById(R.id.switchUser)).isChecked());
        assertEquals("", ((EditText) after.findViewById(R.id.txtPhone)).getText().toString());
    }
}

/*
 * Robolectric tests for the profile's company features: listing an employee's companies, changing
 * the user type with a registration code, and an employer joining a company with a code. companies
 * opens the list screen and waits until no progress dialog owned by it is showing, so the list has
 * finished loading. modal opens the code dialog, and confirmCode types a code into it and waits
 * for the alert that answers. The backend users and codes, and the session in App.SessionStore,
 * are the state each test sets up and checks.
 */
package co.renmetix.prestanomina.views.user;

import static co.renmetix.prestanomina.views.login.LoginTest.alertText;
import static co.renmetix.prestanomina.views.user.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.user.companies.EmployeeCompaniesActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My companies, the user type changed with a registration code, and a company joined with one. */
@RunWith(RobolectricTestRunner.class)
public class CompaniesTest {

    /**
     * Clicks the companies button, checks the started screen and launches it; it returns once the
     * loading has ended.
     */
    private static Activity companies(ProfileActivity profile) {
        profile.findViewById(R.id.btnCompanies).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(EmployeeCompaniesActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Driver.launch(intent);
        Driver.await(() -> {
            // The wait ends when no showing progress dialog belongs to this screen; progress
            // dialogs from other screens are ignored through Profiles.ownedBy.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing() && Profiles.ownedBy(d, screen)) return null;
            }
            return true;
        }, Profiles.WAIT);
        return screen;
    }

    /** Types the code in the register-code modal and confirms; the message shown after, or null when none. */
    private static String confirmCode(Dialog modal, String code) {
        // The latest dialog before the click is kept so that the alert from a previous code is not
        // taken as the answer to this one.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) modal.findViewById(R.id.txtCode)).setText(code);
        modal.findViewById(R.id.btnConfirm).performClick();
        Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Unlike the wait in AccountChangesTest.press, this does not require isShowing, only a
            // new AppCompat AlertDialog.
            return d != before && d instanceof androidx.appcompat.app.AlertDialog ? true : null;
        }, Profiles.WAIT);
        return alertText();
    }

    /**
     * Clicks a button and takes the most recent dialog as the modal it opened, asserting that it
     * is showing.
     */
    private static Dialog modal(ProfileActivity profile, int button) {
        profile.findViewById(button).performClick();
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(modal.isShowing());
        return modal;
    }

    @Test
    public void anEmployeeSeesTheCompaniesTheBackendListsOrTheEmptyState() {
        String id = TestApp.backend.addUser("employee", "5574000001", 1, Profiles.PASSWORD, true, "Rita");
        // The employment record is what makes the backend list a company for this user; the second
        // user below has none.
        TestApp.backend.addEmployee(id, 1, 15000, "Fortnightly", "012180001111111111", "Banco de Prueba");
        Activity screen = companies(Profiles.profile((MainActivity) Profiles.logIn("5574000001")));
        RecyclerView list = screen.findViewById(R.id.rvCompanies);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // One row is created by hand with a FrameLayout parent and view type 0, then bound to
        // position 0, because the list is not laid out in this test.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(screen), 0);
        list.getAdapter().bindViewHolder(row, 0);
        ((androidx.databinding.ViewDataBinding) androidx.databinding.DataBindingUtil.getBinding(row.itemView)).executePendingBindings();
        // The name is read as the first child of the row's first child, so this check depends on
        // the row layout's nesting.
        assertEquals("Comercial Ejemplo SA de CV", ((TextView) ((ViewGroup) ((ViewGroup) row.itemView).getChildAt(0)).getChildAt(0)).getText().toString());

        TestApp.backend.addUser("employee", "5574000002", 1, Profiles.PASSWORD, true, "Saúl");
        // This user has no employment record, so the screen is expected to hide the list and show
        // the empty state instead.
        Activity empty = companies(Profiles.profile((MainActivity) Profiles.logIn("5574000002")));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lblEmptyState).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rvCompanies).getVisibility());
    }

    @Test
    public void anEmployeeBecomesAnEmployerWithAnEmployerCodeAndGetsTheEmployersHome() {
        TestApp.backend.addUser("employee", "5574000003", 1, Profiles.PASSWORD, true, "Tomás");
        ProfileActivity profile = Profiles.profile((MainActivity) Profiles.logIn("5574000003"));
        // The token from before the change is kept to show later that the backend replaced it.
        String token = App.SessionStore.INSTANCE.getSessionToken();
        Dialog modal = modal(profile, R.id.btnChangeUserType);
        // A code made only of spaces counts as missing, not as a wrong code.
        assertEquals("El código de registro es requerido", confirmCode(modal, "  "));
        assertEquals("El código de registro no es válido", confirmCode(modal, "NOEXISTE"));
        // This code is expected to be of the user's current type, which the backend refuses with
        // the already-this-type message.
        assertEquals("Ya eres un usuario de este tipo", confirmCode(modal, "EMPLEADO01"));

        ((EditText) modal.findViewById(R.id.txtCode)).setText("PATRON01");
        modal.findViewById(R.id.btnConfirm).performClick();
        Intent home = Driver.nextStarted(Profiles.WAIT);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home is started with the task cleared, so the screens from the employee session do
        // not stay behind it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(App.SessionStore.INSTANCE.getUser().isEmployer());
        assertFalse(App.SessionStore.INSTANCE.getUser().isEmployee());
        String newToken = App.SessionStore.INSTANCE.getSessionToken();
        // The type change gives a new session: the session store holds a new token, the backend
        // knows it, and it no longer knows the old one.
        assertNotEquals(token, newToken);
        assertTrue(TestApp.backend.hasSession(newToken));
        assertFalse(TestApp.backend.hasSession(token));
        MainActivity employer = (MainActivity) Driver.launch(home);
        // The employer's home is expected to show the loans list once it has loaded.
        Driver.await(() -> employer.findViewById(R.id.rvLoans).getVisibility() == View.VISIBLE ? true : null, Profiles.WAIT);
    }

    @Test
    public void anEmployerJoinsACompanyWithItsCodeOnce() {
        TestApp.backend.addUser("employer", "5574000004", 1, Profiles.PASSWORD, true, "Úrsula");
        ProfileActivity profile = Profiles.profile((MainActivity) Profiles.logIn("5574000004"));
        // For an employer the profile shows only the join button among these four; the ID,
        // companies and user-type buttons are gone.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnJoinCompany).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btnId).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btnCompanies).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btnChangeUserType).getVisibility());

        Dialog modal = modal(profile, R.id.btnJoinCompany);
        assertEquals(profile.getString(R.string.lblLinkCompany), ((TextView) modal.findViewById(R.id.lblAlertTitle)).getText().toString());
        // A code that belongs to no company is refused, and the modal stays open so another code
        // can be tried.
        assertEquals("El código no es de una empresa", confirmCode(modal, "EMPLEADO01"));
        assertTrue("the modal stays open after an error", modal.isShowing());
        assertEquals("Te asociaste correctamente a la empresa", confirmCode(modal, "PATRON02"));
        // On success the modal closes, so the second attempt opens a new one.
        assertFalse(modal.isShowing());

        Dialog again = modal(profile, R.id.btnJoinCompany);
        // The same code in lower case is recognised as the company already joined, so the
        // comparison ignores case.
        assertEquals("Ya estás asociado a esta empresa", confirmCode(again, "patron02"));
    }
}

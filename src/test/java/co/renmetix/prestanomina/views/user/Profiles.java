package co.renmetix.prestanomina.views.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import co.renmetix.prestanomina.views.user.user_name.UserNameActivity;
import com.google.android.material.navigation.NavigationView;
import com.jaiselrahman.hintspinner.HintSpinner;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the profile tests share: new users, log in through the screens, personal data, the profile from the drawer. */
final class Profiles {
    private Profiles() {}

    static final long WAIT = 15000;
    static final String PASSWORD = "Prueba123";

    /** A new verified MX user of the role with no personal data yet; its id. */
    static String newUser(String role, String phone) {
        return TestApp.backend.addUser(role, phone, 1, PASSWORD, true, "");
    }

    /** Logs in through the phone and password screens and opens the screen the app routes to. */
    static Activity logIn(String phone) {
        Intent next = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), PASSWORD);
        return Driver.launch(next);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The drawable resource a field's background was loaded from. */
    static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Picks the spinner row showing this text (row 0 is the hint). */
    static void choose(Activity screen, int spinnerId, String text) {
        HintSpinner spinner = screen.findViewById(spinnerId);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                spinner.setSelection(i + 1);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The text of the spinner's chosen row (the hint when none). */
    static String chosen(Activity screen, int spinnerId) {
        HintSpinner spinner = screen.findViewById(spinnerId);
        int position = spinner.getSelectedItemPosition();
        return position <= 0 ? null : String.valueOf(spinner.getAdapter().getItem(position - 1));
    }

    /** Fills the first-time personal data of an MX private-company employee and saves; the next screen's intent. */
    static Intent firstTimeData(UserNameActivity screen, String name, String surname, String email, String rfc, String curp) {
        type(screen, R.id.txtName, name);
        type(screen, R.id.txtSurname, surname);
        choose(screen, R.id.spnCompany, screen.getString(R.string.lblOther));
        type(screen, R.id.txtCompany, "Taller Prueba");
        type(screen, R.id.txtEmail, email);
        type(screen, R.id.txtRFC, rfc);
        type(screen, R.id.txtCURP, curp);
        choose(screen, R.id.spnCivilStatus, screen.getString(R.string.lblMarried));
        type(screen, R.id.txtDependents, "2");
        screen.findViewById(R.id.btnSaveProfile).performClick();
        return Driver.nextStarted(WAIT);
    }

    /** A new employee who gave the personal data on first log in, at the home. */
    static MainActivity employee(String phone, String name, String email) {
        newUser("employee", phone);
        UserNameActivity named = (UserNameActivity) logIn(phone);
        Intent home = firstTimeData(named, name, "Prueba Ruiz", email, "PURA900101AB1", "PURA900101HDFRRN09");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return (MainActivity) Driver.launch(home);
    }

    /** Opens the profile from the home's drawer and waits for the backend's data. */
    static ProfileActivity profile(MainActivity home) {
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        menu.performIdentifierAction(R.id.nav_profile, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        return launchProfile(intent);
    }

    /**
     * Starts the profile as a device does: the first frame binds its views (to the still empty
     * profile store) before onResume's request is answered, so the answer is not overwritten by
     * that first binding. Robolectric's paused clock would otherwise run the frame after it.
     */
    static ProfileActivity launchProfile(Intent intent) {
        ActivityController<ProfileActivity> controller =
                Robolectric.buildActivity(ProfileActivity.class, intent).create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.resume().topActivityResumed(true);
        loaded(controller.get());
        return controller.get();
    }

    static ProfileActivity launchProfile() {
        return launchProfile(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
    }

    /** Whether the dialog was made for this screen. */
    static boolean ownedBy(android.app.Dialog dialog, Activity screen) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c == screen) return true;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    /** Waits until the profile has shown the backend's data. */
    static void loaded(ProfileActivity profile) {
        Driver.await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing() && ownedBy(d, profile)) return null;
            }
            return text(profile, R.id.txtName).isEmpty() ? null : true;
        }, WAIT);
    }
}

/*
 * Robolectric tests of the home screen's navigation drawer, its toolbar menu, logging out and the
 * idle session timeout. Each test logs in first through EmployeeHomeTest.logIn against the test
 * backend held in TestApp.backend. The drawer helper taps an item through the NavigationView's
 * Menu and reads the class of the next activity the home started from Robolectric's shadow.
 * Session results are checked on the App.SessionStore singleton, and time on the main looper is
 * moved forward with idleFor to bring on the timeout.
 */
package co.renmetix.prestanomina.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.balance.consult.BalanceActivity;
import co.renmetix.prestanomina.views.contact.ContactActivity;
import co.renmetix.prestanomina.views.issue.list.IssuesActivity;
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.notification.list.NotificationsActivity;
import co.renmetix.prestanomina.views.privacy.read.PrivacyActivity;
import co.renmetix.prestanomina.views.terms_conditions.read.TermsConditionsActivity;
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The side drawer, the toolbar menu, log out and the idle session timeout of the home. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Shared with EmployeeHomeTest, so every home test gives the Driver waits the same limit.
     */
    static final long WAIT = EmployeeHomeTest.WAIT;

    /** Taps a drawer item; the screen it starts. */
    private static String drawer(MainActivity home, int item) {
        // The drawer's menu is looked up on each call, so the helper works for any logged-in home
        // passed to it.
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        // performIdentifierAction returns false when no enabled item has this id, so a missing
        // entry fails here rather than as a wrong screen.
        assertTrue(menu.performIdentifierAction(item, 0));
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // call sees only what its own tap started once the earlier intents have been read.
        Intent next = shadowOf(home).getNextStartedActivity();
        // A tap that starts nothing gives null, and the caller's assertEquals then fails showing
        // null instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachDrawerAndMenuItemOpensItsScreen() {
        // The account with phone 5510000001 is treated as an employee by the assertions below.
        MainActivity home = EmployeeHomeTest.logIn("5510000001", "Prueba123");
        EmployeeHomeTest.tabs(home);
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        // Three drawer entries are hidden for this account, and the drawer header shows the user's
        // full name.
        assertFalse("employees have no transactions entry", menu.findItem(R.id.nav_transactions).isVisible());
        assertFalse(menu.findItem(R.id.nav_accounts).isVisible());
        assertFalse(menu.findItem(R.id.nav_faqs).isVisible());
        assertEquals("Ana Prueba López", ((android.widget.TextView) ((NavigationView) home.findViewById(R.id.navigationDrawer))
                .getHeaderView(0).findViewById(R.id.txtUserNameDrawer)).getText().toString());

        // Each drawer call reads only the intent its own tap started, so these six checks stay
        // independent of one another.
        assertEquals(ProfileActivity.class.getName(), drawer(home, R.id.nav_profile));
        assertEquals(ContactActivity.class.getName(), drawer(home, R.id.nav_contact));
        assertEquals(IssuesActivity.class.getName(), drawer(home, R.id.nav_issues));
        assertEquals(TermsConditionsActivity.class.getName(), drawer(home, R.id.nav_terms_conditions));
        assertEquals(PrivacyActivity.class.getName(), drawer(home, R.id.nav_privacy));
        assertEquals(BalanceActivity.class.getName(), drawer(home, R.id.nav_balance));

        // Notifications and add are toolbar items, so they are tapped with clickMenuItem rather
        // than through the drawer's menu.
        assertTrue(shadowOf(home).clickMenuItem(R.id.nav_notifications));
        assertEquals(NotificationsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // add: validated documents, one company, two loan products (and a salary one): the list of products
        assertTrue(shadowOf(home).clickMenuItem(R.id.nav_add));
        // Read with a wait of up to WAIT rather than straight from the shadow, so a start that
        // comes after the tap returns is still caught.
        assertEquals(LoanCategoryActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());

        // The account with phone 5520000001 shows the transactions entry that the first account
        // hides.
        MainActivity employer = EmployeeHomeTest.logIn("5520000001", "Prueba123");
        assertEquals(TransactionActivity.class.getName(), drawer(employer, R.id.nav_transactions));
    }

    @Test
    public void logOutEndsTheSessionOnTheBackendAndOpensTheLogin() {
        MainActivity home = EmployeeHomeTest.logIn("5520000001", "Prueba123");
        // The token is kept before logging out so the backend can still be asked about it once the
        // store has cleared it.
        String token = App.SessionStore.INSTANCE.getSessionToken();
        assertTrue(TestApp.backend.hasSession(token));
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        // The return value is not checked here; Driver.nextStarted below is what fails if the
        // login never opens.
        menu.performIdentifierAction(R.id.nav_logout, 0);
        Intent login = Driver.nextStarted(WAIT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out ends the session on the backend as well as on the device.
        assertFalse(TestApp.backend.hasSession(token));
        assertNull(App.SessionStore.INSTANCE.getSessionToken());
        // The country settings survive logout, and the code name still reads MX.
        assertEquals("MX", App.SessionStore.INSTANCE.getCountrySettings().getCountryCodeName());
    }

    @Test
    public void tenIdleMinutesEndTheSessionAndATouchPutsThatOff() {
        MainActivity home = EmployeeHomeTest.logIn("5520000001", "Prueba123");
        // Advancing the clock starts only after the loans list is shown, so the counted time runs
        // from a fully loaded home.
        Driver.await(() -> home.findViewById(R.id.rvLoans).getVisibility() == android.view.View.VISIBLE ? true : null, WAIT);
        // Nine minutes runs every task due on the main looper while staying under the ten-minute
        // limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        long now = android.os.SystemClock.uptimeMillis();
        // An ACTION_DOWN at the current uptime goes through the activity's dispatchTouchEvent, the
        // same path a real tap takes.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The total is now eighteen minutes since login but only nine since the touch, so the
        // session must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertNotNull("a touch restarted the ten minutes", App.SessionStore.INSTANCE.getSessionToken());
        // The login would be started from the application context, so its shadow is the one that
        // must stay empty.
        assertNull(shadowOf(application()).getNextStartedActivity());

        // One minute and one second more makes ten minutes and one second since the touch, just
        // past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertNull(App.SessionStore.INSTANCE.getSessionToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(application()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Gives the application whose shadow records starts made outside any activity.
     */
    private static android.app.Application application() {
        return RuntimeEnvironment.getApplication();
    }
}

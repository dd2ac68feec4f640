/*
 * Drives the investor home under Robolectric against TestApp.backend. Each test logs in through
 * the real login screens, waits for the screen's data, and checks what the home, its two pager
 * tabs and its drawer show or start. Started screens are never run: the tests read the next
 * started Intent from the activity's shadow and compare its class name or extras. The helpers
 * build on each other: page creates a tab's view through tabs, list lays out a tab's RecyclerView
 * so its rows can be clicked, and restored finds the fragments a recreated activity got back.
 * TransactionsTest reuses the public helpers and WAIT.
 */
package co.renmetix.prestanomina.views.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.loans.fetch.LoansFragment;
import app.loans.ui.FragmentTabsAdapter;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.contact.ContactActivity;
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity;
import co.renmetix.prestanomina.views.investor.checkout.CheckoutActivity;
import co.renmetix.prestanomina.views.issue.list.IssuesActivity;
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.EmployeeHomeTest;
import co.renmetix.prestanomina.views.notification.list.NotificationsActivity;
import co.renmetix.prestanomina.views.privacy.read.PrivacyActivity;
import co.renmetix.prestanomina.views.terms_conditions.read.TermsConditionsActivity;
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import com.google.android.material.navigation.NavigationView;
import investor.myloans.MyLoansFragment;
import java.util.List;
import loan.InvestorLoan;
import loan.Loan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The investor home: drawer and menu, the deposit bar, the "my loans" and "available" tabs. */
@RunWith(RobolectricTestRunner.class)
public class InvestorHomeTest {

    /**
     * The time limit handed to every Driver.await and Driver.nextStarted call in this class;
     * TransactionsTest reads it too.
     */
    public static final long WAIT = 15000;

    /** Logs in through the login screens and opens the investor home the app routes to. */
    public static MelbeRiaActivity logIn(String phone, String password) {
        // The phone screen's Intent is launched and the password entered on it; the Intent that
        // comes back is the screen the app routes to after login. Asserting its class first gives
        // a clear failure, instead of a ClassCastException, when the user lands somewhere else.
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), password);
        assertEquals(MelbeRiaActivity.class.getName(), home.getComponent().getClassName());
        return (MelbeRiaActivity) Driver.launch(home);
    }

    /** A new investor (address validated unless addressStatus says otherwise) and its user id. */
    public static String newInvestor(String phone, String name, String addressStatus) {
        // The password is the one every login in these tests uses. Most callers pass "Validated"
        // as the address status; availableLoansWaitForAValidatedAddress passes null and
        // "Validating" to get the address banners.
        String id = TestApp.backend.addUser("Investor", phone, 1, "Prueba123", true, name);
        TestApp.backend.setDocumentStatus(id, "address", addressStatus);
        return id;
    }

    static FragmentTabsAdapter tabs(MelbeRiaActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPagerDetail);
        // The pager may not have an adapter right after launch, so it is polled for. It is then
        // cast to the app's tab adapter, which hands out the fragment behind each index.
        return (FragmentTabsAdapter) Driver.await(pager::getAdapter, WAIT);
    }

    /** The view of a tab, once the pager has created it. */
    public static View page(MelbeRiaActivity home, int index) {
        ((ViewPager) home.findViewById(R.id.viewPagerDetail)).setCurrentItem(index);
        // Selecting the item first makes the pager create that tab's fragment. Its view is then
        // polled for, because it exists only once the fragment has created it.
        Fragment fragment = tabs(home).getFragment(index);
        return Driver.await(fragment::getView, WAIT);
    }

    /** The list of a tab once its answer has filled it, laid out so its rows exist. */
    public static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The adapter is waited for before layout. A list laid out without one has no view
        // holders, and the later findViewHolderForAdapterPosition calls would get null.
        Driver.await(list::getAdapter, WAIT);
        // The list is measured and laid out by hand at an exact 1080 by 4000 size, so it creates
        // and binds holders for the rows that fit. Rows below that height get no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The view of the fragment of a type the activity's fragment manager holds, e.g. one it restored on recreation. */
    public static View restored(FragmentActivity activity, Class<? extends Fragment> type) {
        // Each poll rescans the fragment manager's current list and yields null until a fragment
        // of the type is there. If there are several, the first match wins.
        Fragment fragment = Driver.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null), WAIT);
        // The view is polled for separately, since a restored fragment can exist before its view
        // does.
        return Driver.await(fragment::getView, WAIT);
    }

    /**
     * Fires a drawer item by id and returns the class name of the screen it started, or null when
     * it started nothing. The assertTrue fails the test if the menu did not handle the id.
     * getNextStartedActivity also takes the Intent off the shadow's queue, so each call sees only
     * what its own item started.
     */
    private static String drawer(MelbeRiaActivity home, int item) {
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        assertTrue(menu.performIdentifierAction(item, 0));
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theInvestorSeesTheDepositBarItsLoansAndTheAvailableOnesEachOpeningItsDetail() {
        // 5530000010 is an investor the backend already holds, with loans taken. tabs(home) waits
        // for the adapter before the count and titles are read.
        MelbeRiaActivity home = logIn("5530000010", "Prueba123");
        assertEquals(2, tabs(home).getCount());
        assertEquals(home.getString(R.string.lblMyLoans), tabs(home).getPageTitle(0));
        assertEquals(home.getString(R.string.lblAvailables), tabs(home).getPageTitle(1));
        // two loans taken, 1500 + 3000, wait for their deposit
        assertEquals(View.VISIBLE, home.findViewById(R.id.flyDeposit).getVisibility());
        // The total shows a dollar sign, a thousands comma and two decimals, so 4500 becomes
        // $4,500.00.
        assertEquals("$4,500.00", ((TextView) home.findViewById(R.id.txtTotalPay)).getText().toString());
        assertTrue(home.findViewById(R.id.btnDeposit).isEnabled());

        // my loans: the three taken, newest first; a row opens the taken loan's detail
        View mine = page(home, 0);
        // The pending-transaction banner stays hidden here, unlike in
        // aPendingDepositShowsTheBannerAndHoldsBackTheAvailableLoans.
        assertEquals(View.GONE, mine.findViewById(R.id.llyPendingTransaction).getVisibility());
        RecyclerView myLoans = list(mine, R.id.rcvLoans);
        assertEquals(3, myLoans.getAdapter().getItemCount());
        // Row 0 starts the detail with isInvestor and isTaken both true. The Loan it carries is
        // the 3000 one of company "1".
        myLoans.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isInvestor", false));
        assertTrue(detail.getBooleanExtra("isTaken", false));
        Loan loan = EmployeeHomeTest.carried(detail);
        assertEquals("1", loan.getIdCompany());
        assertEquals(3000f, loan.getAmount(), 0f);

        // available: approved loans nobody took, newest first; a row opens its detail to take it
        View available = page(home, 1);
        RecyclerView open = list(available, R.id.rcvLoans);
        // The address banner must be hidden, or the list would be held back as in
        // availableLoansWaitForAValidatedAddress.
        assertEquals(View.GONE, available.findViewById(R.id.llyPendingAddressFile).getVisibility());
        // Only a lower bound is checked on the available count. The first row's loan must carry a
        // non-empty id and isTaken false.
        assertTrue(open.getAdapter().getItemCount() >= 2);
        open.findViewHolderForAdapterPosition(0).itemView.performClick();
        detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isInvestor", false));
        assertFalse(detail.getBooleanExtra("isTaken", false));
        Loan chosen = EmployeeHomeTest.carried(detail);
        assertEquals("1", chosen.getIdCompany());
        assertFalse(chosen.getIdLoan().isEmpty());

        // the deposit bar opens the checkout
        home.findViewById(R.id.btnDeposit).performClick();
        assertEquals(CheckoutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheScreenTurnsATappedLoanStillOpensItsDetail() {
        // The home is built through an ActivityController rather than Driver.launch, so the test
        // can recreate it as a screen rotation would.
        Intent intent = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone("5530000010", false)), "Prueba123");
        ActivityController<MelbeRiaActivity> controller = Robolectric.buildActivity(MelbeRiaActivity.class, intent).setup();
        // Both tabs' lists are loaded before recreation, so both fragments exist when the activity
        // saves its state.
        list(page(controller.get(), 0), R.id.rcvLoans);
        list(page(controller.get(), 1), R.id.rcvLoans);
        // recreate destroys the activity and builds a new one from the saved state. From here on
        // the test works only with the new instance that get() returns.
        MelbeRiaActivity home = controller.recreate().get();
        // the pager shows the tabs the fragment manager restored, not the adapter's new ones
        for (Class<? extends Fragment> tab : List.of(MyLoansFragment.class, LoansFragment.class)) {
            // Each tab's rows are reached through restored, by fragment type, rather than through
            // page and the adapter's fragments.
            View row = list(restored(home, tab), R.id.rcvLoans).findViewHolderForAdapterPosition(0).itemView;
            DataBindingUtil.getBinding(row).executePendingBindings();  // as the next frame would
            // If the click starts nothing, getNextStartedActivity returns null and the test fails
            // at getComponent.
            row.performClick();
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        }
    }

    @Test
    public void eachDrawerAndMenuItemOpensItsScreenAndLogOutEndsTheSession() {
        // A fresh investor with a validated address gives the header and menu known data.
        // tabs(home) is called only to wait until the home has loaded.
        newInvestor("5530000020", "Iván", "Validated");
        MelbeRiaActivity home = logIn("5530000020", "Prueba123");
        tabs(home);
        NavigationView nav = home.findViewById(R.id.navigationDrawer);
        Menu menu = nav.getMenu();
        // The header shows the name followed by a space: "Iván " for "Iván".
        assertEquals("Iván ", ((TextView) nav.getHeaderView(0).findViewById(R.id.txtUserNameDrawer)).getText().toString());
        // The balance, accounts and FAQs items exist in the menu but are hidden for this investor.
        assertFalse(menu.findItem(R.id.nav_balance).isVisible());
        assertFalse(menu.findItem(R.id.nav_accounts).isVisible());
        assertFalse(menu.findItem(R.id.nav_faqs).isVisible());
        assertEquals(TransactionActivity.class.getName(), drawer(home, R.id.nav_transactions));
        assertEquals(ProfileActivity.class.getName(), drawer(home, R.id.nav_profile));
        assertEquals(ContactActivity.class.getName(), drawer(home, R.id.nav_contact));
        assertEquals(IssuesActivity.class.getName(), drawer(home, R.id.nav_issues));
        assertEquals(TermsConditionsActivity.class.getName(), drawer(home, R.id.nav_terms_conditions));
        assertEquals(PrivacyActivity.class.getName(), drawer(home, R.id.nav_privacy));
        // Notifications sit in the options menu, not the drawer, so they are clicked through the
        // activity's shadow.
        assertTrue(shadowOf(home).clickMenuItem(R.id.nav_notifications));
        assertEquals(NotificationsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The token is read before logging out, because the backend is asked about that same token
        // afterwards.
        String token = App.SessionStore.INSTANCE.getSessionToken();
        menu.performIdentifierAction(R.id.nav_logout, 0);
        // The login screen is polled for with Driver.nextStarted rather than read at once. The
        // backend must no longer hold the old session.
        assertEquals(LoginActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
        assertFalse(TestApp.backend.hasSession(token));
    }

    @Test
    public void aNewInvestorIsWelcomedAndHasNoDepositToMake() {
        newInvestor("5530000021", "Rosa", "Validated");
        MelbeRiaActivity home = logIn("5530000021", "Prueba123");
        tabs(home);
        // A new investor has taken nothing, so the deposit bar is gone and its button is disabled.
        assertEquals(View.GONE, home.findViewById(R.id.flyDeposit).getVisibility());
        assertFalse(home.findViewById(R.id.btnDeposit).isEnabled());
        View mine = page(home, 0);
        TextView title = mine.findViewById(R.id.txtWelcomeTitle);
        // The lambda yields null until the title is visible, the same not-yet value the other
        // waits get from a missing adapter or view.
        Driver.await(() -> title.getVisibility() == View.VISIBLE ? true : null, WAIT);
        // The title format gets the investor's name, and the loans list stays gone while the
        // welcome shows.
        assertEquals(String.format(home.getString(R.string.lblWelcomeInvestorTitle), "Rosa"), title.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.rcvLoans).getVisibility());
    }

    @Test
    public void aPendingDepositShowsTheBannerAndHoldsBackTheAvailableLoans() {
        String id = newInvestor("5530000022", "Noé", "Validated");
        // Builds a pending deposit: an employee gets an approved loan linked to this investor
        // through the id passed last, and then a transaction is added for the investor.
        TestApp.backend.addApprovedLoan(TestApp.backend.addUser("Employee", "5510000003", 1, "Prueba123", true, "Luis"),
                1, 1, 1000, id);
        TestApp.backend.addTransaction(id);
        MelbeRiaActivity home = logIn("5530000022", "Prueba123");
        tabs(home);
        assertEquals("the loan is in a deposit already", View.GONE, home.findViewById(R.id.flyDeposit).getVisibility());
        View mine = page(home, 0);
        // Both tabs show the pending-transaction banner, and on each its button starts the
        // transactions screen. The available tab also hides its list.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.llyPendingTransaction).getVisibility());
        mine.findViewById(R.id.btnViewTransaction).performClick();
        assertEquals(TransactionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        View available = page(home, 1);
        assertEquals(View.VISIBLE, available.findViewById(R.id.llyPendingTransaction).getVisibility());
        assertEquals(View.GONE, available.findViewById(R.id.rcvLoans).getVisibility());
        available.findViewById(R.id.btnViewTransaction).performClick();
        assertEquals(TransactionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void availableLoansWaitForAValidatedAddress() {
        // A null address status leaves the address unvalidated. The available tab is polled for
        // the address banner, its list is hidden, and the banner's button starts the address file
        // screen.
        newInvestor("5530000023", "Eva", null);
        MelbeRiaActivity home = logIn("5530000023", "Prueba123");
        View available = page(home, 1);
        Driver.await(() -> available.findViewById(R.id.llyPendingAddressFile).getVisibility() == View.VISIBLE ? true : null, WAIT);
        assertEquals(View.GONE, available.findViewById(R.id.rcvLoans).getVisibility());
        available.findViewById(R.id.btnAddressFile).performClick();
        assertEquals(AddressFileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second investor in the same test, with status "Validating": the banner's message is
        // polled until it reads the validating text, and the upload button is gone.
        newInvestor("5530000024", "Gil", "Validating");
        home = logIn("5530000024", "Prueba123");
        View validating = page(home, 1);
        TextView message = validating.findViewById(R.id.lblConfirmAddressMessage);
        Driver.await(() -> message.getText().toString().equals(validating.getContext().getString(R.string.lblWeAreValidatingYourAddress)) ? true : null, WAIT);
        assertEquals(View.GONE, validating.findViewById(R.id.btnAddressFile).getVisibility());
    }
}

/*
 * Logs employees in through the real login screens and checks which home MainActivity shows and
 * how its tabs behave. The static helpers form a chain: logIn returns the launched home, tabs
 * waits for the pager adapter that the backend's answers create, and page waits for a tab
 * fragment's view. Tests therefore look up tab views only after both waits. The backend state
 * picks the screen: seeded user 5510000001 gets four tabs, 5510000002 the document status panel,
 * and a newly added user the budget key panel. Money checks compare screen text with strings built
 * by money, so amounts must agree to the cent.
 */
package co.renmetix.prestanomina.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.dashboard.DashboardFragment;
import app.home.loaders.HomeFragment;
import app.loan.model.CompanyCategory;
import app.loans.MainLoansFragment;
import app.loans.ui.FragmentTabsAdapter;
import app.syrefen.SyreFenFragment;
import app.ui.loan.BorrowerAdapter;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.investor.InvestorHomeTest;
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity;
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import loan.GetLoans;
import loan.Loan;
import loan.LoanView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The employee home: what the backend says about the employee picks the panel or the tabs, and each tab works. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeHomeTest {

    /**
     * Milliseconds any single wait may take; EmployerHomeTest shares it.
     */
    public static final long WAIT = 15000;

    /** Logs in through the login screens and opens the home the app routes to. */
    static MainActivity logIn(String phone, String password) {
        // The phone screen leads to the password screen, and then the password is sent. The check
        // fails early if the role routes anywhere other than MainActivity.
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), password);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return (MainActivity) Driver.launch(home);
    }

    /** The tabs, once the backend's answers have built them. */
    static FragmentTabsAdapter tabs(MainActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPagerMain);
        // The pager's adapter stays null until the tabs are built, and the lambda's non-null
        // result ends the wait.
        return (FragmentTabsAdapter) Driver.await(pager::getAdapter, WAIT);
    }

    /** The view of a tab, once the pager has created it. */
    static View page(MainActivity home, int index) {
        Fragment fragment = tabs(home).getFragment(index);
        // The fragment can exist before the pager has created its view, so getView is awaited
        // instead of read at once.
        return Driver.await(fragment::getView, WAIT);
    }

    /** The loan an intent carries, read back as the screens that receive it do. */
    public static Loan carried(Intent intent) {
        Loan loan = new Loan();
        // The extra is a LoanView state object, the form toSnapshot produces in LoanIssueTest, and
        // copyFromState rebuilds the Loan from it.
        loan.copyFromState((LoanView) intent.getSerializableExtra("loan"));
        return loan;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String money(BigDecimal value) {
        // US symbols fix the grouping comma and decimal point whatever the default locale. With
        // scale 2 and HALF_UP, 5400 prints as "$5,400.00" and 125.275 would print as "$125.28".
        DecimalFormat format = new DecimalFormat("$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value.setScale(2, RoundingMode.HALF_UP));
    }

    @Test
    public void aValidatedEmployeeGetsTheDashboardWhoseButtonsSwitchTabs() {
        MainActivity home = logIn("5510000001", "Prueba123");
        FragmentTabsAdapter tabs = tabs(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainTabsEmployee).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutRegisterStatus).getVisibility());
        // The tab order matters: the dashboard buttons below move the pager by index, 1 for
        // salary, 2 for the simulator and 3 for loans.
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getFragment(0) instanceof DashboardFragment);
        assertTrue(tabs.getFragment(1) instanceof SyreFenFragment);
        assertTrue(tabs.getFragment(2) instanceof HomeFragment);
        assertTrue(tabs.getFragment(3) instanceof MainLoansFragment);

        View dashboard = page(home, 0);
        assertEquals(String.format(home.getString(R.string.lblHelloUserName), "Ana Prueba López"), text(dashboard, R.id.txtTitle));
        assertEquals("private company, MX, fortnightly pay, salary product: salary on demand offered",
                View.VISIBLE, dashboard.findViewById(R.id.llyShowSalary).getVisibility());

        ViewPager pager = home.findViewById(R.id.viewPagerMain);
        dashboard.findViewById(R.id.btnShowSalary).performClick();
        // The salary button moves the pager to tab 1, retitles the toolbar and shows the back
        // button.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(home.getString(R.string.lblSyreFen), text(home.getWindow().getDecorView(), R.id.txtToolbar));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnBack).getVisibility());

        // salary on demand: 50% of the daily salary (18000 / 30) per worked day, fee 30 plus IVA
        View salary = page(home, 1);
        // The days text fills in only after the salary data loads; until then the lambda gives
        // null.
        Driver.await(() -> text(salary, R.id.totalDaysWorked).isEmpty() ? null : true, WAIT);
        // Non-digits are stripped because the label may surround the count with other text.
        int days = Integer.parseInt(text(salary, R.id.totalDaysWorked).replaceAll("[^0-9]", ""));
        // 18000 / 30 = 600 a day and half of it is 300, so for example 4 worked days allow
        // $1,200.00.
        assertEquals(money(new BigDecimal(300 * days)), text(salary, R.id.maxToRequest));
        // The worked day count depends on today's date, so the expected enabled state is derived
        // from it instead of fixed.
        assertEquals("no worked day yet (a pay day): nothing to ask for", days > 0, salary.findViewById(R.id.btnRequestLoan).isEnabled());
        View more = salary.findViewById(R.id.imgMore), less = salary.findViewById(R.id.imgLess);
        // Requiring the views to be visible and of non-zero size checks that the day buttons are
        // laid out, not merely present.
        assertTrue("the day buttons show, laid out", more.isShown() && more.getWidth() > 0 && more.getHeight() > 0
                && less.isShown() && less.getWidth() > 0 && less.getHeight() > 0);
        assertEquals(days > 0, more.isEnabled());
        // For one day, 300 minus the fee of 30 plus 16% IVA (34.80) leaves 265.20 received, while
        // the total to pay stays 300.
        if (days > 0) {
            more.performClick();
            assertEquals("1", text(salary, R.id.lblDays));
            assertEquals(money(new BigDecimal("265.20")), text(salary, R.id.received));
            assertEquals(String.format(home.getString(R.string.lblSalaryReceived), "$300.00"), text(salary, R.id.totalToPay));
        }
        // Two worked days are needed before a second increment is allowed; pressing less then
        // returns to 1, so the buttons step by one.
        if (days > 1) {
            more.performClick();
            assertEquals("2", text(salary, R.id.lblDays));
            less.performClick();
            assertEquals("1", text(salary, R.id.lblDays));
        }

        // Back from a secondary tab returns to the dashboard and hides the button again.
        home.findViewById(R.id.btnBack).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.btnBack).getVisibility());
        dashboard.findViewById(R.id.btnShowLoans).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(home.getString(R.string.lblMyLoans), text(home.getWindow().getDecorView(), R.id.txtToolbar));
        RecyclerView loans = page(home, 3).findViewById(R.id.rcvMainLoans);
        // Waiting for the loans adapter lets the list load before the test leaves the tab.
        Driver.await(loans::getAdapter, WAIT);
        // System back on tab 3 goes to tab 0 instead of closing the home.
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(home.isFinishing());

        dashboard.findViewById(R.id.btnShowMenu).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayoutId);
        // Twenty steps of 50 ms run one second of the main looper, and computeScroll on each step
        // lets the drawer advance its scroll, so it is fully open before the check.
        for (int frame = 0; frame < 20; frame++) {  // the frames of the opening animation
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawerLayoutId)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theSimulatorComputesTheLoanFromTheCategoryAndStartsTheRequest() {
        MainActivity home = logIn("5510000001", "Prueba123");
        page(home, 0).findViewById(R.id.btnShowSimulator).performClick();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPagerMain)).getCurrentItem());
        View sim = page(home, 2);
        HomeFragment fragment = (HomeFragment) tabs(home).getFragment(2);
        // Six payments show once the first category has loaded; from that point the simulator's
        // figures can be checked.
        Driver.await(() -> text(sim, R.id.txtNumberPayments).equals("6") ? true : null, WAIT);
        new co.renmetix.prestanomina.views.loan.LoanRequestTest().settle();  // the company and category loads may answer twice

        // first product "Quincenal": 2% commission, 5% monthly interest, 6 payments; the most is 30% of 18000
        assertEquals(money(new BigDecimal(5400)), text(sim, R.id.txtRequestAmount));
        // Days run from today to the finish date the view model computed, both as local dates, so
        // the expected interest matches whatever day the test runs.
        long days = ChronoUnit.DAYS.between(LocalDate.now(),
                fragment.viewModel.getLoanRequest().getFinishDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        // Commission is 2% of 5400 = 108, plus 16% IVA = 125.28.
        assertSimulated(sim, 5400, new BigDecimal("125.28"), "5", days);

        // moving the amount rounds it down to the country's step (100)
        ((SeekBar) sim.findViewById(R.id.sbAmount)).setProgress(2050);
        // 2050 rounds down to 2000, whose commission is 40 plus IVA = 46.40.
        assertEquals(money(new BigDecimal(2000)), text(sim, R.id.txtRequestAmount));
        assertSimulated(sim, 2000, new BigDecimal("46.40"), "5", days);

        // with a step (300) the minimum (1000) is no multiple of, an amount near the minimum stays at it
        App.SessionStore.INSTANCE.saveCountrySettings(1, "+52", "MX", "MXN", 300, 16f);
        ((SeekBar) sim.findViewById(R.id.sbAmount)).setProgress(1100);
        // Rounding 1100 down to a multiple of 300 would give 900, which is under the minimum; the
        // amount expected is the minimum, 1000.
        assertEquals(money(new BigDecimal(1000)), text(sim, R.id.txtRequestAmount));
        // Restoring the step of 100 keeps the rest of the test on the settings from log-in.
        App.SessionStore.INSTANCE.saveCountrySettings(1, "+52", "MX", "MXN", 100, 16f);

        // the second product "Mensual": a fixed fee of 150 plus IVA, 3 payments
        ((Spinner) sim.findViewById(R.id.spnCategory)).setSelection(2);
        // The new selection reloads the figures, and the wait ends once 3 payments show.
        Driver.await(() -> text(sim, R.id.txtNumberPayments).equals("3") ? true : null, WAIT);
        long monthlyDays = ChronoUnit.DAYS.between(LocalDate.now(),
                fragment.viewModel.getLoanRequest().getFinishDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        // The fixed fee is 150 * 1.16 = 174.00 whatever the amount, and this product's rate is
        // 4.5%.
        assertSimulated(sim, 5400, new BigDecimal("174.00"), "4.5", monthlyDays);

        sim.findViewById(R.id.btnRequestLoan).performClick();
        Intent request = Driver.nextStarted(WAIT);
        assertEquals("two products: the list to choose from", LoanCategoryActivity.class.getName(), request.getComponent().getClassName());
        // The request carries the simulated amount and the selected category, id 2.
        assertEquals(5400f, carried(request).getAmount(), 0f);
        assertEquals("2", ((CompanyCategory) request.getSerializableExtra("category")).getIdCategory());
    }

    /** Received, commission, amount plus commission, interest (MX: amount * 12/360 * days * rate, plus IVA) and total. */
    private static void assertSimulated(View sim, int amount, BigDecimal commission, String rate, long days) {
        // Computed as amount * 12 * days * rate / 36000, that is 12/360 per day with the rate in
        // percent, rounded to cents before IVA is added. For 5400 at 5% over 30 days this gives
        // 270.00, then 313.20 with IVA.
        BigDecimal interest = new BigDecimal(amount).multiply(new BigDecimal(12)).multiply(new BigDecimal(days)).multiply(new BigDecimal(rate))
                .divide(new BigDecimal(36000), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("1.16"));
        assertEquals(money(new BigDecimal(amount)), text(sim, R.id.txtReceiveAmount));
        assertEquals(money(commission), text(sim, R.id.txtCommissions));
        assertEquals(money(commission.add(new BigDecimal(amount))), text(sim, R.id.txtTotalRequest));
        assertEquals(money(interest), text(sim, R.id.txtInterestAmount));
        // The total to pay adds interest, commission and amount; IVA is already inside the first
        // two.
        assertEquals(money(interest.add(commission).add(new BigDecimal(amount))), text(sim, R.id.txtTotalToPay));
    }

    @Test
    public void myLoansListsTheEmployeesLoansAndARowOpensItsDetail() {
        MainActivity home = logIn("5510000001", "Prueba123");
        page(home, 0).findViewById(R.id.btnShowLoans).performClick();
        View loans = page(home, 3);
        RecyclerView list = loans.findViewById(R.id.rcvMainLoans);
        // Both an adapter and at least one item are required before the first row is read.
        Driver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? true : null, WAIT);
        assertEquals(View.GONE, loans.findViewById(R.id.lblEmptyState).getVisibility());
        // Row 0 is the one clicked below, so its id and status are the values the detail must
        // carry.
        GetLoans newest = ((BorrowerAdapter) list.getAdapter()).getItems().get(0);
        // A manual 1080x1920 measure and layout make the RecyclerView create row holders; without
        // them findViewHolderForAdapterPosition(0) finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Driver.nextStarted(WAIT);
        assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        Loan loan = carried(detail);
        assertEquals("1", loan.getIdCompany());
        assertEquals(String.valueOf(newest.getIdLoan()), loan.getIdLoan());
        assertEquals(newest.getStatus(), loan.getStatus());
    }

    @Test
    public void aRowOfMyLoansStillOpensItsDetailAfterTheScreenTurns() {
        Intent intent = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone("5510000001", false)), "Prueba123");
        // The activity is built through a controller instead of Driver.launch, so that the same
        // activity can be recreated as on a configuration change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        page(controller.get(), 0).findViewById(R.id.btnShowLoans).performClick();
        page(controller.get(), 3);
        // recreate returns a new MainActivity instance, and all later lookups use it.
        MainActivity home = controller.recreate().get();
        // the pages shown now are the fragments the manager restored, not the new ones the tabs hold
        View row = InvestorHomeTest.list(InvestorHomeTest.restored(home, MainLoansFragment.class), R.id.rcvMainLoans)
                .findViewHolderForAdapterPosition(0).itemView;
        // The row's pending bindings are applied before the click, so the click reaches a fully
        // bound row.
        DataBindingUtil.getBinding(row).executePendingBindings();  // as the next frame would
        row.performClick();
        assertEquals(LoanDetailTabsActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
    }

    @Test
    public void leavingMyLoansBeforeTheyArriveLeavesTheHomeRunning() {
        MainActivity home = logIn("5510000001", "Prueba123");
        page(home, 0).findViewById(R.id.btnShowLoans).performClick();
        ((ViewPager) home.findViewById(R.id.viewPagerMain)).setCurrentItem(0, false);
        // Switching to tab 0 without smooth scrolling drops the loans page's view, so the answer
        // that comes next has no view to fill.
        assertEquals("the loans page is gone", null, tabs(home).getFragment(3).getView());
        new co.renmetix.prestanomina.views.loan.LoanRequestTest().settle();  // the loans arrive with no page to show them
        // The home stays open when an answer arrives after its page is gone.
        assertFalse(home.isFinishing());
    }

    @Test
    public void pendingDocumentsShowTheirStatusesAndTheRejectedReceiptOpensItsScreen() {
        // This seeded employee's documents are not all validated, so the home shows the status
        // panel instead of the tabs.
        MainActivity home = logIn("5510000002", "Prueba123");
        TextView receipt = home.findViewById(R.id.txtJalleRioStatus);
        // The status texts fill in only after the backend answers; the receipt's text is the one
        // awaited before any are read.
        Driver.await(() -> receipt.getText().length() > 0 ? true : null, WAIT);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutRegisterStatus).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainTabsEmployee).getVisibility());
        assertEquals(String.format(home.getString(R.string.lblWelcomeUserName), "Carlos"), text(home.getWindow().getDecorView(), R.id.lblWelcome));

        TextView id = home.findViewById(R.id.txtIdStatus);
        TextView address = home.findViewById(R.id.txtAddressStatus);
        // Each status pairs a text with a color: validated in green, validating in grey, rejected
        // in pink.
        assertEquals(home.getString(R.string.lblValidated), id.getText().toString());
        assertEquals(ContextCompat.getColor(home, R.color.ocean_green), id.getCurrentTextColor());
        assertEquals(home.getString(R.string.lblValidating), address.getText().toString());
        assertEquals(ContextCompat.getColor(home, R.color.charcoal_grey), address.getCurrentTextColor());
        // The address row is disabled while the address is being validated.
        assertFalse(home.findViewById(R.id.btnAddress).isEnabled());
        assertEquals(home.getString(R.string.lblRejected), receipt.getText().toString());
        assertEquals(ContextCompat.getColor(home, R.color.rosy_pink), receipt.getCurrentTextColor());
        assertEquals("government employee: the payroll receipt row shows", View.VISIBLE, home.findViewById(R.id.btnJalleRio).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lblValidatingMsg).getVisibility());

        assertTrue(home.findViewById(R.id.btnJalleRio).isEnabled());
        // The receipt screen starts straight from the click, so the shadow's next started activity
        // is read without waiting.
        home.findViewById(R.id.btnJalleRio).performClick();
        assertEquals("the last receipt was rejected: it is replaced", UpdateJalleRioActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGovernmentEmployeeWithoutAnAllowedBudgetKeyGetsTheBudgetKeyPanel() {
        // A fresh user and employee record; with these values the home shows the budget key panel,
        // as asserted below.
        String id = TestApp.backend.addUser("Employee", "5510000007", 1, "Prueba123", true, "Berta");
        TestApp.backend.addEmployee(id, 2, 10000, "Fortnightly", "002180001111111111", "Banco de Prueba");
        MainActivity home = logIn("5510000007", "Prueba123");
        TextView welcome = home.findViewById(R.id.lblWelcomeInvalid);
        // The panel's welcome text is set only after the backend answers, so it is awaited before
        // visibility is checked.
        Driver.await(() -> welcome.getText().length() > 0 ? true : null, WAIT);
        assertEquals(View.VISIBLE, home.findViewById(R.id.invalidBudgetKey).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutRegisterStatus).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mainTabsEmployee).getVisibility());
        assertEquals(String.format(home.getString(R.string.lblWelcomeUserName), "Berta"), welcome.getText().toString());
    }
}

/*
 * Covers the investor's transactions screen under Robolectric, reached from the home's drawer
 * after InvestorHomeTest.logIn. Each screen is launched from the Intent the previous one started.
 * Its views are polled with Driver.await until the backend's answer fills them, and then the
 * texts, visibilities and started Intents are checked. Deposit states are set up through
 * TestApp.backend and read back from it after a reference is sent. InvestorHomeTest's list and
 * restored helpers are reused, and tab here opens the detail's pages: general data at 0 and loans
 * at 1.
 */
package co.renmetix.prestanomina.views.investor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.loans.ui.FragmentTabsAdapter;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.EmployeeHomeTest;
import co.renmetix.prestanomina.views.transaction.detail.TransactionDetailTabsActivity;
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity;
import com.google.android.material.navigation.NavigationView;
import loans.TransactionLoansFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The investor's transactions: the list, a transaction's detail and loans, and the bank reference of a deposit. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    /**
     * Uses the same time limit as the home tests, so both classes wait alike.
     */
    static final long WAIT = InvestorHomeTest.WAIT;

    /** From the home's drawer: the transactions screen. */
    static TransactionActivity transactions(MelbeRiaActivity home) {
        // The drawer item's result is not checked here, unlike InvestorHomeTest's drawer helper.
        // The started Intent is launched and cast, so a wrong screen fails at the cast.
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        menu.performIdentifierAction(R.id.nav_transactions, 0);
        return (TransactionActivity) Driver.launch(shadowOf(home).getNextStartedActivity());
    }

    /** Taps a row of the list; the detail screen it opens. */
    static TransactionDetailTabsActivity open(TransactionActivity list, int position) {
        // The list is searched from the window's decor view, the root of the whole layout.
        // InvestorHomeTest.list lays it out so the row at position has a holder.
        RecyclerView rows = InvestorHomeTest.list(list.getWindow().getDecorView(), R.id.rvTransactions);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (TransactionDetailTabsActivity) Driver.launch(shadowOf(list).getNextStartedActivity());
    }

    /** The view of a tabs screen's page (viewPagerLoanDetail), once shown. */
    public static View tab(Activity detail, int index) {
        // Unlike InvestorHomeTest.tabs, the adapter is not polled for. A pager without one fails
        // at getFragment with a NullPointerException.
        ViewPager pager = detail.findViewById(R.id.viewPagerLoanDetail);
        pager.setCurrentItem(index);
        Fragment fragment = ((FragmentTabsAdapter) pager.getAdapter()).getFragment(index);
        return Driver.await(fragment::getView, WAIT);
    }

    static String text(View root, int id) {
        // Reads the text as a String. The waits below treat an empty text as not yet loaded.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPendingDepositShowsWhereToPayAndTakesTheBankReference() {
        String id = InvestorHomeTest.newInvestor("5530000040", "Ciro", "Validated");
        // An 1800 loan from CheckoutTest.borrower() is linked to the new investor, and a
        // transaction is added. Its int id is kept so its state can be read from the backend
        // later.
        TestApp.backend.addApprovedLoan(CheckoutTest.borrower(), 1, 1, 1800, id);
        int transaction = TestApp.backend.addTransaction(id);
        MelbeRiaActivity home = InvestorHomeTest.logIn("5530000040", "Prueba123");
        TransactionActivity list = transactions(home);
        RecyclerView rows = InvestorHomeTest.list(list.getWindow().getDecorView(), R.id.rvTransactions);
        assertEquals(1, rows.getAdapter().getItemCount());
        // With rows present the empty label is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.lblEmptyState).getVisibility());

        TransactionDetailTabsActivity detail = open(list, 0);
        View general = tab(detail, 0);
        // The general tab is read only once its bank field is non-empty, taken as the sign that
        // the detail's answer has arrived.
        Driver.await(() -> text(general, R.id.txtBank).isEmpty() ? null : true, WAIT);
        assertEquals("Depósito", text(general, R.id.txtTransactionType));
        assertEquals("Inversión", text(general, R.id.txtCategory));
        assertEquals("Pendiente", text(general, R.id.txtStatus));
        // The loan's 1800 shows as $1,800.00, both as the original amount and as the total to
        // deposit. While the deposit is pending, the payment data shows and the confirmed amount
        // is hidden.
        assertEquals("$1,800.00", text(general, R.id.txtOriginalAmount));
        assertEquals(detail.getString(R.string.lblTransactionAmount), text(general, R.id.lblOriginalAmount));
        assertEquals(View.GONE, general.findViewById(R.id.flyConfirmedAmount).getVisibility());
        assertEquals(View.VISIBLE, general.findViewById(R.id.llyPaymentData).getVisibility());
        assertEquals("Banco de Prueba", text(general, R.id.txtBank));
        assertEquals("012180009999999991", text(general, R.id.txtClabe));
        assertEquals("$1,800.00", text(general, R.id.txtTotalDeposit));

        View loans = tab(detail, 1);
        RecyclerView loanRows = InvestorHomeTest.list(loans, R.id.rcvLoans);
        // The deposit's loans tab lists the single loan added above.
        assertEquals(1, loanRows.getAdapter().getItemCount());

        // no reference: the backend's answer marks the field; then a reference is sent
        general.findViewById(R.id.btnSendReference).performClick();
        // Each send goes through a confirmation dialog, whose confirm button is clicked on the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // alertOrNull yields null until an alert with text exists, so the wait lasts until the
        // required-reference message shows.
        Driver.await(() -> "La referencia es requerida".equals(alertOrNull()) ? true : null, WAIT);
        ((EditText) general.findViewById(R.id.txtReference)).setText("SPEI-778899");
        general.findViewById(R.id.btnSendReference).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Once the reference is accepted the detail finishes. The backend's row then holds the
        // status at index 0 and the reference at index 1.
        Driver.await(() -> detail.isFinishing() ? true : null, WAIT);
        String[] state = TestApp.backend.transaction(transaction);
        assertEquals("Validating", state[0]);
        assertEquals("SPEI-778899", state[1]);

        // being validated: the reference shows, the payment data and the confirmed amount do not
        View validating = tab(open(transactions(home), 0), 0);
        Driver.await(() -> text(validating, R.id.txtStatus).isEmpty() ? null : true, WAIT);
        // The backend's "Validating" shows as "Validando".
        assertEquals("Validando", text(validating, R.id.txtStatus));
        assertEquals("SPEI-778899", text(validating, R.id.txtTransactionReference));
        assertEquals(View.GONE, validating.findViewById(R.id.flyConfirmedAmount).getVisibility());
        assertEquals(View.GONE, validating.findViewById(R.id.llyPaymentData).getVisibility());
        assertEquals(View.GONE, validating.findViewById(R.id.btnSendReference).getVisibility());
    }

    @Test
    public void aDoneDepositShowsItsConfirmedAmountAndItsLoans() {
        // The seeded investor's first transaction is a done deposit.
        TransactionActivity list = transactions(InvestorHomeTest.logIn("5530000010", "Prueba123"));
        TransactionDetailTabsActivity detail = open(list, 0);
        View general = tab(detail, 0);
        Driver.await(() -> text(general, R.id.txtStatus).isEmpty() ? null : true, WAIT);
        assertEquals("Hecho", text(general, R.id.txtStatus));
        // A done deposit shows its confirmed amount, $2,500.00, and hides the payment data.
        assertEquals("$2,500.00", text(general, R.id.txtConfirmedAmount));
        assertEquals(View.VISIBLE, general.findViewById(R.id.flyConfirmedAmount).getVisibility());
        assertEquals(View.GONE, general.findViewById(R.id.llyPaymentData).getVisibility());
        RecyclerView loanRows = InvestorHomeTest.list(tab(detail, 1), R.id.rcvLoans);
        assertEquals(1, loanRows.getAdapter().getItemCount());
        // its loan opens the taken loan's detail
        loanRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent loan = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoanDetailTabsActivity.class.getName(), loan.getComponent().getClassName());
        // A transaction's loan row starts the loan detail with isTaken true.
        assertEquals(true, loan.getBooleanExtra("isTaken", false));
        assertEquals("1", EmployeeHomeTest.carried(loan).getIdCompany());
    }

    @Test
    public void afterTheScreenTurnsATransactionsLoanStillOpensItsDetail() {
        TransactionActivity list = transactions(InvestorHomeTest.logIn("5530000010", "Prueba123"));
        InvestorHomeTest.list(list.getWindow().getDecorView(), R.id.rvTransactions).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is built through an ActivityController from the Intent the row started, so it
        // can be recreated. Its loans tab is loaded first, so that fragment exists in the saved
        // state.
        ActivityController<TransactionDetailTabsActivity> controller =
                Robolectric.buildActivity(TransactionDetailTabsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        InvestorHomeTest.list(tab(controller.get(), 1), R.id.rcvLoans);
        TransactionDetailTabsActivity detail = controller.recreate().get();
        // After recreation the loans fragment is found by type, as in the home's rotation test,
        // and its first row is clicked.
        View row = InvestorHomeTest.list(InvestorHomeTest.restored(detail, TransactionLoansFragment.class), R.id.rcvLoans)
                .findViewHolderForAdapterPosition(0).itemView;
        DataBindingUtil.getBinding(row).executePendingBindings();  // as the next frame would
        row.performClick();
        assertEquals(LoanDetailTabsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTransactionsTheListSaysSo() {
        InvestorHomeTest.newInvestor("5530000041", "Ada", "Validated");
        TransactionActivity list = transactions(InvestorHomeTest.logIn("5530000041", "Prueba123"));
        // A fresh investor has no transactions: the empty label is polled until visible, and the
        // list must be gone.
        Driver.await(() -> list.findViewById(R.id.lblEmptyState).getVisibility() == View.VISIBLE ? true : null, WAIT);
        assertEquals(View.GONE, list.findViewById(R.id.rvTransactions).getVisibility());
    }

    /**
     * Turns a failing LoginTest.alertText into null so it fits the Driver.await polling style.
     * Both assertion errors and runtime exceptions are caught, so any failure inside alertText
     * also reads as not yet.
     */
    static String alertOrNull() {
        try {
            return LoginTest.alertText();
        } catch (AssertionError | RuntimeException e) {
            return null;
        }
    }
}

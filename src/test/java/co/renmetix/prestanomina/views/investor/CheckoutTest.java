/*
 * Follows an investor's deposit. Approved loans assigned to a new investor appear in the home
 * total, and the checkout lists them with amount, interest and total. A listed loan opens its
 * detail in release mode, and confirming generates a pending transaction on the backend. Money is
 * checked against a local US-format formatter, so the expected text does not depend on the device
 * locale. A second test hands the checkout an empty loan snapshot and expects it to finish by
 * itself.
 */
package co.renmetix.prestanomina.views.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.transaction.Transaction;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.investor.checkout.CheckoutActivity;
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity;
import co.renmetix.prestanomina.views.main.EmployeeHomeTest;
import co.renmetix.prestanomina.views.transaction.detail.TransactionDetailTabsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checkout: the loans taken for one deposit, their amount, interest and total, and the transaction it generates. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    static final long WAIT = InvestorHomeTest.WAIT;

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String money(float value) {
        // The pattern gives a dollar sign, thousands separators and two decimals, and half-up
        // rounding turns 0.125 into $0.13, matching how the screens show amounts.
        java.text.DecimalFormat format = new java.text.DecimalFormat("$#,##0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        format.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** The borrower of the investors' loans in the seed (5510000003), by id. */
    static String borrower() {
        // Returns the backend id for the seeded borrower, which each approved loan below is booked
        // against.
        return TestApp.backend.addUser("Employee", "5510000003", 1, "Prueba123", true, "Luis");
    }

    @Test
    public void theDepositOfTheTakenLoansIsReviewedAndGeneratedOnTheBackend() {
        String id = InvestorHomeTest.newInvestor("5584000030", "Olga", "Validated");
        // Both loans are assigned to the investor's id, so the home total is 1000 + 2000.5 =
        // 3000.50, shown as $3,000.50.
        TestApp.backend.addApprovedLoan(borrower(), 1, 1, 1000, id);
        TestApp.backend.addApprovedLoan(borrower(), 1, 2, 2000.5, id);
        MelbeRiaActivity home = InvestorHomeTest.logIn("5584000030", "Prueba123");
        InvestorHomeTest.tabs(home);
        assertEquals("$3,000.50", text(home, R.id.txtTotalPay));
        // Interest is read from the home's repository rather than hard-coded, so the checkout line
        // is compared with whatever the app computed, provided it is positive.
        float interest = home.viewModel.getLoanRepository().getInterest();
        assertTrue(interest > 0);

        home.findViewById(R.id.btnDeposit).performClick();
        CheckoutActivity checkout = (CheckoutActivity) Driver.launch(shadowOf(home).getNextStartedActivity());
        RecyclerView loans = InvestorHomeTest.list(checkout.getWindow().getDecorView(), R.id.rcvLoansSelected);
        assertEquals(2, loans.getAdapter().getItemCount());
        assertEquals("Préstamos", text(checkout, R.id.lblLoans));
        assertEquals("$3,000.50", text(checkout, R.id.txtTransactionAmount));
        assertEquals(money(interest), text(checkout, R.id.txtTransactionInterest));
        // The total equals the amount, $3,000.50; the interest shown above is not added to it.
        assertEquals("$3,000.50", text(checkout, R.id.txtTransactionTotal));

        // a chosen loan opens its detail, to release it
        loans.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(checkout).getNextStartedActivity();
        assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened in release mode for a loan already taken, carrying company 1.
        assertTrue(detail.getBooleanExtra("release", false));
        assertTrue(detail.getBooleanExtra("isTaken", false));
        assertEquals("1", EmployeeHomeTest.carried(detail).getIdCompany());
        // parseInt throws on a missing or non-numeric extra, so this also checks that the lender
        // link id is present and numeric.
        assertTrue(Integer.parseInt(detail.getStringExtra("idLoanLender")) > 0);

        checkout.findViewById(R.id.btnSendLoan).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(checkout.getString(R.string.lblGenerateTransaction), ((TextView) confirm.findViewById(R.id.txtAlertTitle)).getText().toString());
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Generation goes through the backend, so the transaction detail is awaited; the checkout
        // finishes once it opens.
        Intent opened = Driver.nextStarted(WAIT);
        assertEquals(TransactionDetailTabsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(checkout.isFinishing());
        Transaction transaction = (Transaction) opened.getSerializableExtra("transaction");
        // The transaction id from the started screen's extra looks up the backend record, whose
        // first field is its status.
        assertEquals("Pending", TestApp.backend.transaction(Integer.parseInt(transaction.getIdTransaction()))[0]);
    }

    @Test
    public void aCheckoutWithNothingToDepositClosesItself() {
        InvestorHomeTest.newInvestor("5584000031", "Raúl", "Validated");
        MelbeRiaActivity home = InvestorHomeTest.logIn("5584000031", "Prueba123");
        // The snapshot of a repository with no taken loans is passed as the loan extra, leaving
        // the checkout nothing to deposit.
        Intent intent = new Intent(home, CheckoutActivity.class).putExtra("loan", home.viewModel.getLoanRepository().toSnapshot());
        CheckoutActivity checkout = (CheckoutActivity) Driver.launch(intent);
        // Returning null keeps await polling until the checkout starts finishing, or fails the
        // test after WAIT.
        Driver.await(() -> checkout.isFinishing() ? true : null, WAIT);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.rcvLoansSelected).getVisibility());
    }
}

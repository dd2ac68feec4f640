/*
 * Checks what the loan detail offers and shows, using LoanDetailTest's helpers to seed loans, log
 * in and open rows. shown reduces the visible action buttons to their resource names in ACTIONS
 * order. An expected string such as btnAcceptLoan btnCancelRequest therefore pins which buttons
 * appear and that no others do. The other tests read the toolbar title, the payments tab, the
 * commission alert and the message shown when the backend refuses a confirmed action.
 */
package co.renmetix.prestanomina.views.loan.detail;

import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.WAIT;
import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.detail;
import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.openRow;
import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.payment.model.PaymentRecord;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.investor.InvestorHomeTest;
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the detail offers and shows: actions by viewer and status, titles, commission wording, paid payments, refused actions. */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailRulesTest {

    /**
     * The eight action buttons shown checks, in the order it reports them; a button left out of
     * this array is never reported.
     */
    static final int[] ACTIONS = {R.id.btnAcceptLoan, R.id.btnRejectRequest, R.id.btnNegotiateLoan, R.id.btnTakeLoan,
            R.id.btnReleaseLoan, R.id.btnCancelLoanRequest, R.id.btnCancelRequest, R.id.btnAcceptLoanRequest};

    /** The action buttons shown, by id, in ACTIONS order. */
    static String shown(Activity tabs) {
        View root = detail(tabs).requireView();
        StringBuilder sb = new StringBuilder();
        for (int id : ACTIONS) {
            // getResourceEntryName gives the bare id name, such as btnTakeLoan. Each name is
            // followed by a space that trim removes at the end, so a detail with no visible
            // actions gives an empty string.
            if (root.findViewById(id).getVisibility() == View.VISIBLE) sb.append(tabs.getResources().getResourceEntryName(id)).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Compares the offered actions for a borrower's loan when Negotiated and then Active, and for
     * the employer with a request and with an active loan. It also covers an investor's available
     * loan and a loan of its own.
     */
    @Test
    public void eachViewerIsOfferedTheActionsOfTheLoansStatus() {
        int negotiated = LoanDetailTest.borrowerWithRequest("5510000051", "Karla");
        TestApp.backend.setLoanStatus(negotiated, "Negotiated", null);
        RecyclerView mine = LoanDetailTest.myLoans((MainActivity) LoanDetailTest.logIn("5510000051"));
        assertEquals("a counter-proposal: accept it or cancel", "btnAcceptLoan btnCancelRequest", shown(openRow(mine, negotiated)));
        // Only the backend status changes; openRow launches a new detail screen, which loads the
        // status just set.
        TestApp.backend.setLoanStatus(negotiated, "Active", null);
        assertEquals("being paid: nothing to do", "", shown(openRow(mine, negotiated)));

        int request = LoanDetailTest.borrowerWithRequest("5510000052", "Luis");
        assertEquals("a request: its company's employer reviews it", "btnRejectRequest btnNegotiateLoan btnAcceptLoanRequest",
                shown(LoanDetailTest.employerOpens(request)));
        assertEquals("being paid: the employer only looks", "", shown(LoanDetailTest.employerOpens(negotiated)));

        // Approving the request makes it available to the investor. The second approved loan is
        // added with the investor's id, so the investor has a loan of its own to open from page 0.
        TestApp.backend.setLoanStatus(request, "Approved", null);
        String investor = InvestorHomeTest.newInvestor("5530000051", "Inés", "Validated");
        String luis = TestApp.backend.addUser("Employee", "5510000052", 1, "Prueba123", true, "Luis");
        int taken = TestApp.backend.addApprovedLoan(luis, 1, 1, 1000, investor);
        MelbeRiaActivity home = InvestorHomeTest.logIn("5530000051", "Prueba123");
        assertEquals("available: take it", "btnTakeLoan", shown(openRow(InvestorHomeTest.page(home, 1).findViewById(R.id.rcvLoans), request)));
        assertEquals("in the investor's own loans: only looked at", "", shown(openRow(InvestorHomeTest.page(home, 0).findViewById(R.id.rcvLoans), taken)));
    }

    @Test
    public void aFinishedLoanIsTitledALoanAndItsPaymentsAreAllDone() {
        RecyclerView loans = LoanDetailTest.myLoans((MainActivity) LoanDetailTest.logIn("5510000001"));
        Driver.await(() -> loans.getAdapter() != null && loans.getAdapter().getItemCount() > 0 ? true : null, WAIT);
        LoanDetailTest.clickRow(loans, 0);
        Activity tabs = Driver.launch(Driver.nextStarted(WAIT));
        assertEquals(tabs.getString(R.string.lblLoanDetail), ((TextView) tabs.findViewById(R.id.lblToolbar)).getText().toString());

        ((ViewPager) tabs.findViewById(R.id.viewPagerLoanDetail)).setCurrentItem(1);
        // Page 1 of the detail pager is the payments tab, selected just before its view is
        // awaited.
        RecyclerView list = page(tabs, R.id.viewPagerLoanDetail, 1).findViewById(R.id.rcvPayments);
        Driver.await(() -> list.getAdapter() != null ? true : null, WAIT);
        // The payments come from the adapter's own items field, read by reflection.
        List<PaymentRecord> rows = LoanDetailTest.field(list.getAdapter(), "items");
        assertEquals(6, rows.size());
        for (PaymentRecord r : rows) assertEquals("Done", r.getStatus());
    }

    /**
     * The same borrower gets two requests: one from borrowerWithRequest and one added for 3000
     * with other arguments. Clicking the commission label on the first gives an alert with 2.0%
     * and $46.40. Clicking the icon on the second gives one with $150.00 and $174.00.
     */
    @Test
    public void theCommissionIsExplainedAsAPercentageOrAFixedFee() {
        int percentage = LoanDetailTest.borrowerWithRequest("5510000053", "Mario");
        String id = TestApp.backend.addUser("Employee", "5510000053", 1, "Prueba123", true, "Mario");
        int fee = TestApp.backend.addLoanRequest(id, 1, 2, 3000, 3);
        RecyclerView mine = LoanDetailTest.myLoans((MainActivity) LoanDetailTest.logIn("5510000053"));

        Activity tabs = openRow(mine, percentage);
        detail(tabs).requireView().findViewById(R.id.lblCommissionLAF).performClick();
        String text = LoginTest.alertText();
        assertTrue(text, text.contains("2.0%") && text.contains("$46.40"));

        tabs = openRow(mine, fee);
        detail(tabs).requireView().findViewById(R.id.imgCommissionLAF).performClick();
        text = LoginTest.alertText();
        assertTrue(text, text.contains("$150.00") && text.contains("$174.00"));
    }

    /**
     * The loan is set to Canceled after the risk screen is open, so the approval is confirmed for
     * a request the backend no longer accepts. The test expects its message and a status still
     * Canceled.
     */
    @Test
    public void anActionTheBackendNoLongerAllowsShowsItsMessage() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000054", "Nora");
        LoanActionsTest.press(LoanDetailTest.employerOpens(idLoan), R.id.btnAcceptLoanRequest);
        Activity risk = Driver.launch(Driver.nextStarted(WAIT));
        TestApp.backend.setLoanStatus(idLoan, "Canceled", null);
        LoanActionsTest.confirmRisk((co.renmetix.prestanomina.views.loan.risk.RiskActivity) risk, R.id.opt1, R.string.lblApproveLoanRequest);
        // The lambda gives null while no showing dialog holds android.R.id.message or that text is
        // empty, so the wait ends on a non-empty message.
        String message = Driver.await(() -> {
            android.app.Dialog d = LoanDetailTest.dialogWith(android.R.id.message);
            String t = d == null ? "" : LoanDetailTest.text(d, android.R.id.message);
            return t.isEmpty() ? null : t;
        }, WAIT);
        assertEquals("Esta solicitud ya fue atendida", message);
        assertTrue(TestApp.backend.describeLoan(idLoan).startsWith("status=Canceled"));
    }
}

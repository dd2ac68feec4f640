/*
 * Drives each loan action end to end: a test seeds a borrower and request through TestApp.backend,
 * opens the detail as the employer or an investor, and clicks an action button. Each Intent that
 * Driver.nextStarted reports is checked and then launched, so the screens run in the app's order.
 * The shared helpers are press, which clicks a visible detail button, confirmRisk, which saves a
 * risk level and accepts its dialog, and statusOnEmployerHome, which opens the home the flow ends
 * on and reads the loan's row. Every test ends by reading the backend's describeLoan string, once
 * the screen step that sends the action has been confirmed.
 */
package co.renmetix.prestanomina.views.loan.detail;

import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.WAIT;
import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.dialogWith;
import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.openRow;
import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import app.loan.detail.LoanDetailFragment;
import app.ui.loan.EmployerAdapter;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity;
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity;
import co.renmetix.prestanomina.views.investor.InvestorHomeTest;
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity;
import co.renmetix.prestanomina.views.loan.negotiate.NegotiateActivity;
import co.renmetix.prestanomina.views.loan.reject.LoanRejectActivity;
import co.renmetix.prestanomina.views.loan.risk.RiskActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import java.util.List;
import loan.GetLoans;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The actions on a loan from its detail: the company's employer reviews a request (approve through
 * the risk screen, negotiate, reject) from the employer home; an investor takes an available loan
 * and releases it from the checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanActionsTest {

    /**
     * Waits, through LoanDetailTest.detail, until the fragment has its backend detail, and asserts
     * the button is visible before clicking it. A test therefore fails on an action the viewer is
     * not offered instead of clicking a hidden button. It returns the fragment's root for further
     * lookups.
     */
    static View press(Activity tabs, int button) {
        LoanDetailFragment fragment = LoanDetailTest.detail(tabs);
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(button).getVisibility());
        root.findViewById(button).performClick();
        return root;
    }

    /** Picks the risk level and saves; confirms the dialog with this title. */
    static void confirmRisk(RiskActivity risk, int option, int title) {
        // The option is clicked before saving so the level sent is the chosen one; a level above 1
        // also needs the comments field filled first, as the approve test shows.
        risk.findViewById(option).performClick();
        risk.findViewById(R.id.btnSave).performClick();
        // This is the newest showing dialog with a confirm button, which is the one the save just
        // opened. The title check tells an approval from a negotiation, since both go through this
        // screen.
        Dialog confirm = dialogWith(R.id.btnConfirm);
        assertEquals(risk.getString(title), text(confirm, R.id.txtAlertTitle));
        confirm.findViewById(R.id.btnConfirm).performClick();
    }

    /** The employer home the action ends on, and the status its list shows on the loan's row. */
    static String statusOnEmployerHome(int idLoan) {
        // The flow's last step starts the employer home; launching it here makes its list load
        // again from the backend.
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView list = Driver.launch(next).findViewById(R.id.rvLoans);
        Driver.await(list::getAdapter, WAIT);
        List<GetLoans> rows = ((EmployerAdapter) list.getAdapter()).getItems();
        // Linear search for the loan's row; a loan missing from the list makes rows.get run past
        // the end and throw, which fails the test.
        int i = 0;
        while (rows.get(i).getIdLoan() != idLoan) i++;
        list.scrollToPosition(i);
        // Scrolling only asks for a position; measuring and laying out at 1080x1920 binds the
        // row's holder so findViewHolderForAdapterPosition can return it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row's loanIdText binding is read here, and the tests compare its text with status
        // words such as Rechazado.
        return ((EmployerAdapter.EmployerViewHolder) list.findViewHolderForAdapterPosition(i)).getBinding().loanIdText.getText().toString();
    }

    /**
     * Approves a request through the risk screen. The screen opens on level 1, refuses level 3
     * with an alert while the comments are empty, and accepts it once comments are typed. The row
     * then reads En proceso and the backend holds status Approved with risk=3.
     */
    @Test
    public void theEmployerApprovesARequestThroughTheRiskScreen() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000031", "Fabiola");
        press(LoanDetailTest.employerOpens(idLoan), R.id.btnAcceptLoanRequest);
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(RiskActivity.class.getName(), next.getComponent().getClassName());
        RiskActivity risk = (RiskActivity) Driver.launch(next);
        assertTrue("the risk screen opens on level 1", ((RadioButton) risk.findViewById(R.id.opt1)).isChecked());

        // a risk above 1 needs comments
        risk.findViewById(R.id.opt3).performClick();
        risk.findViewById(R.id.btnSave).performClick();
        assertEquals(risk.getString(R.string.lblIsImportantRiskCommentsThisLoan), LoginTest.alertText());

        ((EditText) risk.findViewById(R.id.txtComments)).setText("Antigüedad de seis meses");
        // The comments are typed before confirmRisk clicks option 3 again and saves, so this
        // second save passes the comments rule and opens the confirmation.
        confirmRisk(risk, R.id.opt3, R.string.lblApproveLoanRequest);
        assertEquals("En proceso", statusOnEmployerHome(idLoan));
        String loan = TestApp.backend.describeLoan(idLoan);
        assertTrue(loan, loan.startsWith("status=Approved") && loan.contains("risk=3"));
    }

    /**
     * Negotiates new terms. The negotiate screen opens with the request's 6 payments, and its
     * amount and interest fields format what is typed. An interest of 99.5 is refused, while 7.5
     * with 4 payments goes on to the risk screen in negotiate mode, and the backend then holds the
     * new terms at risk 1 with status Negotiated.
     */
    @Test
    public void theEmployerNegotiatesOtherTermsWithinTheScreensChecks() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000032", "Gael");
        press(LoanDetailTest.employerOpens(idLoan), R.id.btnNegotiateLoan);
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(NegotiateActivity.class.getName(), next.getComponent().getClassName());
        NegotiateActivity negotiate = (NegotiateActivity) Driver.launch(next);
        EditText payments = negotiate.findViewById(R.id.txtPayments);
        // The lambda gives null until the payments field reads 6, so nothing is typed before the
        // screen has loaded the request.
        Driver.await(() -> "6".equals(payments.getText().toString()) ? true : null, WAIT);

        // typing: a decimal amount goes on after its dot; the interest may start with its dot and keeps one decimal
        EditText amount = negotiate.findViewById(R.id.txtLoanAmount), interest = negotiate.findViewById(R.id.txtInterest);
        // Worked example: setting 2500. and appending 5 reads back 2,500.5, so a trailing dot
        // survives while typing and a thousands comma is added.
        amount.setText("2500.");
        amount.append("5");
        assertEquals("2,500.5", amount.getText().toString());
        interest.setText(".5");
        // 5.05 reads back 5.0, so the field keeps one decimal digit.
        interest.setText("5.05");
        assertEquals("5.0", interest.getText().toString());

        ((EditText) negotiate.findViewById(R.id.txtLoanAmount)).setText("2500");
        ((EditText) negotiate.findViewById(R.id.txtInterest)).setText("99.5");
        // With 99.5 the click shows the percentage alert, and the null next-started check proves
        // no screen was opened.
        payments.setText("4");
        negotiate.findViewById(R.id.btnNegotiate).performClick();
        assertEquals("above the 99% the backend takes", negotiate.getString(R.string.lblPercentageLimitError), LoginTest.alertText());
        assertEquals(null, shadowOf(negotiate).getNextStartedActivity());

        ((EditText) negotiate.findViewById(R.id.txtInterest)).setText("7.5");
        // With 7.5 the checks pass, and the intent carries negotiate=true, which makes the risk
        // screen's save button read as sending a new proposal.
        negotiate.findViewById(R.id.btnNegotiate).performClick();
        next = Driver.nextStarted(WAIT);
        assertTrue(next.getBooleanExtra("negotiate", false));
        RiskActivity risk = (RiskActivity) Driver.launch(next);
        assertEquals(risk.getString(R.string.lblSendNewProposal), ((android.widget.Button) risk.findViewById(R.id.btnSave)).getText().toString());
        // Level 1 needs no comments, so confirmRisk reaches the negotiate confirmation directly.
        confirmRisk(risk, R.id.opt1, R.string.lblNegotiateLoan);
        assertEquals("Negociado", statusOnEmployerHome(idLoan));
        String loan = TestApp.backend.describeLoan(idLoan);
        assertTrue(loan, loan.startsWith("status=Negotiated; amount=2500.0; interest=7.5; payments=4; risk=1"));
    }

    /**
     * Rejecting needs a reason. The first click with an empty reason shows the required alert, and
     * the second opens a confirmation naming the borrower. Confirming leaves the row Rechazado,
     * and the backend stores the reason.
     */
    @Test
    public void theEmployerRejectsARequestGivingAReason() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000033", "Hugo");
        press(LoanDetailTest.employerOpens(idLoan), R.id.btnRejectRequest);
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(LoanRejectActivity.class.getName(), next.getComponent().getClassName());
        LoanRejectActivity reject = (LoanRejectActivity) Driver.launch(next);

        reject.findViewById(R.id.btnContinueTerms).performClick();
        assertEquals(reject.getString(R.string.lblReasonRejectRequired), LoginTest.alertText());

        ((EditText) reject.findViewById(R.id.txtReasonReject)).setText("Capacidad de pago insuficiente");
        reject.findViewById(R.id.btnContinueTerms).performClick();
        Dialog confirm = dialogWith(R.id.btnConfirm);
        // the borrower's name and surname (none given here)
        assertEquals(String.format(reject.getString(R.string.lblAreYouSureRejectLoanRequest), "Hugo "),
                text(confirm, R.id.txtAlertBody));
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Rechazado", statusOnEmployerHome(idLoan));
        assertTrue(TestApp.backend.describeLoan(idLoan).matches("status=Rejected;.*reasonReject=Capacidad de pago insuficiente"));
    }

    /**
     * An investor takes an approved loan by reading and signing its contract, and later releases
     * it from the checkout. After the signing the loan is Accepted with an investor set. After the
     * release it is Approved again with investor=null.
     */
    @Test
    public void anInvestorTakesAnAvailableLoanSigningItsContractThenReleasesItFromTheCheckout() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000034", "Irene");
        // The approval is set directly in the backend so the loan is listed as available to
        // investors without going through the risk screen.
        TestApp.backend.setLoanStatus(idLoan, "Approved", null);
        InvestorHomeTest.newInvestor("5530000034", "Inés", "Validated");
        MelbeRiaActivity home = InvestorHomeTest.logIn("5530000034", "Prueba123");
        // Page 1 of the investor home holds the available loans; openRow taps its rows until one
        // carries this loan.
        press(openRow(InvestorHomeTest.page(home, 1).findViewById(R.id.rcvLoans), idLoan), R.id.btnTakeLoan);
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(ContractReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("takeLoan", next.getStringExtra("action"));
        Activity contract = Driver.launch(next);
        WebView page = contract.findViewById(R.id.webView);
        // The lambda gives null until the WebView has been handed data, then that HTML, so the
        // contract text checked is what loadDataWithBaseURL received.
        String html = Driver.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(page).getLastLoadDataWithBaseURL().data, WAIT);
        assertTrue(html, html.contains("Irene") && html.contains("$2,000.00"));

        contract.findViewById(R.id.btnContinue).performClick();
        next = Driver.nextStarted(WAIT);
        assertEquals(ContractSignatureActivity.class.getName(), next.getComponent().getClassName());
        ContractSignatureActivity signature = (ContractSignatureActivity) Driver.launch(next);
        // A solid black 200x100 bitmap is set on the pad so it holds a signature when sign is
        // clicked.
        Bitmap drawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.BLACK);
        ((SignaturePad) signature.findViewById(R.id.signature_pad)).setSignatureBitmap(drawn);
        signature.findViewById(R.id.btnSign).performClick();
        dialogWith(R.id.btnConfirm).findViewById(R.id.btnConfirm).performClick();
        next = Driver.nextStarted(WAIT);
        assertEquals(MelbeRiaActivity.class.getName(), next.getComponent().getClassName());
        // The investor home is started on tab 1, read from the intent's tab extra.
        assertEquals(1, next.getIntExtra("tab", -1));
        String taken = TestApp.backend.describeLoan(idLoan);
        assertTrue(taken, taken.startsWith("status=Accepted") && !taken.contains("investor=null"));

        // from the checkout, the investor lets the loan go: it is open to investors again
        MelbeRiaActivity back = (MelbeRiaActivity) Driver.launch(next);
        // The lambda gives null until the deposit button is enabled, so the click waits for the
        // home to be ready.
        View deposit = back.findViewById(R.id.btnDeposit);
        Driver.await(() -> deposit.isEnabled() ? true : null, WAIT);
        deposit.performClick();
        // The deposit button starts the checkout, whose selected-loans list holds the loan just
        // taken.
        Activity checkout = Driver.launch(Driver.nextStarted(WAIT));
        Activity detail = openRow(checkout.findViewById(R.id.rcvLoansSelected), idLoan);
        press(detail, R.id.btnReleaseLoan);
        Dialog confirm = dialogWith(R.id.btnConfirm);
        assertEquals(detail.getString(R.string.lblReleaseLoan), text(confirm, R.id.txtAlertTitle));
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Confirming the release finishes the detail screen; waiting for isFinishing keeps the
        // backend read after the release.
        Driver.await(() -> detail.isFinishing() ? true : null, WAIT);
        String released = TestApp.backend.describeLoan(idLoan);
        assertTrue(released, released.startsWith("status=Approved") && released.contains("investor=null"));
    }
}

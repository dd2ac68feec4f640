package co.renmetix.prestanomina.views.loan.detail;

import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.WAIT;
import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.dialogWith;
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
import app.loan.detail.LoanDetailFragment;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity;
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity;
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity;
import co.renmetix.prestanomina.views.loan.negotiate.NegotiateActivity;
import co.renmetix.prestanomina.views.loan.reject.LoanRejectActivity;
import co.renmetix.prestanomina.views.loan.risk.RiskActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import loan.Loan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An investor's actions on a loan from its detail: approve through the risk screen, negotiate, reject, take and release. */
@RunWith(RobolectricTestRunner.class)
public class InvestorLoanActionsTest {

    /** Logs a new investor in through the login screens, who lands on the investor home. */
    static void logInInvestor(String phone) {
        TestApp.backend.addUser("Investor", phone, 1, "Prueba123", true, "Inés");
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), "Prueba123");
        assertEquals(MelbeRiaActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * Opens the loan's detail as the investor's lists do: a row's loan with "isInvestor"; a loan
     * in checkout also "isTaken", "release" and its "idLoanLender".
     */
    static Activity openDetail(int idLoan, String idLoanLender) {
        Loan row = new Loan();
        row.setIdCompany("1");
        row.setIdLoan(String.valueOf(idLoan));
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), LoanDetailTabsActivity.class)
                .putExtra("loan", row.toSnapshot())
                .putExtra("isInvestor", true);
        if (idLoanLender != null) {
            detail.putExtra("isTaken", true).putExtra("release", true).putExtra("idLoanLender", idLoanLender);
        }
        return Driver.launch(detail);
    }

    static Activity investorOpens(String phone, int idLoan) {
        logInInvestor(phone);
        return openDetail(idLoan, null);
    }

    static View press(Activity tabs, int button) {
        LoanDetailFragment fragment = LoanDetailTest.detail(tabs);
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(button).getVisibility());
        root.findViewById(button).performClick();
        return root;
    }

    /** Picks the risk level and saves; confirms the dialog with this title. */
    static void confirmRisk(RiskActivity risk, int option, int title) {
        risk.findViewById(option).performClick();
        risk.findViewById(R.id.btnSave).performClick();
        Dialog confirm = dialogWith(R.id.btnConfirm);
        assertEquals(risk.getString(title), text(confirm, R.id.txtAlertTitle));
        confirm.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void anInvestorApprovesARequestThroughTheRiskScreen() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000031", "Fabiola");
        Activity tabs = investorOpens("5530000031", idLoan);
        press(tabs, R.id.btnAcceptLoanRequest);
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(RiskActivity.class.getName(), next.getComponent().getClassName());
        RiskActivity risk = (RiskActivity) Driver.launch(next);

        // a risk above 1 needs comments
        risk.findViewById(R.id.opt3).performClick();
        risk.findViewById(R.id.btnSave).performClick();
        assertEquals(risk.getString(R.string.lblIsImportantRiskCommentsThisLoan), LoginTest.alertText());

        ((EditText) risk.findViewById(R.id.txtComments)).setText("Antigüedad de seis meses");
        confirmRisk(risk, R.id.opt3, R.string.lblApproveLoanRequest);
        assertEquals(MainActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
        String loan = TestApp.backend.describeLoan(idLoan);
        assertTrue(loan, loan.startsWith("status=Approved") && loan.contains("risk=3"));
    }

    @Test
    public void anInvestorNegotiatesOtherTermsWithinTheScreensChecks() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000032", "Gael");
        Activity tabs = investorOpens("5530000032", idLoan);
        press(tabs, R.id.btnNegotiateLoan);
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(NegotiateActivity.class.getName(), next.getComponent().getClassName());
        NegotiateActivity negotiate = (NegotiateActivity) Driver.launch(next);
        EditText payments = negotiate.findViewById(R.id.txtPayments);
        Driver.await(() -> "6".equals(payments.getText().toString()) ? true : null, WAIT);

        ((EditText) negotiate.findViewById(R.id.txtLoanAmount)).setText("2500");
        ((EditText) negotiate.findViewById(R.id.txtInterest)).setText("99.5");
        payments.setText("4");
        negotiate.findViewById(R.id.btnNegotiate).performClick();
        assertEquals("above the 99% the backend takes", negotiate.getString(R.string.lblPercentageLimitError), LoginTest.alertText());
        assertEquals(null, shadowOf(negotiate).getNextStartedActivity());

        ((EditText) negotiate.findViewById(R.id.txtInterest)).setText("7.5");
        negotiate.findViewById(R.id.btnNegotiate).performClick();
        next = Driver.nextStarted(WAIT);
        assertTrue(next.getBooleanExtra("negotiate", false));
        RiskActivity risk = (RiskActivity) Driver.launch(next);
        assertEquals(risk.getString(R.string.lblSendNewProposal), ((android.widget.Button) risk.findViewById(R.id.btnSave)).getText().toString());
        confirmRisk(risk, R.id.opt1, R.string.lblNegotiateLoan);
        assertEquals(MainActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
        String loan = TestApp.backend.describeLoan(idLoan);
        assertTrue(loan, loan.startsWith("status=Negotiated; amount=2500.0; interest=7.5; payments=4; risk=1"));
    }

    @Test
    public void anInvestorRejectsARequestGivingAReason() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000033", "Hugo");
        Activity tabs = investorOpens("5530000033", idLoan);
        press(tabs, R.id.btnRejectRequest);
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
        assertEquals(MainActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
        assertTrue(TestApp.backend.describeLoan(idLoan).matches("status=Rejected;.*reasonReject=Capacidad de pago insuficiente"));
    }

    @Test
    public void anInvestorTakesALoanSigningItsContractThenReleasesIt() {
        int idLoan = LoanDetailTest.borrowerWithRequest("5510000034", "Irene");
        TestApp.backend.setLoanStatus(idLoan, "Approved", null);
        Activity tabs = investorOpens("5530000034", idLoan);
        press(tabs, R.id.btnTakeLoan);
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(ContractReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("takeLoan", next.getStringExtra("action"));
        Activity contract = Driver.launch(next);
        WebView page = contract.findViewById(R.id.webView);
        String html = Driver.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(page).getLastLoadDataWithBaseURL().data, WAIT);
        assertTrue(html, html.contains("Irene") && html.contains("$2,000.00"));

        contract.findViewById(R.id.btnContinue).performClick();
        next = Driver.nextStarted(WAIT);
        assertEquals(ContractSignatureActivity.class.getName(), next.getComponent().getClassName());
        ContractSignatureActivity signature = (ContractSignatureActivity) Driver.launch(next);
        Bitmap drawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.BLACK);
        ((SignaturePad) signature.findViewById(R.id.signature_pad)).setSignatureBitmap(drawn);
        signature.findViewById(R.id.btnSign).performClick();
        dialogWith(R.id.btnConfirm).findViewById(R.id.btnConfirm).performClick();
        next = Driver.nextStarted(WAIT);
        assertEquals(MelbeRiaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tab", -1));
        String taken = TestApp.backend.describeLoan(idLoan);
        assertTrue(taken, taken.startsWith("status=Accepted") && !taken.contains("investor=null"));

        // from checkout, the investor lets the loan go: it is open to investors again
        String lender = taken.replaceAll(".*lender=([0-9]+).*", "$1");
        Activity checkout = openDetail(idLoan, lender);
        press(checkout, R.id.btnReleaseLoan);
        Dialog confirm = dialogWith(R.id.btnConfirm);
        assertEquals(checkout.getString(R.string.lblReleaseLoan), text(confirm, R.id.txtAlertTitle));
        confirm.findViewById(R.id.btnConfirm).performClick();
        Driver.await(() -> checkout.isFinishing() ? true : null, WAIT);
        String released = TestApp.backend.describeLoan(idLoan);
        assertTrue(released, released.startsWith("status=Approved") && released.contains("investor=null"));
    }
}

/*
 * Shared fixtures for the loan detail tests, plus the borrower's and employer's own detail tests.
 * The fixtures seed data through TestApp.backend and drive the real screens. logIn goes through
 * the phone and password screens, and myLoans and employerOpens reach a list. openRow taps rows
 * until a started intent carries the loan, and detail waits for the first pager page and the
 * fragment's backend detail. dialogWith and text read Robolectric's shown dialogs, and field
 * reaches an adapter's list by reflection.
 */
package co.renmetix.prestanomina.views.loan.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.loan.detail.LoanDetailFragment;
import app.loans.ui.FragmentTabsAdapter;
import app.payment.model.Payment;
import app.payment.model.PaymentRecord;
import co.renmetix.prestanomina.views.loan.payments.LoanPaymentsActivity;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity;
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.EmployeeHomeTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import java.util.List;
import loan.LoanDetail;
import com.github.gcacace.signaturepad.views.SignaturePad;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loan detail tabs as the borrower and the employer open them from their home lists; the borrower cancels a request. */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailTest {

    /**
     * The limit handed to every Driver wait and nextStarted call in these tests.
     */
    public static final long WAIT = 15000;

    /** Logs in through the login screens; the home the app opens. */
    public static Activity logIn(String phone) {
        // Each seeded user here has the password Prueba123. The phone screen's resulting intent is
        // launched, then the password screen's, and the activity the login starts is returned.
        return Driver.launch(LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), "Prueba123"));
    }

    /** A new employee of company 1 with validated documents and a loan request; the loan's id. */
    static int borrowerWithRequest(String phone, String name) {
        String id = TestApp.backend.addUser("Employee", phone, 1, "Prueba123", true, name);
        TestApp.backend.addEmployee(id, 1, 20000, "Fortnightly", "012180000000000099", "Banco de Prueba");
        // All three documents are set to Validated before the request is added.
        for (String document : new String[] {"identification", "address", "account"}) {
            TestApp.backend.setDocumentStatus(id, document, "Validated");
        }
        // Tests built on this request expect $2,000.00 as its amount and six payment rows.
        return TestApp.backend.addLoanRequest(id, 1, 1, 2000, 6);
    }

    /** The view of a pager's page, once created. */
    static View page(Activity screen, int pagerId, int index) {
        ViewPager pager = screen.findViewById(pagerId);
        // Both waits are needed: the pager has no adapter until the screen sets one, and a tab's
        // fragment has no view until the pager creates it.
        FragmentTabsAdapter tabs = (FragmentTabsAdapter) Driver.await(pager::getAdapter, WAIT);
        Fragment fragment = tabs.getFragment(index);
        return Driver.await(fragment::getView, WAIT);
    }

    /** The detail fragment of the tabs screen, once the backend's detail has arrived. */
    public static LoanDetailFragment detail(Activity tabs) {
        // Waiting for page 0 first makes sure the fragment exists before it is fetched and cast.
        // The await on getStatus then holds until the view model's detail has a status.
        page(tabs, R.id.viewPagerLoanDetail, 0);
        ViewPager pager = tabs.findViewById(R.id.viewPagerLoanDetail);
        LoanDetailFragment fragment = (LoanDetailFragment) ((FragmentTabsAdapter) pager.getAdapter()).getFragment(0);
        Driver.await(() -> fragment.viewModel.getDetail().getStatus(), WAIT);
        return fragment;
    }

    /** The dialog shown last that holds this view. */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back and skips dialogs no longer showing, so an earlier
        // dialog's button is not picked. It gives null when none match, which the rules test's
        // wait relies on.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    /**
     * US-locale format with grouping and two decimals: 2000 gives $2,000.00.
     */
    static String money(float value) {
        return String.format(java.util.Locale.US, "$%,.2f", value);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks a row of a list laid out on a phone-sized screen. */
    static void clickRow(RecyclerView list, int position) {
        // Scrolling only asks for the position; measuring and laying out at 1080x1920 binds the
        // row's holder so it can be clicked.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a loan list's rows, newest first, until one opens this loan's detail; the detail screen. */
    static Activity openRow(RecyclerView list, int idLoan) {
        Driver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? true : null, WAIT);
        // Each click starts the detail for that row. Intents for other loans are not launched, and
        // the loop moves to the next row. The id is compared as a string because the carried
        // detail holds it as one.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            clickRow(list, i);
            Intent next = Driver.nextStarted(WAIT);
            if (EmployeeHomeTest.carried(next).getIdLoan().equals(String.valueOf(idLoan))) return Driver.launch(next);
        }
        throw new AssertionError("no row opens loan " + idLoan);
    }

    /** The borrower's "my loans" list, from the home's button. */
    static RecyclerView myLoans(MainActivity home) {
        // After the button is clicked, page 3 of the main pager holds the borrower's loans list.
        page(home, R.id.viewPagerMain, 0).findViewById(R.id.btnShowLoans).performClick();
        return page(home, R.id.viewPagerMain, 3).findViewById(R.id.rcvMainLoans);
    }

    /** The employer of company 1 (seed) logs in and opens the loan from the home's list. */
    static Activity employerOpens(int idLoan) {
        // The employer's home keeps its loans under rvLoans, the same list statusOnEmployerHome
        // reads.
        return openRow(logIn("5520000001").findViewById(R.id.rvLoans), idLoan);
    }

    /** What a list adapter keeps in a field of its own. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object adapter, String name) {
        // getDeclaredField looks only on the adapter's own class, not its superclasses. A missing
        // name or a refused access becomes an AssertionError.
        try {
            java.lang.reflect.Field items = adapter.getClass().getDeclaredField(name);
            items.setAccessible(true);
            return (T) items.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A countered request is accepted. The contract opens with action acceptLoan, and its HTML
     * carries the amount and the detail's total due. The signing modal asks for the password, and
     * the home then opens with the loan Approved.
     */
    @Test
    public void theBorrowerAcceptsACounterOfferSigningItsContractWithThePassword() {
        int idLoan = borrowerWithRequest("5510000025", "Julia");
        TestApp.backend.setLoanStatus(idLoan, "Negotiated", null);
        LoanDetailFragment fragment = detail(openRow(myLoans((MainActivity) logIn("5510000025")), idLoan));
        fragment.requireView().findViewById(R.id.btnAcceptLoan).performClick();
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(ContractReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("acceptLoan", next.getStringExtra("action"));
        Activity contract = Driver.launch(next);
        WebView page = contract.findViewById(R.id.webView);
        String html = Driver.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(page).getLastLoadDataWithBaseURL().data, WAIT);
        // the total sent is the loan's (amount, commission and interest), which its payments add up to
        String total = money(fragment.viewModel.getDetail().getTotalDue());
        assertTrue(html, html.contains("$2,000.00") && html.contains("Total a pagar: " + total));
        contract.findViewById(R.id.btnContinue).performClick();

        ContractSignatureActivity signature = (ContractSignatureActivity) Driver.launch(Driver.nextStarted(WAIT));
        Bitmap drawn = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.BLACK);
        ((SignaturePad) signature.findViewById(R.id.signature_pad)).setSignatureBitmap(drawn);
        signature.findViewById(R.id.btnSign).performClick();
        // The signing modal is found by its password field, and the password is entered before
        // confirming.
        Dialog modal = dialogWith(R.id.txtPassword);
        ((EditText) modal.findViewById(R.id.txtPassword)).setText("Prueba123");
        modal.findViewById(R.id.btnConfirm).performClick();
        next = Driver.nextStarted(WAIT);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TestApp.backend.describeLoan(idLoan).startsWith("status=Approved"));
    }

    /**
     * The borrower opens the request and sees the request title, a cancel button and no approve
     * button. The total's alert lists the amount and the backend's commission. Cancelling after
     * the confirmation returns to the home on tab 0 with the loan Canceled.
     */
    @Test
    public void theBorrowerOpensTheRequestFromMyLoansSeesItsAmountsAndCancelsIt() {
        int idLoan = borrowerWithRequest("5510000021", "Diana");
        Activity tabs = openRow(myLoans((MainActivity) logIn("5510000021")), idLoan);
        assertEquals(tabs.getString(R.string.lblRequestDetail), ((TextView) tabs.findViewById(R.id.lblToolbar)).getText().toString());
        LoanDetailFragment fragment = detail(tabs);
        LoanDetail loan = fragment.viewModel.getDetail();
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnCancelLoanRequest).getVisibility());
        assertEquals("the employer reviews it", View.GONE, root.findViewById(R.id.btnAcceptLoanRequest).getVisibility());

        // the total explained: amount, interest and commission from the backend
        root.findViewById(R.id.lblTotalToPay).performClick();
        String total = LoginTest.alertText();
        assertTrue(total, total.contains("$2,000.00"));
        // The commission goes through money, so the check follows whatever amount the backend gave
        // this request.
        assertTrue(total, total.contains(money(loan.getCommissionAmount())));

        root.findViewById(R.id.btnCancelLoanRequest).performClick();
        Dialog confirm = dialogWith(R.id.btnConfirm);
        // The confirmation body is the cancel message formatted with the loan's company name.
        assertEquals(String.format(tabs.getString(R.string.lblAreYouSureCancelLoanRequest), loan.getCompany().getName()), text(confirm, R.id.txtAlertBody));
        confirm.findViewById(R.id.btnConfirm).performClick();
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("tab", -1));
        assertTrue(TestApp.backend.describeLoan(idLoan).startsWith("status=Canceled"));
    }

    /**
     * The employer opens a request and its payments tab: six rows, all Pending, whose amounts add
     * up to the detail's total due within 0.05.
     */
    @Test
    public void theEmployerOpensARequestAndItsPaymentsTabListsTheSchedule() {
        int idLoan = borrowerWithRequest("5510000022", "Emilio");
        Activity tabs = employerOpens(idLoan);
        LoanDetailFragment fragment = detail(tabs);
        // The view model's repository holds the id openRow matched, as a string.
        assertEquals(String.valueOf(idLoan), fragment.viewModel.getLoanRepository().getIdLoan());

        ((ViewPager) tabs.findViewById(R.id.viewPagerLoanDetail)).setCurrentItem(1);
        // Page 1 is the payments tab, selected just before its view is awaited.
        RecyclerView payments = page(tabs, R.id.viewPagerLoanDetail, 1).findViewById(R.id.rcvPayments);
        Driver.await(() -> payments.getAdapter() != null ? true : null, WAIT);
        List<PaymentRecord> rows = field(payments.getAdapter(), "items");
        assertEquals(6, rows.size());
        double sum = 0;
        for (PaymentRecord r : rows) {
            sum += r.getAmount();
            assertEquals("Pending", r.getStatus());
        }
        assertEquals(fragment.viewModel.getDetail().getTotalDue(), sum, 0.05);
    }

    /**
     * The simulator on the seeded borrower's home is awaited until it shows 6 payments, and its
     * total is read. Its payments link opens a schedule of six rows numbered 1 to 6, each a sixth
     * of that total.
     */
    @Test
    public void theSimulatorsPaymentsOpenTheScheduleOfWhatWillBePaid() {
        MainActivity home = (MainActivity) logIn("5510000001");
        page(home, R.id.viewPagerMain, 0).findViewById(R.id.btnShowSimulator).performClick();
        View sim = page(home, R.id.viewPagerMain, 2);
        Driver.await(() -> "6".equals(((TextView) sim.findViewById(R.id.txtNumberPayments)).getText().toString()) ? true : null, WAIT);
        // The total text loses its $ and commas before parsing, so $2,320.00 becomes 2320.00.
        double total = Double.parseDouble(((TextView) sim.findViewById(R.id.txtTotalToPay)).getText().toString().replaceAll("[$,]", ""));
        sim.findViewById(R.id.llyPayments).performClick();
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(LoanPaymentsActivity.class.getName(), next.getComponent().getClassName());
        Activity schedule = Driver.launch(next);
        RecyclerView list = schedule.findViewById(R.id.rvPayments);
        List<Payment> rows = field(list.getAdapter(), "items");
        assertEquals(6, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i + 1, rows.get(i).getNumber());
            // Each row equals the total divided by 6 within 0.01; a total of 1200 needs 200 in
            // every row.
            assertEquals("no partial first payment: equal parts of the total", total / 6, rows.get(i).getAmount(), 0.01);
        }
    }
}

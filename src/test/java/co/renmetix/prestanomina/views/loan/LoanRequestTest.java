/*
 * Robolectric test of a whole loan request from the home's add button until it is sent: terms,
 * purpose, account, video, contract and signature, then the home's loans tab showing it. The same
 * file holds the helpers the other loan tests import statically. newEmployee seeds the TestApp
 * backend, and logIn runs InitActivity and the login screens to a MainActivity whose pager has its
 * adapter. next asks Driver.nextStarted for the intent a click started, checks its class and
 * launches it with Driver.launch, so every step must first trigger the start it expects. The
 * Driver.await lambdas return null to keep waiting and a value to stop, and settle runs after each
 * test to drain late main-looper work.
 */
package co.renmetix.prestanomina.views.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.databinding.LoanSummaryBinding;
import app.loans.MainLoansFragment;
import app.ui.loan.BorrowerAdapter;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.clabe.ClabeActivity;
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity;
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity;
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity;
import co.renmetix.prestanomina.views.loan.step1_company.LoanCompanyActivity;
import co.renmetix.prestanomina.views.loan.step2_description.LoanDescActivity;
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity;
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity;
import co.renmetix.prestanomina.views.loan.video.LoanVideoCamera2Activity;
import co.renmetix.prestanomina.views.init.InitActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import com.google.firebase.storage.FirebaseStorage;
import java.io.File;
import java.nio.file.Files;
import loan.GetLoans;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;

/** The loan request from the home's add button: company, category, terms, purpose, account, video, contract, signature. */
@RunWith(RobolectricTestRunner.class)
public class LoanRequestTest {

    /**
     * The limit passed to every Driver wait in these tests.
     */
    static final long WAIT = 15000;

    /** A new employee (monthly salary, paid fortnightly) of the companies, with the documents validated; its id. */
    static String newEmployee(String phone, double salary, int... companies) {
        // The password stored here is the one logIn and the signature step type.
        String id = TestApp.backend.addUser("Employee", phone, 1, "Prueba123", true, "Lucía");
        for (int company : companies) {
            // Only company 1 gets an account number, the one the confirm step later shows; other
            // companies get an empty one.
            TestApp.backend.addEmployee(id, company, salary, "Fortnightly", company == 1 ? "012180001111222233" : "", "Banco de Prueba");
        }
        for (String document : new String[] {"identification", "address", "account"}) {
            // Each of the three documents is marked Validated.
            TestApp.backend.setDocumentStatus(id, document, "Validated");
        }
        return id;
    }

    /** Starts the app (its start-up route keeps the storage folder), logs in through the login screens: the home, once built. */
    static MainActivity logIn(String phone) {
        Robolectric.buildActivity(InitActivity.class).setup();
        // Consumes whatever InitActivity started, so the next nextStarted reads the login's own
        // intent.
        Driver.nextStarted(WAIT);  // the onboarding, or the home of a session still open
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), "Prueba123");
        MainActivity main = (MainActivity) Driver.launch(home);
        ViewPager pager = main.findViewById(R.id.viewPagerMain);
        // Returns only once the pager's adapter is set, so callers can pick tabs.
        Driver.await(pager::getAdapter, WAIT);
        return main;
    }

    /** Lays a list out on a phone-sized screen and clicks its row. */
    static void clickRow(RecyclerView list, int position) {
        // Lays out at least position + 1 rows, so the holder at that position exists before its
        // click.
        laidOut(list, position + 1).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The list once it holds that many rows, laid out on a phone-sized screen. */
    static RecyclerView laidOut(RecyclerView list, int rows) {
        // Waits until the adapter holds enough items, then measures and lays out at exactly
        // 1080x1920. A RecyclerView creates holders only on layout, so without this
        // findViewHolderForAdapterPosition gives null.
        Driver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows ? true : null, WAIT);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Lets the answers still on their way reach the screens of this test (the home's loaders keep
     * going for a while after a screen is left), so none lands in the next test.
     */
    @After
    public void settle() {
        // Three seconds of idling the main looper every 20 ms. An interrupt becomes an assertion
        // failure rather than leaving the loop early.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    static Activity next(Class<?> expected) {
        Intent intent = Driver.nextStarted(WAIT);
        // Fails with both class names when a different screen was started.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Driver.launch(intent);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The figure in the row of the confirm step's summary that the label heads. */
    static String beside(Activity screen, String label) {
        // Scans the summary's direct children and skips any that are not groups. It matches the
        // first child's text to the label and returns the last child's text. When no row matches
        // it throws, so a renamed label fails loudly.
        ViewGroup summary = screen.findViewById(R.id.includeLoanKardex);
        for (int i = 0; i < summary.getChildCount(); i++) {
            if (!(summary.getChildAt(i) instanceof ViewGroup)) continue;
            ViewGroup row = (ViewGroup) summary.getChildAt(i);
            if (label.equals(((TextView) row.getChildAt(0)).getText().toString())) {
                return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** A front camera that records 640x480, as the device gives it. */
    static void frontCamera() {
        // Builds a front-facing camera with sensor orientation 270 and one PRIVATE 640x480 stream.
        // Its minimum frame duration of 33333333 ns is about 30 frames a second.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        int format = ImageFormat.PRIVATE;
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(
                new StreamConfiguration[] {new StreamConfiguration(format, 640, 480, false)},
                new StreamConfigurationDuration[] {new StreamConfigurationDuration(format, 640, 480, 33333333L)},
                new StreamConfigurationDuration[] {new StreamConfigurationDuration(format, 640, 480, 0L)},
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Registered as camera "1", and camera and audio permissions are granted; the test calls
        // this before launching the video screen.
        shadowOf(manager).addCamera("1", characteristics);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void anEmployeeAsksForALoanFromTheHomeAndTheHomeShowsIt() throws Exception {
        // With two companies the add button opens the company list first.
        String id = newEmployee("5510000011", 20500, 1, 2);
        MainActivity home = logIn("5510000011");
        shadowOf(home).clickMenuItem(R.id.nav_add);

        // two companies: choose the first; it has two loan products: choose "Quincenal"
        Activity company = next(LoanCompanyActivity.class);
        clickRow(company.findViewById(R.id.rvCompanies), 0);
        Activity category = next(LoanCategoryActivity.class);
        RecyclerView products = laidOut(category.findViewById(R.id.rvCategories), 1);
        LoanSummaryBinding available = DataBindingUtil.getBinding(products.findViewHolderForAdapterPosition(0).itemView);
        // Binding position 0 after laidOut confirms an available product hides the info icon.
        assertEquals("an available product shows no info icon", View.GONE, available.imgAction.getVisibility());
        clickRow(products, 0);

        // terms: 4000 at 2% plus IVA, in 6 fortnightly payments
        LoanTermsActivity terms = (LoanTermsActivity) next(LoanTermsActivity.class);
        ((EditText) terms.findViewById(R.id.txtLoanAmount)).setText("4000");
        // 2% of 4000 is 80, and 80*1.16 is 92.80.
        assertEquals("$92.80", text(terms, R.id.txtCommissions));
        assertEquals("6", text(terms, R.id.txtNumberPayments));
        assertEquals("$4,092.80", text(terms, R.id.txtTotalRequest));
        // The shown interest is kept to compare with the confirm step's summary.
        String interest = text(terms, R.id.txtInterestAmount);
        terms.findViewById(R.id.btnContinueAccount).performClick();

        // purpose from the backend, and a description
        LoanDescActivity desc = (LoanDescActivity) next(LoanDescActivity.class);
        Spinner reason = desc.findViewById(R.id.spnReason);
        // Waits for more than two purposes so index 2 exists; the idle below lets the selection
        // listener run.
        Driver.await(() -> reason.getAdapter() != null && reason.getAdapter().getCount() > 2 ? true : null, WAIT);
        reason.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) desc.findViewById(R.id.txtDescription)).setText("Consulta con el especialista");
        desc.findViewById(R.id.btnContinueTerms).performClick();

        // confirm: the account the money goes to, then both answers yes
        LoanConfirmActivity confirm = (LoanConfirmActivity) next(LoanConfirmActivity.class);
        // The account and purpose arrive from the backend after launch, so each is awaited before
        // it is checked.
        Driver.await(() -> text(confirm, R.id.txtAccount).isEmpty() ? null : true, WAIT);
        assertEquals("Banco de Prueba", text(confirm, R.id.txtBankName));
        assertEquals("012180001111222233", text(confirm, R.id.txtAccount));
        Driver.await(() -> text(confirm, R.id.txtPurpose).isEmpty() ? null : true, WAIT);
        assertEquals("Gastos médicos", text(confirm, R.id.txtPurpose));
        // the summary shows each figure beside the label the terms gave it
        assertEquals("$4,000.00", beside(confirm, "Recibes"));
        assertEquals("$92.80", beside(confirm, "Comisión"));
        assertEquals("$4,092.80", beside(confirm, "Total solicitado"));
        assertEquals(interest, beside(confirm, "Intereses"));
        assertEquals("6", beside(confirm, "Pagos"));
        // the product's commission, and the CLABE help
        confirm.findViewById(R.id.imgCommissionLAF).performClick();
        // The product's rate is shown as "2.0%" with the commission just computed.
        assertEquals(String.format(confirm.getString(R.string.lblCommissionsExplanation), "2.0%", "$92.80"), LoginTest.alertText());
        confirm.findViewById(R.id.btnClabeInfo).performClick();
        // The help screen's intent is only read, so the confirm screen stays the one being
        // clicked.
        assertEquals(ClabeActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
        confirm.findViewById(R.id.optValidAccountYes).performClick();
        confirm.findViewById(R.id.optAuthorizeYes).performClick();
        confirm.findViewById(R.id.btnSendLoan).performClick();

        // video: the front camera records; the display hands the preview surface over
        frontCamera();
        LoanVideoCamera2Activity video = (LoanVideoCamera2Activity) next(LoanVideoCamera2Activity.class);
        TextureView texture = video.findViewById(R.id.texture);
        // The host draws nothing, so a surface is set and its listener called by hand; the capture
        // session then opens and is awaited.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        Driver.await(video::getCaptureSession, WAIT);
        video.findViewById(R.id.btnRecord).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The record button stays selected while recording; the second click stops it and enables
        // next.
        assertTrue(video.findViewById(R.id.btnRecord).isSelected());
        video.findViewById(R.id.btnRecord).performClick();
        assertTrue(video.findViewById(R.id.btnNext).isEnabled());
        // the file the recorder wrote (the host's recorder writes no frames)
        File recorded = new File(Uri.parse(video.viewModel.getRecordingState().getRequestVideo()).getPath());
        Files.write(recorded.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        video.findViewById(R.id.btnNext).performClick();

        // the contract for these amounts, then the signature confirmed with the password
        ContractReadActivity contract = (ContractReadActivity) next(ContractReadActivity.class);
        WebView page = contract.findViewById(R.id.webView);
        // Waits until the page has been given HTML through loadDataWithBaseURL and returns that
        // HTML.
        String html = Driver.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(page).getLastLoadDataWithBaseURL().data, WAIT);
        assertTrue(html, html.contains("Monto del préstamo: $4,000.00"));
        contract.findViewById(R.id.btnContinue).performClick();

        ContractSignatureActivity signature = (ContractSignatureActivity) next(ContractSignatureActivity.class);
        View pad = signature.findViewById(R.id.signature_pad);
        // The pad is laid out at 800x400 so the touches fall inside it. The stroke goes down at
        // (100,100), moves from x 110 to 380 in steps of 30 with y = 100 + x/4 (110 gives 127.5),
        // and lifts at (400,200).
        pad.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 800, 400);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        for (int x = 110; x < 400; x += 30) touch(pad, MotionEvent.ACTION_MOVE, x, 100 + x / 4f);
        touch(pad, MotionEvent.ACTION_UP, 400, 200);
        assertTrue(signature.findViewById(R.id.btnSign).isEnabled());
        signature.findViewById(R.id.btnSign).performClick();
        // a wrong password is told and the request waits; the right one sends it
        Dialog modal = ShadowDialog.getLatestDialog();
        ((EditText) modal.findViewById(R.id.txtPassword)).setText("Otra12345");
        modal.findViewById(R.id.btnConfirm).performClick();
        // Waits for a dialog other than the password one that is not a progress dialog and is
        // showing, which is the alert for the wrong password.
        Driver.await(() -> ShadowDialog.getLatestDialog() != modal && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing() ? true : null, WAIT);
        assertEquals(signature.getString(R.string.lblIncorrectPassword), LoginTest.alertText());
        // Signing again opens a fresh password dialog; the right password sends the request.
        signature.findViewById(R.id.btnSign).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.txtPassword)).setText("Prueba123");
        again.findViewById(R.id.btnConfirm).performClick();

        // the request is sent: the home again, whose loans tab shows it with the amounts sent
        MainActivity after = (MainActivity) next(MainActivity.class);
        ViewPager pager = after.findViewById(R.id.viewPagerMain);
        Driver.await(pager::getAdapter, WAIT);
        // Index 3 is the loans tab; the idle lets the pager attach it before its fragment is read.
        pager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MainLoansFragment loans = (MainLoansFragment) ((app.loans.ui.FragmentTabsAdapter) pager.getAdapter()).getFragment(3);
        // Waits first for the fragment's view and then for items, since the loans load after the
        // tab is shown.
        RecyclerView list = Driver.await(() -> loans.getView() == null ? null : loans.getView().findViewById(R.id.rcvMainLoans), WAIT);
        Driver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? true : null, WAIT);
        // The first item is taken as the request just sent, checked by status, amount and payment
        // count.
        GetLoans sent = ((BorrowerAdapter) list.getAdapter()).getItems().get(0);
        assertEquals("Request", sent.getStatus());
        assertEquals(4000f, sent.getAmount(), 0f);
        assertEquals(Integer.valueOf(6), sent.getPayments());
        // the video went to storage, under the user's folder
        assertTrue(signature.getVideoRoute(), signature.getVideoRoute().startsWith("test-storage/uploads//request-loan-video/" + id + "/"));
        // Asking for a download URL and waiting for success shows the file exists at that route in
        // storage.
        com.google.android.gms.tasks.Task<Uri> stored = FirebaseStorage.getInstance().getReference().child(signature.getVideoRoute()).getDownloadUrl();
        Driver.await(() -> stored.isComplete() ? true : null, WAIT);
        assertTrue(stored.isSuccessful());
    }
}

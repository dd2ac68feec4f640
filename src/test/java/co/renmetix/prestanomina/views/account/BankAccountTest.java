package co.renmetix.prestanomina.views.account;

import static co.renmetix.prestanomina.views.user.OfficialIdTest.WAIT;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.logIn;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.newEmployee;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.open;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.Photos;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.account.add.AccountAddActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The bank account: the saved account, a CLABE with its balance file or a card, the checks, the upload and the sending. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankAccountTest {

    /**
     * Works for an EditText too, since EditText is a TextView.
     */
    static String text(AccountAddActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Unlike AddressTest's type, this does not idle the main looper after setting the text.
     */
    static void type(AccountAddActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Saves the form and confirms: the message shown when a check fails, else null once the screen closes. */
    static String save(AccountAddActivity screen) {
        // Remembered so that a dialog already on screen before the tap is not mistaken for one the
        // tap opened.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnSaveAccount).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        // A newly shown dialog without btnConfirm is read as a validation alert, and its message
        // is returned. Otherwise the latest dialog must be the confirmation.
        if (shown != before && shown.findViewById(R.id.btnConfirm) == null) return LoginTest.alertText();
        shown.findViewById(R.id.btnConfirm).performClick();
        // Driver.await throws AssertionError if the form does not start finishing within WAIT.
        Driver.await(() -> screen.isFinishing() ? true : null, WAIT);
        return null;
    }

    @Test
    public void theSavedClabeIsSentAgainWithABalanceFilePhoto() {
        Photos.setUp();
        String id = newEmployee("5582000031", "Elena");
        // Registers employee data whose last two values are the bank name and CLABE asserted
        // below.
        TestApp.backend.addEmployee(id, 1, 15000, "Fortnightly", "002180001234567890", "Banco de Prueba");
        MainActivity home = logIn("5582000031");
        AccountAddActivity form = (AccountAddActivity) open(home.findViewById(R.id.btnAccount));
        // The form fills in after a backend answer, so the test waits for the bank field to become
        // non-empty.
        Driver.await(() -> text(form, R.id.txtBank).isEmpty() ? null : true, WAIT);
        assertEquals("Banco de Prueba", text(form, R.id.txtBank));
        // Non-digits are stripped so that only the digits are compared, whatever separators the
        // field shows.
        assertEquals("002180001234567890", text(form, R.id.txtClabe).replaceAll("[^0-9]", ""));

        // Changing the bank of a saved CLABE makes the balance file photo required, as the next
        // save shows.
        type(form, R.id.txtBank, "Banco Nuevo");
        assertEquals(form.getString(R.string.errBalanceFileRequired), save(form));
        form.findViewById(R.id.llyBalanceFile).performClick();
        Photos.chooseOrigin(R.id.llyTakePicture);
        // The cropped file is deleted right away, so the later upload cannot read it; delete
        // returning true proves the file existed.
        assertTrue(new java.io.File(Photos.takeAndCrop(form, 0xFFDDDDDD).getPath()).delete());
        // Not save(), because the upload error keeps the form open. The test clicks confirm itself
        // and waits for an alert with a message.
        form.findViewById(R.id.btnSaveAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return message != null && message.getText().length() > 0 ? true : null;
        }, WAIT);
        assertEquals("the picture is gone before the upload", form.getString(R.string.lblErrorToUploadPhoto), LoginTest.alertText());

        form.findViewById(R.id.llyBalanceFile).performClick();
        Photos.chooseOrigin(R.id.llyTakePicture);
        Photos.takeAndCrop(form, 0xFFEEEEEE);
        // imgIcon turns INVISIBLE once a balance file picture is attached.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.imgIcon).getVisibility());
        assertEquals(null, save(form));

        // Expected storage path: the session's storage dir, then users, the employee id and
        // balance-file.jpg.
        String route = App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" + id + "/balance-file.jpg";
        stored(route);
        AccountAddActivity again = (AccountAddActivity) Driver.launch(new Intent(home, AccountAddActivity.class));
        Driver.await(() -> text(again, R.id.txtBank).isEmpty() ? null : true, WAIT);
        assertEquals("Banco Nuevo", text(again, R.id.txtBank));
        // The reopened form holds the stored route as its pending value.
        assertEquals(route, again.getPendingValue());
        ImageView balance = again.findViewById(R.id.imgBalanceFile);
        // Waits for the stored picture to load into imgBalanceFile; after that, imgIcon is GONE
        // rather than INVISIBLE.
        Driver.await(() -> balance.getDrawable(), WAIT);
        assertEquals("the stored file is shown", View.GONE, again.findViewById(R.id.imgIcon).getVisibility());
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsCropped() {
        Photos.setUp();
        newEmployee("5582000033", "Gisela");
        logIn("5582000033").findViewById(R.id.btnAccount).performClick();
        ActivityController<AccountAddActivity> controller = Robolectric.buildActivity(AccountAddActivity.class, Driver.nextStarted(WAIT)).setup();
        controller.get().findViewById(R.id.llyBalanceFile).performClick();
        Photos.chooseOrigin(R.id.llyTakePicture);
        // recreate returns a new instance, and the camera is answered on it. The test therefore
        // passes only if the crop screen still opens after recreation.
        AccountAddActivity form = controller.recreate().get();  // e.g. turned while the camera is in front
        assertNotNull(Photos.takeAndCrop(form, 0xFFDDDDDD));
        assertEquals(View.INVISIBLE, form.findViewById(R.id.imgIcon).getVisibility());
    }

    @Test
    public void theChecksNameTheFieldAndACardIsSentWhenTheyPass() {
        String id = newEmployee("5582000032", "Fabio");
        MainActivity home = logIn("5582000032");
        AccountAddActivity form = (AccountAddActivity) open(home.findViewById(R.id.btnAccount));
        // Waits until no dialog is showing, or until the form is destroyed.
        Driver.await(() -> form.isDestroyed() || ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? true : null, WAIT);
        // it opens in CLABE mode: the CLABE fields and the way to a card, not the card fields
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtClabe).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnRegisterBankAccount).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btnRegisterClabe).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.txtCardNumber).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.txtCardNumberConfirmation).getVisibility());

        assertEquals(form.getString(R.string.errBankNameRequired), save(form));
        // Only checks that the failed bank field has a background; its look is not compared.
        assertNotNull(form.findViewById(R.id.txtBank).getBackground());
        type(form, R.id.txtBank, "Banco de Prueba");
        // 17 digits, one short of the 18-digit CLABE in the first test, so the length check fails.
        type(form, R.id.txtClabe, "00218000123456789");
        assertEquals(form.getString(R.string.errInterbankNumberLenght), save(form));

        form.findViewById(R.id.btnRegisterBankAccount).performClick();
        // Card mode hides the balance file row, which is why this test needs no Photos.setUp.
        assertEquals(View.GONE, form.findViewById(R.id.llyBalanceFile).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtCardNumber).getVisibility());
        type(form, R.id.txtCardNumber, "4152313800001111");
        // Differs from the card number in its last four digits, so only the confirmation check
        // fails.
        type(form, R.id.txtCardNumberConfirmation, "4152313800002222");
        assertEquals(form.getString(R.string.errCardNumberConfirmationInvalid), save(form));
        type(form, R.id.txtCardNumberConfirmation, "4152313800001111");
        assertEquals(null, save(form));

        AccountAddActivity again = (AccountAddActivity) Driver.launch(new Intent(home, AccountAddActivity.class));
        Driver.await(() -> text(again, R.id.txtBank).isEmpty() ? null : true, WAIT);
        assertEquals("4152313800001111", text(again, R.id.txtCardNumber).replaceAll("[^0-9]", ""));
        // After a card is saved, the reopened form shows the card number and an empty CLABE.
        assertTrue(text(again, R.id.txtClabe).isEmpty());
    }
}

/*
 * Tests of the payroll receipt screens, built on OfficialIdTest's login, open and WAIT helpers and
 * on Photos for choosing pictures. Native graphics mode is used, so the bitmaps the photos produce
 * are real. One test fills the add form with an employee number and three photos, saves, and
 * reopens it to see everything loaded back from storage. The other replaces a rejected receipt
 * through the update form and checks what the list then shows.
 */
package co.renmetix.prestanomina.views.payroll_receipt;

import static co.renmetix.prestanomina.views.user.OfficialIdTest.WAIT;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.logIn;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.Photos;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity;
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Payroll receipts: the budget key and the saved receipts, up to three photos sent with the employee number; a rejected receipt replaced. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayrollReceiptTest {

    static void waitForLoads() {
        // Loading is over once no dialog exists or the latest one is no longer showing.
        Driver.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? true : null, WAIT);
    }

    /** Saves and confirms: the message shown when a check fails, else null once the screen closes. */
    public static String save(Activity screen) {
        Dialog before = ShadowDialog.getLatestDialog();
        // A click that fails a check shows an alert with no confirm button, and its message is
        // returned.
        screen.findViewById(R.id.btnSave).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != before && shown.findViewById(R.id.btnConfirm) == null) return LoginTest.alertText();
        // Otherwise the latest dialog is the confirmation, and the save counts as done once the
        // screen is finishing.
        shown.findViewById(R.id.btnConfirm).performClick();
        Driver.await(() -> screen.isFinishing() ? true : null, WAIT);
        return null;
    }

    static void shownFromStorage(Activity screen, int icon) {
        // The placeholder icon is hidden once the stored image is shown, so GONE marks a loaded
        // slot.
        Driver.await(() -> screen.findViewById(icon).getVisibility() == View.GONE ? true : null, WAIT);
    }

    @Test
    public void threeReceiptPhotosAreSentWithTheEmployeeNumberAndShownFromStorageAfter() {
        Photos.setUp();
        MainActivity home = logIn("5510000005");
        JalleRioActivity form = (JalleRioActivity) open(home.findViewById(R.id.btnJalleRio));
        waitForLoads();
        // With nothing filled in, the empty employee number is the failure reported.
        assertEquals(form.getString(R.string.errEmployeeNumberRequired), save(form));
        ((EditText) form.findViewById(R.id.txtEmployeeNumber)).setText("77");

        // Slots 1 and 3 come from the gallery and slot 2 from the camera, each in its own colour.
        form.findViewById(R.id.llyJalleRioFile).performClick();
        Photos.chooseOrigin(R.id.llySelectReel);
        Photos.pickAndCrop(form, "recibo-1", 0xFFDDEEFF);
        form.findViewById(R.id.llyJalleRioFile2).performClick();
        Photos.chooseOrigin(R.id.llyTakePicture);
        Photos.takeAndCrop(form, 0xFFEEDDFF);
        form.findViewById(R.id.llyJalleRioFile3).performClick();
        Photos.chooseOrigin(R.id.llySelectReel);
        Photos.pickAndCrop(form, "recibo-3", 0xFFFFEEDD);
        // A chosen photo hides its slot's placeholder icon.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.imgIconJalleRio3).getVisibility());
        assertEquals(null, save(form));

        // A fresh add screen shows the saved number and loads all three photos from storage.
        JalleRioActivity again = (JalleRioActivity) Driver.launch(new Intent(home, JalleRioActivity.class));
        waitForLoads();
        assertEquals("77", ((TextView) again.findViewById(R.id.txtEmployeeNumber)).getText().toString());
        shownFromStorage(again, R.id.imgIconJalleRio);
        shownFromStorage(again, R.id.imgIconJalleRio2);
        shownFromStorage(again, R.id.imgIconJalleRio3);
        assertFalse("a sent receipt is not replaced here", again.findViewById(R.id.llyJalleRioFile3).isEnabled());
    }

    @Test
    public void aRejectedReceiptIsReplacedByANewPhoto() {
        Photos.setUp();
        MainActivity home = logIn("5510000006");
        // For this account the receipt button opens the update form, with the employee number 88
        // loaded from the backend.
        UpdateJalleRioActivity form = (UpdateJalleRioActivity) open(home.findViewById(R.id.btnJalleRio));
        TextView employeeNumber = form.findViewById(R.id.txtEmployeeNumber);
        Driver.await(() -> employeeNumber.getText().length() > 0 ? true : null, WAIT);
        assertEquals("88", employeeNumber.getText().toString());

        // Only the third slot is replaced by a new gallery photo.
        form.findViewById(R.id.llyJalleRioFile3).performClick();
        Photos.chooseOrigin(R.id.llySelectReel);
        Photos.pickAndCrop(form, "recibo-nuevo", 0xFFCCDDEE);
        assertEquals(null, save(form));

        JalleRioActivity list = (JalleRioActivity) Driver.launch(new Intent(home, JalleRioActivity.class));
        // The second slot loads from storage, but the first keeps its icon and an image-loading
        // error is shown.
        shownFromStorage(list, R.id.imgIconJalleRio2);
        assertEquals("the rejected receipt's file is not in storage", View.VISIBLE, list.findViewById(R.id.imgIconJalleRio).getVisibility());
        assertEquals(list.getString(R.string.lblErrorLoadingImage), LoginTest.alertText());
    }
}

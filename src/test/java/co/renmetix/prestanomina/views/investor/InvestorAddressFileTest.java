/*
 * Drives an investor's proof-of-address upload. Login routes to the investor home, the
 * address-file form is opened on top of it, and a camera photo is taken and cropped through
 * Photos. The save confirmation then uploads and sends it. The test checks that the image exists
 * at the per-user storage path, and that the home's second page shows the validating message in
 * place of the upload button. Native graphics mode runs the bitmap work of the crop step with real
 * rendering.
 */
package co.renmetix.prestanomina.views.investor;

import static co.renmetix.prestanomina.views.user.OfficialIdTest.WAIT;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.Photos;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.user.OfficialIdTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The investor's proof of address: the photo source chosen, confirmed, uploaded and sent, then shown as being validated. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvestorAddressFileTest {

    @Test
    public void theInvestorsAddressFileIsTakenFromTheCameraUploadedAndSent() {
        Photos.setUp();
        String id = TestApp.backend.addUser("Investor", "5530000011", 1, "Prueba123", true, "Irene");
        OfficialIdTest.startApp();
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone("5530000011", false)), "Prueba123");
        // The investor role must route the login to MelbeRiaActivity; the home is launched next so
        // the form has a real parent activity.
        assertEquals(MelbeRiaActivity.class.getName(), home.getComponent().getClassName());

        // as the investor home's address-file button (LoansFragment) opens it
        AddressFileActivity form = (AddressFileActivity) Driver.launch(new Intent(Driver.launch(home), AddressFileActivity.class));
        // Save starts disabled and becomes enabled only once a picture has been taken and cropped.
        assertFalse(form.findViewById(R.id.btnSave).isEnabled());
        form.findViewById(R.id.btnAddressFile).performClick();
        Photos.chooseOrigin(R.id.llyTakePicture);
        Photos.takeAndCrop(form, 0xFFDDFFDD);
        assertTrue(form.findViewById(R.id.btnSave).isEnabled());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.imgAddressFile).getVisibility());

        form.findViewById(R.id.btnSave).performClick();
        // Save does not upload directly; it first shows a confirmation dialog, whose title is
        // checked before confirming.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.lblSendImage),
                ((android.widget.TextView) confirm.findViewById(R.id.txtAlertTitle)).getText().toString());
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Confirming uploads the image and returns to the investor home, which is awaited because
        // the upload is asynchronous.
        Intent back = Driver.nextStarted(WAIT);
        assertEquals(MelbeRiaActivity.class.getName(), back.getComponent().getClassName());
        // The expected object sits under the configured storage folder, then users, the id addUser
        // returned, and address-file.jpg.
        stored(App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" + id + "/address-file.jpg");
        // the home's available loans now say the proof is being validated
        View available = InvestorHomeTest.page((MelbeRiaActivity) Driver.launch(back), 1);
        android.widget.TextView message = available.findViewById(R.id.lblConfirmAddressMessage);
        // The page loads its validation state after launch, so the message is polled until it
        // matches; only then is the upload button expected to be GONE.
        Driver.await(() -> message.getText().toString().equals(form.getString(R.string.lblWeAreValidatingYourAddress)) ? true : null, WAIT);
        assertEquals(View.GONE, available.findViewById(R.id.btnAddressFile).getVisibility());
    }
}

package co.renmetix.prestanomina.views.address;

import static co.renmetix.prestanomina.views.user.OfficialIdTest.WAIT;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.logIn;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.newEmployee;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.open;
import static co.renmetix.prestanomina.views.user.OfficialIdTest.stored;
import static co.renmetix.prestanomina.views.payroll_receipt.PayrollReceiptTest.save;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.Photos;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.address.add.AddressAddActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.user.OfficialIdTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The address: postal code lookup (or the state and city lists in SV), the proof photo, the upload, the sending and the reject reason. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest {

    static String text(AddressAddActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after each edit, so work the form posts in reaction, such as the
     * postal code lookup, gets going before the next step.
     */
    static void type(AddressAddActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits until no dialog is showing before the test touches the form.
     */
    static AddressAddActivity screenLoaded(MainActivity home) {
        AddressAddActivity form = (AddressAddActivity) open(home.findViewById(R.id.btnAddress));
        Driver.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? true : null, WAIT);
        return form;
    }

    @Test
    public void thePostalCodeFillsStateAndCityAndTheAddressIsSentWithItsProof() {
        Photos.setUp();
        String id = newEmployee("5583000041", "Gabriela");
        MainActivity home = logIn("5583000041");
        AddressAddActivity form = screenLoaded(home);
        assertEquals(View.GONE, form.findViewById(R.id.txtReasonReject).getVisibility());

        type(form, R.id.txtAddress, "Calle Durango 120");
        // A postal code the backend does not know brings up an alert, and the await below waits
        // for its message.
        type(form, R.id.txtPostalCode, "99999");
        Driver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return message != null && message.getText().length() > 0 ? true : null;
        }, WAIT);
        assertEquals("El código postal no existe", LoginTest.alertText());
        type(form, R.id.txtPostalCode, "06700");
        // A known code fills in state and city; the wait is on the city, the field checked last.
        Driver.await(() -> text(form, R.id.txtCity).isEmpty() ? null : true, WAIT);
        assertEquals("Ciudad de México", text(form, R.id.txtState));
        assertEquals("Cuauhtémoc", text(form, R.id.txtCity));
        // Checks run in order: the missing suburb is reported first, then the missing proof.
        assertEquals("Introduzca la colonia", save(form));
        type(form, R.id.txtSuburb, "Roma Norte");
        assertEquals("El comprobante de domicilio es requerido", save(form));

        form.findViewById(R.id.llyAddressFile).performClick();
        Photos.chooseOrigin(R.id.llySelectReel);
        // Answers the gallery with a fresh picture and runs the crop screen, which leaves the
        // cropped image on the form.
        Photos.pickAndCrop(form, "recibo-luz", 0xFFFFFFCC);
        assertEquals(null, save(form));
        // Passes the expected upload path, under the session's storage dir, to
        // OfficialIdTest.stored.
        stored(App.SessionStore.INSTANCE.getStorageConfig().getStorageDir() + "/users/" + id + "/address-file.jpg");

        // The backend marks the address document as rejected with a reason, and a freshly launched
        // form must show it in txtReasonReject.
        TestApp.backend.rejectDocument(id, "address", "El comprobante tiene más de tres meses");
        AddressAddActivity again = (AddressAddActivity) Driver.launch(new Intent(home, AddressAddActivity.class));
        TextView reason = again.findViewById(R.id.txtReasonReject);
        Driver.await(() -> reason.getVisibility() == View.VISIBLE ? true : null, WAIT);
        assertEquals("El comprobante tiene más de tres meses", reason.getText().toString());
    }

    @Test
    public void inElSalvadorStateAndCityAreChosenFromTheBackendsLists() {
        Photos.setUp();
        String id = TestApp.backend.addUser("Employee", "70000012", 2, "Prueba123", true, "Hugo");
        TestApp.backend.addEmployee(id, 3, 900, "Weekly", "", "");
        OfficialIdTest.startApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.lblCountryCode).performClick();
        // This user logs in with the second entry of the country list, picked here before the
        // phone is typed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) login.findViewById(R.id.txtPhone)).setText("70000012");
        login.findViewById(R.id.btnSignIn).performClick();
        // The password screen is the next started activity. enterPassword returns the intent for
        // home, which is launched and then awaited until the welcome label has text.
        Intent homeIntent = LoginTest.enterPassword(Driver.launch(Driver.nextStarted(WAIT)), "Prueba123");
        MainActivity home = (MainActivity) Driver.launch(homeIntent);
        Driver.await(() -> ((TextView) home.findViewById(R.id.lblWelcome)).getText().length() > 0 ? true : null, WAIT);

        AddressAddActivity form = screenLoaded(home);
        // Here the postal code field is INVISIBLE, and state and city come from spinners instead.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.txtPostalCode).getVisibility());
        Spinner states = form.findViewById(R.id.spnState);
        Spinner cities = form.findViewById(R.id.spnCity);
        Driver.await(() -> states.getAdapter() != null ? true : null, WAIT);
        // Three entries: a hint row and two states from the backend.
        assertEquals("hint, San Salvador, La Libertad", 3, states.getAdapter().getCount());
        type(form, R.id.txtAddress, "Avenida Olímpica 3");
        type(form, R.id.txtSuburb, "Colonia Escalón");
        form.findViewById(R.id.llyAddressFile).performClick();
        Photos.chooseOrigin(R.id.llyTakePicture);
        Photos.takeAndCrop(form, 0xFFCCFFFF);
        // With address, suburb and photo given, the missing state is the first failure.
        assertEquals("Selecciona un departamento", save(form));

        // Choosing a state loads its cities, so the looper is idled and the city adapter is
        // awaited.
        states.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Driver.await(() -> cities.getAdapter() != null ? true : null, WAIT);
        assertEquals("hint, San Salvador, Mejicanos", 3, cities.getAdapter().getCount());
        assertEquals("Selecciona un municipio", save(form));
        // Index 0 is the hint, so index 2 is a real city and the save now passes.
        cities.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, save(form));
    }
}

/*
 * Tests the register status screen for a new user whose three documents are validated, rejected
 * and still validating. The statuses are set on the backend before login, so the screen shows them
 * once it loads. Only the rejected document opens its screen again, back is blocked, and Continue
 * opens the home.
 */
package co.renmetix.prestanomina.views.register_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.address.add.AddressAddActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The register status screen: each document's status from the backend; only a rejected one can be sent again. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStatusTest {

    /**
     * In milliseconds, for the Driver waits.
     */
    static final long WAIT = 15000;

    @Test
    public void theStatusesComeFromTheBackendAndOnlyARejectedDocumentOpensItsScreen() {
        // The statuses are set before logging in so the screen reads them on its first load.
        String id = TestApp.backend.addUser("Employee", "5560000001", 1, "Estado123", true, "Rita");
        TestApp.backend.setDocumentStatus(id, "identification", "Validated");
        TestApp.backend.setDocumentStatus(id, "address", "Rejected");
        TestApp.backend.setDocumentStatus(id, "account", "Validating");
        LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone("5560000001", false)), "Estado123");

        Activity status = Robolectric.buildActivity(RegisterStatusActivity.class).setup().get();
        TextView account = status.findViewById(R.id.txtAccountStatus);
        // The account status text filling in is taken as the sign that the statuses have loaded.
        Driver.await(() -> account.getText().length() > 0 ? true : null, WAIT);
        assertEquals(status.getString(R.string.lblValidated), ((TextView) status.findViewById(R.id.txtIdStatus)).getText().toString());
        assertEquals(status.getString(R.string.lblRejected), ((TextView) status.findViewById(R.id.txtAddressStatus)).getText().toString());
        assertEquals(status.getString(R.string.lblValidating), account.getText().toString());
        // A validated document cannot be sent again, while the rejected address shows its next
        // arrow.
        assertFalse(status.findViewById(R.id.btnId).isEnabled());
        assertEquals(View.VISIBLE, status.findViewById(R.id.imgNextAddress).getVisibility());

        // The rejected address opens the screen for adding an address.
        status.findViewById(R.id.btnAddress).performClick();
        assertEquals(AddressAddActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        status.onBackPressed();
        // Back does not close the screen while the Continue button is shown.
        assertFalse("back is blocked while Continue shows", status.isFinishing());
        // Continue opens the home.
        status.findViewById(R.id.btnNext).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }
}

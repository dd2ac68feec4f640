/*
 * Tests of the rules the home screens depend on: the text, colour and send state shown for each
 * payroll receipt status, how the loan simulator bounds its amount, and the fixed-installment
 * interest formula. Backend data is set through TestApp.backend before each login or launch, so
 * every screen reads the state the test prepared. The simulator checks create fresh validated
 * employees with chosen salaries, and the interest check calls LoanTextFormats directly against
 * the formula it writes out.
 */
package co.renmetix.prestanomina.views.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import app.loans.ui.LoanTextFormats;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the home screens rest on: payroll receipt states, the simulator's limits and the fixed-installment interest. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    static final long WAIT = EmployeeHomeTest.WAIT;

    @Test
    public void eachPayrollReceiptStateHasItsTextColourAndWhetherItCanBeSentAgain() {
        // the seeded government employee (user 2), whose budget key is an allowed one
        EmployeeHomeTest.logIn("5510000002", "Prueba123");
        // The backend id of the government employee logged in just above.
        String user = "2";
        // Each row holds a status, the expected text resource, the colour resource, whether the
        // send button is enabled, and the visibility of the validating message.
        Object[][] states = {
            // status, text, colour, can be sent again, "we are validating" message (all sent, none rejected)
            {"Invalid", R.string.lblInvalid, R.color.rosy_pink, false, View.GONE},
            {"Pending", R.string.lblIncompleged, R.color.rosy_pink, true, View.GONE},
            {"Standby", R.string.lblUpload, R.color.charcoal_grey, true, View.GONE},
            {"Validating", R.string.lblValidating, R.color.charcoal_grey, false, View.VISIBLE},
        };
        // The finally block puts the receipt back to Rejected even when an assertion fails, so the
        // last status set is not left behind.
        try {
            for (Object[] state : states) {
                TestApp.backend.setDocumentStatus(user, "payrollReceipt", (String) state[0]);
                // A new home is launched for each status because the status is read while the home
                // loads.
                MainActivity home = (MainActivity) Driver.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
                TextView receipt = home.findViewById(R.id.txtJalleRioStatus);
                // The status text stays empty until the load finishes, so a non-empty text marks
                // the point to check.
                Driver.await(() -> receipt.getText().length() > 0 ? true : null, WAIT);
                // The status string is used as the failure message, so a failing row names its
                // state.
                assertEquals(state[0].toString(), home.getString((Integer) state[1]), receipt.getText().toString());
                assertEquals(state[0].toString(), ContextCompat.getColor(home, (Integer) state[2]), receipt.getCurrentTextColor());
                assertEquals(state[0].toString(), state[3], home.findViewById(R.id.btnJalleRio).isEnabled());
                assertEquals(state[0].toString(), state[4], home.findViewById(R.id.lblValidatingMsg).getVisibility());
            }
        } finally {
            TestApp.backend.setDocumentStatus(user, "payrollReceipt", "Rejected");
        }
    }

    @Test
    public void theMostIsRoundedDownToTheStepAndBelowTheMinimumTheCapacityPanelReplacesTheCalculator() {
        // A salary of 12,345 gives a 30% capacity of 3,703.50, which the simulator rounds down to
        // $3,700.00.
        MainActivity home = validatedEmployee("5510000012", 12345);
        View sim = simulator(home);
        // A payment count of 6 shows the simulator has been filled in.
        Driver.await(() -> EmployeeHomeTest.text(sim, R.id.txtNumberPayments).equals("6") ? true : null, WAIT);
        assertEquals("30% of 12,345 is 3,703.50", "$3,700.00", EmployeeHomeTest.text(sim, R.id.txtRequestAmount));
        // The limits label joins the minimum of $1,000.00 with the rounded maximum.
        assertEquals(String.format(home.getString(R.string.lblYouCanRequestMinMaxAmount), "$1,000.00", "$3,700.00"),
                EmployeeHomeTest.text(sim, R.id.lblLoanLimits));

        // A salary of 3,000 gives 900, below the 1,000 minimum, so the capacity panel shows and
        // the calculator is hidden.
        MainActivity low = validatedEmployee("5510000013", 3000);
        View lowSim = simulator(low);
        Driver.await(() -> lowSim.findViewById(R.id.llyMaxCapacity).getVisibility() == View.VISIBLE ? true : null, WAIT);
        assertEquals("30% of 3,000 is below the minimum of 1,000", View.GONE, lowSim.findViewById(R.id.llyCalculator).getVisibility());
    }

    /**
     * Creates an employee paid fortnightly with the given salary and all three documents
     * validated, then logs in, so the simulator is open to them.
     */
    private static MainActivity validatedEmployee(String phone, double salary) {
        String id = TestApp.backend.addUser("Employee", phone, 1, "Prueba123", true, "Eva");
        TestApp.backend.addEmployee(id, 1, salary, "Fortnightly", "012180003333333333", "Banco de Prueba");
        for (String document : new String[] {"identification", "address", "account"}) {
            TestApp.backend.setDocumentStatus(id, document, "Validated");
        }
        return EmployeeHomeTest.logIn(phone, "Prueba123");
    }

    /**
     * The button on the first page brings up the simulator, and the views on the third page are
     * the ones checked.
     */
    private static View simulator(MainActivity home) {
        EmployeeHomeTest.page(home, 0).findViewById(R.id.btnShowSimulator).performClick();
        return EmployeeHomeTest.page(home, 2);
    }

    @Test
    public void theSecondCountrysInterestIsTheFixedInstallmentOneRaisedByTheTax() {
        // 180 in 4 weekly payments at 5% a month plus 13% IVA: i = 0.05 / 4 * 1.13 per week
        double i = 0.05 / 4 * 1.13;
        double expected = 180 * i / (1 - Math.pow(1 + i, -4)) * 4 - 180;
        // The 0.005 tolerance allows for the float arithmetic of the call against the double
        // formula here.
        assertEquals(expected, LoanTextFormats.Companion.calculateInterest(4, 5f, 4, 0.13f, 180f), 0.005);
        // With a zero rate the result must be exactly 0, since the tolerance is zero.
        assertEquals("no interest without a rate", 0f, LoanTextFormats.Companion.calculateInterest(4, 0f, 4, 0.13f, 180f), 0f);
    }
}

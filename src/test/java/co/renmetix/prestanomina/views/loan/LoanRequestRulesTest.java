/*
 * Robolectric tests that check the figures and limits the loan terms screen applies: commission
 * and interest per product and country, the minimum and rounded maximum amounts, and the disabled
 * look of product rows that are out of reach. They also check the payment schedule. Each test
 * seeds an employee with LoanRequestTest.newEmployee, logs in, and walks from the home's add
 * button with the shared helpers next, clickRow and laidOut, each of which waits for the screen
 * the previous click started. The helpers here add a login with a second country, dollar
 * formatting like the screens', and parsing of a shown amount back to a number.
 */
package co.renmetix.prestanomina.views.loan;

import static co.renmetix.prestanomina.views.loan.LoanRequestTest.WAIT;
import static co.renmetix.prestanomina.views.loan.LoanRequestTest.clickRow;
import static co.renmetix.prestanomina.views.loan.LoanRequestTest.logIn;
import static co.renmetix.prestanomina.views.loan.LoanRequestTest.newEmployee;
import static co.renmetix.prestanomina.views.loan.LoanRequestTest.next;
import static co.renmetix.prestanomina.views.loan.LoanRequestTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.LoanSummaryBinding;
import app.databinding.PaymentSummaryBinding;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity;
import co.renmetix.prestanomina.views.loan.max_amount_error.MaxAmountErrorActivity;
import co.renmetix.prestanomina.views.loan.payments.LoanPaymentsActivity;
import co.renmetix.prestanomina.views.loan.step1_company.LoanCompanyActivity;
import co.renmetix.prestanomina.views.loan.step2_description.LoanDescActivity;
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity;
import co.renmetix.prestanomina.views.init.InitActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.EmployeeHomeTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import loan.Loan;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the request rests on: the commission and interest formulas, the amount limits rounded to the country's step, the payment dates. */
@RunWith(RobolectricTestRunner.class)
public class LoanRequestRulesTest {

    @After
    public void settle() {
        // settle is an instance method, so a throwaway instance runs it; it idles the main looper
        // for three seconds so late backend answers do not reach the next test.
        new LoanRequestTest().settle();
    }

    /** From the home's add button (one company) to the terms of the product in that row of the list. */
    static LoanTermsActivity terms(MainActivity home, int row) {
        // Going straight to the category list relies on the employee having one company; with two,
        // LoanCompanyActivity would start first and next would fail its class check.
        shadowOf(home).clickMenuItem(R.id.nav_add);
        Activity list = next(LoanCategoryActivity.class);
        clickRow(list.findViewById(R.id.rvCategories), row);
        return (LoanTermsActivity) next(LoanTermsActivity.class);
    }

    /** Logs in with El Salvador chosen in the country picker. */
    static MainActivity logInSv(String phone) {
        Robolectric.buildActivity(InitActivity.class).setup();
        Driver.nextStarted(WAIT);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opens the country picker dialog; the item at index 1 is the one this login depends on.
        login.findViewById(R.id.lblCountryCode).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) login.findViewById(R.id.txtPhone)).setText(phone);
        login.findViewById(R.id.btnSignIn).performClick();
        // Unlike LoanRequestTest.logIn, this does not wait for the home pager's adapter before
        // returning.
        Intent home = LoginTest.enterPassword(Driver.launch(Driver.nextStarted(WAIT)), "Prueba123");
        return (MainActivity) Driver.launch(home);
    }

    static String money(double value) {
        DecimalFormat format = new DecimalFormat("$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP to two places, with US symbols, so 174 gives "$174.00" and 3174 gives
        // "$3,174.00". BigDecimal.valueOf starts from the double's shortest decimal string, so
        // 2.545 rounds to 2.55.
        return format.format(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

    static double amount(Activity screen, int id) {
        // Drops "$" and "," before parsing, so "$3,174.00" becomes 3174.0.
        return Double.parseDouble(text(screen, id).replaceAll("[$,]", ""));
    }

    @Test
    public void theCommissionAndInterestFollowTheProductAndTheCountry() {
        // MX, "Mensual": a fixed fee of 150 plus IVA 16%; interest 4.5% a month accrued daily to the last payment, plus IVA
        newEmployee("5585000021", 20000, 1);
        LoanTermsActivity monthly = terms(logIn("5585000021"), 1);
        ((EditText) monthly.findViewById(R.id.txtLoanAmount)).setText("3000");
        // The fixed fee of 150 times 1.16 is 174.
        assertEquals("$174.00", text(monthly, R.id.txtCommissions));
        assertEquals("$3,174.00", text(monthly, R.id.txtTotalRequest));
        // Counts the days from today to the loan's finish date in the system zone, so the expected
        // interest follows whatever the product's last payment date is.
        long days = ChronoUnit.DAYS.between(LocalDate.now(),
                monthly.viewModel.getState().getFinishDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        // 3000*12*days*4.5/36000 reduces to 4.5 per day; 90 days gives 405.00, and 405.00*1.16 is
        // 469.80. The IVA product is left unrounded for money to round.
        BigDecimal interest = new BigDecimal(3000 * 12 * days).multiply(new BigDecimal("4.5"))
                .divide(new BigDecimal(36000), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("1.16"));
        assertEquals(money(interest.doubleValue()), text(monthly, R.id.txtInterestAmount));
        // The total to pay is the interest plus the total requested, 3174.
        assertEquals(money(interest.doubleValue() + 3174), text(monthly, R.id.txtTotalToPay));

        // SV (one company, one product: straight to the terms): 1.5% plus IVA 13%; the interest is that of
        // 4 weekly instalments at 5%/4 a week plus IVA
        MainActivity sv = logInSv("70000001");
        shadowOf(sv).clickMenuItem(R.id.nav_add);
        LoanTermsActivity weekly = (LoanTermsActivity) next(LoanTermsActivity.class);
        ((EditText) weekly.findViewById(R.id.txtLoanAmount)).setText("150");
        // 150*0.015 is 2.25, and 2.25*1.13 is 2.5425, shown as "$2.54".
        assertEquals("$2.54", text(weekly, R.id.txtCommissions));
        // The weekly rate with IVA: 0.05/4 is 0.0125, and 0.0125*1.13 is 0.014125.
        double rate = 5.0 / 100 / 4 * 1.13;
        // The level instalment of an annuity times 4, less the principal, is the interest: about
        // 38.84*4-150, roughly 5.36.
        double annuity = 150 * rate / (1 - Math.pow(1 + rate, -4)) * 4 - 150;
        // A tolerance of just over half a cent allows for the screen rounding to cents.
        assertEquals(annuity, amount(weekly, R.id.txtInterestAmount), 0.006);
        // Two rounded terms are summed here, so the tolerance is doubled to 0.011.
        assertEquals(150 + 150 * 0.015 * 1.13 + annuity, amount(weekly, R.id.txtTotalToPay), 0.011);
    }

    @Test
    public void theAmountStaysWithinTheLimitsRoundedToTheCountrysStep() {
        // 30% of 20500 is 6150: the most offered is 6100, a multiple of MX's step (100)
        newEmployee("5585000022", 20500, 1);
        LoanTermsActivity terms = terms(logIn("5585000022"), 0);
        assertEquals(String.format(terms.getString(R.string.lblYouCanRequestMinMaxAmount), "$1,000.00", "$6,100.00"),
                text(terms, R.id.lblLoanLimits));

        // under the minimum: told, the field marked, no next step
        EditText amount = terms.findViewById(R.id.txtLoanAmount);
        amount.setText("500");
        // Below the minimum, no total is computed and the screen shows zero.
        assertEquals("$0.00", text(terms, R.id.txtTotalToPay));
        terms.findViewById(R.id.btnContinueAccount).performClick();
        assertEquals(terms.getString(R.string.lblMinLoanAmountRule) + " $1,000.00", LoginTest.alertText());
        assertEquals(R.drawable.btn_rounded_error, shadowOf(amount.getBackground()).getCreatedFromResId());
        // No activity was started, so the click stopped at the alert.
        assertNull(shadowOf(terms).getNextStartedActivity());

        // over the maximum: the field keeps the maximum, which goes on
        amount.setText("9000");
        // Typing over the maximum replaces the text with the maximum, grouped and without
        // decimals.
        assertEquals("6,100", amount.getText().toString());
        terms.findViewById(R.id.btnContinueAccount).performClick();
        assertEquals(LoanDescActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());

        // 25% of 3330 is 832.50, 800 once rounded: under the government product's 1000, the only one of
        // company 2, so the max-amount screen; in company 1 both products are shown disabled
        newEmployee("5585000023", 3330, 1, 2);
        MainActivity home = logIn("5585000023");
        shadowOf(home).clickMenuItem(R.id.nav_add);
        Activity companies = next(LoanCompanyActivity.class);
        clickRow(companies.findViewById(R.id.rvCompanies), 1);
        // The max-amount screen's intent is only read, not launched, so the company list is still
        // the screen clicked next.
        assertEquals(MaxAmountErrorActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
        clickRow(companies.findViewById(R.id.rvCompanies), 0);
        RecyclerView products = next(LoanCategoryActivity.class).findViewById(R.id.rvCategories);
        // Both rows are laid out before reading their bindings; holders exist only after layout.
        LoanRequestTest.laidOut(products, 2);
        for (int row = 0; row < 2; row++) {
            LoanSummaryBinding binding = DataBindingUtil.getBinding(products.findViewHolderForAdapterPosition(row).itemView);
            assertFalse(binding.rootLayout.isEnabled());
            assertEquals(View.VISIBLE, binding.imgAction.getVisibility());
        }
    }

    @Test
    public void aRowShownAgainForAnOpenProductLosesTheDisabledAndChosenLook() {
        // 30% of 5000 is 1500: "Quincenal" (from 1000) is open, "Mensual" (from 2000) is not; "Mensual" was chosen
        newEmployee("5585000025", 5000, 1);
        shadowOf(logIn("5585000025")).clickMenuItem(R.id.nav_add);
        Intent intent = Driver.nextStarted(WAIT);
        // Takes the Loan the category list would receive and marks product "2" as chosen before
        // launching the list with the altered snapshot.
        Loan loan = EmployeeHomeTest.carried(intent);
        loan.setIdCategory("2");
        intent.putExtra("loan", loan.toSnapshot());
        RecyclerView list = LoanRequestTest.laidOut(Driver.launch(intent).findViewById(R.id.rvCategories), 2);
        // Position 1 is the product out of reach, bound disabled.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        LoanSummaryBinding row = DataBindingUtil.getBinding(holder.itemView);
        assertFalse(row.rootLayout.isEnabled());
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(holder, 0);
        assertTrue(row.rootLayout.isEnabled());
        assertEquals(View.GONE, row.imgAction.getVisibility());
        assertEquals(View.GONE, row.lblInterest.getVisibility());
        assertNull(row.rootLayout.getBackground());
    }

    @Test
    public void theScheduleSharesTheTotalAmongTheProductsPaymentDates() {
        newEmployee("5585000024", 20000, 1);
        LoanTermsActivity terms = terms(logIn("5585000024"), 0);
        ((EditText) terms.findViewById(R.id.txtLoanAmount)).setText("3000");
        // The total to pay for 3000 that the schedule has to share out.
        double total = amount(terms, R.id.txtTotalToPay);
        List<Date> dates = terms.getCategory().getPaymentDates();
        assertEquals(6, dates.size());
        assertEquals("the loan ends on the last payment date", dates.get(5), terms.viewModel.getState().getFinishDate());

        terms.findViewById(R.id.llyPayments).performClick();
        Intent intent = Driver.nextStarted(WAIT);
        assertEquals(LoanPaymentsActivity.class.getName(), intent.getComponent().getClassName());
        RecyclerView rows = Driver.launch(intent).findViewById(R.id.rvPayments);
        // clickRow with position 5 lays out at least six rows, so each holder read below exists.
        clickRow(rows, 5);
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        LocalDate previous = LocalDate.now();
        for (int i = 0; i < 6; i++) {
            PaymentSummaryBinding row = DataBindingUtil.getBinding(rows.findViewHolderForAdapterPosition(i).itemView);
            // In this row binding the instalment number is in amountView, the date in divider and
            // the share in dateView.
            assertEquals(String.valueOf(i + 1), row.amountView.getText().toString());
            assertEquals(day.format(dates.get(i)), row.divider.getText().toString());
            // Each payment is a sixth of the total, rounded by money; a total of 3600 would give
            // "$600.00".
            assertEquals(money(total / 6), row.dateView.getText().toString());
            // fortnightly pay days: the 15th and the month's last day, in order, the first at least a week away
            LocalDate date = dates.get(i).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            assertTrue(date.toString(), date.getDayOfMonth() == 15 || date.getDayOfMonth() == date.lengthOfMonth());
            // A 15th-to-month-end gap is at least 13 days (15 to 28 February), and a
            // month-end-to-15th gap is 15 or 16.
            assertTrue(date.toString(), ChronoUnit.DAYS.between(previous, date) >= (i == 0 ? 7 : 13));
            previous = date;
        }
    }
}

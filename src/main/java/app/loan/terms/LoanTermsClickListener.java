/*
 * Validates the requested loan amount and opens the next screens, or shows explanation dialogs for
 * the loan terms, depending on which control this listener is bound to. Each instance holds a
 * fixed action id and the terms activity, and onClick reads the current amounts, commission and
 * interest from that activity's view model state and its category. Dialogs are built with
 * AlertDialogBuilder, and every currency value is formatted with the same US-locale pattern.
 * Navigation passes the current commissions as the "loan" extra and starts the target activity
 * with request code 1.
 */
package app.loan.terms;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.loan.payments.LoanPaymentsActivity;
import co.renmetix.prestanomina.views.loan.step2_description.LoanDescActivity;
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity;

import app.loans.ui.AlertDialogBuilder;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class LoanTermsClickListener implements View.OnClickListener {
    /**
     * Selects the branch onClick takes: 0 validates and continues, 1 to 3 show info dialogs, 4
     * opens the payments screen, and any other value falls to the default branch.
     */
    public final int actionId;
    public final LoanTermsActivity activity;

    /**
     * One listener is created per control, so the same activity can share this class across
     * several buttons that differ only by id.
     */
    public LoanTermsClickListener(LoanTermsActivity loanTermsActivity, int i) {
        this.actionId = i;
        this.activity = loanTermsActivity;
    }

    @Override
    public final void onClick(View view) {
        String format;
        switch (this.actionId) {
            // The amount is checked against the category's minimum first, so an amount below the
            // minimum never reaches the maximum check; only an in-range amount clears hasError and
            // navigates.
            case 0: {
                LoanTermsActivity loanTermsActivity = this.activity;
                boolean hasError = true;
                if (loanTermsActivity.getViewModel().getState().getAmount() < loanTermsActivity.getCategory().getMinLoanAmount()) {
                    EditText amountField = (EditText) loanTermsActivity.findViewById(R.id.txtLoanAmount);
                    // Swaps in the error background; the padding is then set again.
                    amountField.setBackground(ContextCompat.getDrawable(loanTermsActivity, R.drawable.btn_rounded_error));
                    float density = loanTermsActivity.getResources().getDisplayMetrics().density;
                    // Converts 16dp to pixels with rounding, for example density 2.75 gives 16 ×
                    // 2.75 + 0.5 = 44.5, truncated to 44px.
                    int padding = (int) ((16.0f * density) + 0.5f);
                    amountField.setPadding(padding, 0, padding, 0);
                    // The second argument 0 is the variant used for the error dialogs here, while
                    // the info dialogs in cases 1 to 3 pass 1.
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(loanTermsActivity, 0);
                    Object[] args = new Object[2];
                    args[0] = loanTermsActivity.getString(R.string.lblMinLoanAmountRule);
                    Float minLoanAmount = loanTermsActivity.getCategory().getMinLoanAmount();
                    // Falls back to "$0.00" when the category has no minimum.
                    String formattedAmount = "$0.00";
                    if (minLoanAmount != null) {
                        // With US symbols and HALF_UP rounding, 1234.5 formats as "$1,234.50",
                        // independent of the device locale.
                        DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        formattedAmount = decimalFormat.format(minLoanAmount);
                    }
                    args[1] = formattedAmount;
                    // Joins the rule label and the formatted limit with one space.
                    format = String.format("%s %s", Arrays.copyOf(args, 2));
                    alertDialogBuilder.showError(format);
                } else if (loanTermsActivity.getViewModel().getState().getAmount() > loanTermsActivity.getCategory().getMaxLoanAmount()) {
                    EditText amountField = (EditText) loanTermsActivity.findViewById(R.id.txtLoanAmount);
                    amountField.setBackground(ContextCompat.getDrawable(loanTermsActivity, R.drawable.btn_rounded_error));
                    float density = loanTermsActivity.getResources().getDisplayMetrics().density;
                    int padding = (int) ((16.0f * density) + 0.5f);
                    amountField.setPadding(padding, 0, padding, 0);
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(loanTermsActivity, 0);
                    Object[] args = new Object[2];
                    args[0] = loanTermsActivity.getString(R.string.lblMaxLoanAmountRule);
                    Float maxLoanAmount = loanTermsActivity.getCategory().getMaxLoanAmount();
                    String formattedAmount = "$0.00";
                    if (maxLoanAmount != null) {
                        DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        formattedAmount = decimalFormat.format(maxLoanAmount);
                    }
                    args[1] = formattedAmount;
                    format = String.format("%s %s", Arrays.copyOf(args, 2));
                    alertDialogBuilder.showError(format);
                } else {
                    EditText amountField = (EditText) loanTermsActivity.findViewById(R.id.txtLoanAmount);
                    // Restores the normal background so an earlier error highlight is cleared once
                    // the amount is valid.
                    amountField.setBackground(ContextCompat.getDrawable(loanTermsActivity, R.drawable.btn_rounded));
                    float density = loanTermsActivity.getResources().getDisplayMetrics().density;
                    int padding = (int) ((16.0f * density) + 0.5f);
                    amountField.setPadding(padding, 0, padding, 0);
                    hasError = false;
                }
                if (!hasError) {
                    // Only an amount within the category limits reaches here; the category goes
                    // along with the commissions to the description step.
                    Intent intent = new Intent(loanTermsActivity, LoanDescActivity.class);
                    intent.putExtra("loan", loanTermsActivity.getViewModel().getCurrentCommissions());
                    intent.putExtra("category", loanTermsActivity.getCategory());
                    loanTermsActivity.startActivityForResult(intent, 1);
                    return;
                }
                return;
            }
            case 1: {
                LoanTermsActivity loanTermsActivity = this.activity;
                // Holds either a fixed money amount or a percentage, depending on the category's
                // commission type checked next.
                float commissionPercent = loanTermsActivity.getCategory().getLaffyCommission();
                // A commission type of "Amount" is shown as currency; any other type is shown as
                // the raw number with "%" appended.
                if (Objects.equals(loanTermsActivity.getCategory().getTypeCommission(), "Amount")) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(loanTermsActivity, 1);
                    String title = loanTermsActivity.getString(R.string.lblCommissions);
                    String explanation = loanTermsActivity.getString(R.string.lblCommissionsExplanation);
                    Object[] args = new Object[2];
                    Float commissionValue = commissionPercent;
                    if (commissionValue == null) {
                        format = "$0.00";
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        format = decimalFormat.format(commissionValue);
                    }
                    args[0] = format;
                    // The second placeholder of the explanation string always receives the
                    // computed commission from the view model state as currency.
                    Float commissionAmount = loanTermsActivity.getViewModel().getState().getCommissionLAF();
                    String formattedCommission = "$0.00";
                    if (commissionAmount != null) {
                        DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        formattedCommission = decimalFormat.format(commissionAmount);
                    }
                    args[1] = formattedCommission;
                    // The explanation resource is used as the format string, so it must hold two
                    // placeholders in the order rate, then computed commission.
                    String message = String.format(explanation, Arrays.copyOf(args, 2));
                    alertDialogBuilder.showInfoDialog(title, message);
                    return;
                }
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(loanTermsActivity, 1);
                String title = loanTermsActivity.getString(R.string.lblCommissions);
                String explanation = loanTermsActivity.getString(R.string.lblCommissionsExplanation);
                Object[] args = new Object[2];
                // Float concatenation gives text such as "2.5%" without currency formatting or
                // rounding.
                args[0] = commissionPercent + "%";
                Float commissionAmount = loanTermsActivity.getViewModel().getState().getCommissionLAF();
                if (commissionAmount == null) {
                    format = "$0.00";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                    decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                    format = decimalFormat.format(commissionAmount);
                }
                args[1] = format;
                String message = String.format(explanation, Arrays.copyOf(args, 2));
                    alertDialogBuilder.showInfoDialog(title, message);
                return;
            }
            case 2: {
                LoanTermsActivity loanTermsActivity = this.activity;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(loanTermsActivity, 1);
                String title = loanTermsActivity.getString(R.string.lblInterestAmount);
                String explanation = loanTermsActivity.getString(R.string.lblInterestExplanation);
                // The interest is passed as a Float, so the placeholder in the explanation
                // resource decides how it is rendered.
                String message = String.format(explanation, Arrays.copyOf(new Object[]{Float.valueOf(loanTermsActivity.getViewModel().getState().getInterest())}, 1));
                    alertDialogBuilder.showInfoDialog(title, message);
                return;
            }
            case 3: {
                LoanTermsActivity loanTermsActivity = this.activity;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(loanTermsActivity, 1);
                String title = loanTermsActivity.getString(R.string.lblTotalToPay);
                String explanation = loanTermsActivity.getString(R.string.lblTotalToPayExplanation);
                // The total explanation takes three values in this order: loan amount, interest
                // amount, commission.
                Object[] args = new Object[3];
                Float amount = loanTermsActivity.getViewModel().getState().getAmount();
                // Used as the commission fallback when the state has no commission value.
                String formattedCommission = "$0.00";
                if (amount == null) {
                    format = "$0.00";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                    decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                    format = decimalFormat.format(amount);
                }
                args[0] = format;
                Float interestAmount = loanTermsActivity.getViewModel().getState().getInterestAmount();
                if (interestAmount == null) {
                    format = "$0.00";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                    decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                    format = decimalFormat.format(interestAmount);
                }
                args[1] = format;
                Float commissionAmount = loanTermsActivity.getViewModel().getState().getCommissionLAF();
                if (commissionAmount != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
                    decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                    formattedCommission = decimalFormat.format(commissionAmount);
                }
                args[2] = formattedCommission;
                // Copying the array to length 3 passes exactly the three formatted values as
                // varargs.
                String message = String.format(explanation, Arrays.copyOf(args, 3));
                    alertDialogBuilder.showInfoDialog(title, message);
                return;
            }
            case 4: {
                LoanTermsActivity loanTermsActivity = this.activity;
                // Sends the commissions, whether partial payments are allowed, and the category's
                // payment dates to the payments screen.
                Intent intent = new Intent(loanTermsActivity, LoanPaymentsActivity.class);
                intent.putExtra("loan", loanTermsActivity.getViewModel().getCurrentCommissions());
                intent.putExtra("hasPartial", loanTermsActivity.getCategory().getHasPartial());
                // The cast lets the dates go through the Serializable overload of putExtra.
                intent.putExtra("paymentDates", (Serializable) loanTermsActivity.getCategory().getPaymentDates());
                loanTermsActivity.startActivityForResult(intent, 1);
                return;
            }
            default: {
                // Any other action id triggers the payments row's own click handler, so that row's
                // behaviour is reused instead of duplicated.
                LoanTermsActivity loanTermsActivity = this.activity;
                ((LinearLayout) loanTermsActivity.findViewById(R.id.llyPayments)).callOnClick();
                return;
            }
        }
    }
}

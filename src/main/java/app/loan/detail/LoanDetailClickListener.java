/*
 * Dispatches every click on the loan detail screen by an index fixed at construction. Depending on
 * the index, it opens another activity with the view model's loan, shows a dialog whose message is
 * filled with amounts formatted as US-style dollar strings, calls a fragment method, or re-clicks
 * an info icon so a label and its icon share one dialog. Each branch reads the fragment's
 * activity, view and view model when the click happens, not when the listener is built.
 */
package app.loan.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.loan.negotiate.NegotiateActivity;
import co.renmetix.prestanomina.views.loan.reject.LoanRejectActivity;
import co.renmetix.prestanomina.views.loan.risk.RiskActivity;

import app.contract.signature.ConfirmClickListener;
import app.loans.ui.AlertDialogBuilder;
import dialogs.DismissDialogListener;

import loan.GetLoansPersonalInformation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Shared click handler for the loan detail screen; index selects which control it serves.
public final class LoanDetailClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 through 12 have their own cases, and any other value
     * falls to the default branch that re-clicks the commission icon.
     */
    public final int index;
    public final LoanDetailFragment fragment;

    /**
     * The switch has only a default label, so the fragment is stored for every index.
     */
    public LoanDetailClickListener(LoanDetailFragment fragment, int index) {
        this.index = index;
        switch (index) {
            default:
                this.fragment = fragment;
        }
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless a re-click branch finds its icon; when the fragment has no view, the
        // cast keeps null and the callOnClick that follows throws NullPointerException.
        View view2 = null;
        switch (index) {
            // Cases 0, 5 and 6 start another screen and pass the view model's loan under the
            // "loan" extra. Case 5 also passes the borrower's name as "loanBorrower".
            case 0:
                Activity fragmentActivity = this.fragment.getActivity();
                Intent intent = new Intent(fragmentActivity, RiskActivity.class);
                LoanDetailViewModel loanDetailVM = this.fragment.getViewModel();
                intent.putExtra("loan", loanDetailVM.getLoan());
                this.fragment.startActivity(intent);
                return;
            case 1:
                // Interest dialog: the explanation string is a format template filled with the
                // interest value from the loaded detail.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.fragment.getActivity(), 1);
                String interestTitle = this.fragment.getString(R.string.lblInterestAmount);
                String interestExplanation = this.fragment.getString(R.string.lblInterestExplanation);
                LoanDetailViewModel loanDetailVM2 = this.fragment.getViewModel();
                // Copying the one-element array to length 1 leaves it unchanged, so the template
                // receives the interest as its only argument.
                String format = String.format(interestExplanation, Arrays.copyOf(new Object[]{Float.valueOf(loanDetailVM2.getDetail().getInterest())}, 1));
                alertDialogBuilder.showTitledMessage(interestTitle, format);
                return;
            case 2:
                // Forwards the click to the interest icon, so whatever listener that icon holds
                // runs instead of a second copy of the dialog code.
                View view3 = this.fragment.getView();
                if (view3 != null) {
                    view2 = view3.findViewById(R.id.imgInterestAmount);
                }
                ((ImageView) view2).callOnClick();
                return;
            case 3:
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(this.fragment.getActivity(), 1);
                String totalTitle = this.fragment.getString(R.string.lblTotalToPay);
                String totalExplanation = this.fragment.getString(R.string.lblTotalToPayExplanation);
                // The total-to-pay template takes three arguments in this order: principal amount,
                // interest amount, commission amount; each one that is null shows as "$0.00".
                Object[] totalArgs = new Object[3];
                Float amount = this.fragment.getViewModel().getDetail().getAmount();
                String formattedAmount;
                if (amount == null) {
                    formattedAmount = "$0.00";
                } else {
                    // "$" is a literal prefix here, not the currency sign, and Locale.US symbols
                    // fix the separators; with HALF_UP, 1234.5 becomes "$1,234.50" and 0.125
                    // becomes "$0.13".
                    DecimalFormat amountFormat = new DecimalFormat("$#,###,##0.00");
                    amountFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    amountFormat.setRoundingMode(RoundingMode.HALF_UP);
                    formattedAmount = amountFormat.format(amount);
                }
                totalArgs[0] = formattedAmount;
                Float interestAmount = this.fragment.getViewModel().getDetail().getInterestAmount();
                String formattedInterest;
                if (interestAmount == null) {
                    formattedInterest = "$0.00";
                } else {
                    DecimalFormat amountFormat = new DecimalFormat("$#,###,##0.00");
                    amountFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    amountFormat.setRoundingMode(RoundingMode.HALF_UP);
                    formattedInterest = amountFormat.format(interestAmount);
                }
                totalArgs[1] = formattedInterest;
                Float commissionAmount = this.fragment.getViewModel().getDetail().getCommissionAmount();
                // Starts at the null fallback and is overwritten only when a value exists, which
                // gives the same result as the if/else form used above.
                String formattedCommission = "$0.00";
                if (commissionAmount != null) {
                    DecimalFormat amountFormat = new DecimalFormat("$#,###,##0.00");
                    amountFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    amountFormat.setRoundingMode(RoundingMode.HALF_UP);
                    formattedCommission = amountFormat.format(commissionAmount);
                }
                totalArgs[2] = formattedCommission;
                String totalMessage = String.format(totalExplanation, Arrays.copyOf(totalArgs, 3));
                alertDialogBuilder2.showTitledMessage(totalTitle, totalMessage);
                return;
            case 4:
                View view4 = this.fragment.getView();
                if (view4 != null) {
                    view2 = view4.findViewById(R.id.imgTotalToPay);
                }
                ((ImageView) view2).callOnClick();
                return;
            case 5:
                Activity hostActivity = this.fragment.getActivity();
                Intent intent2 = new Intent(hostActivity, LoanRejectActivity.class);
                LoanDetailViewModel loanDetailVM3 = this.fragment.getViewModel();
                intent2.putExtra("loan", loanDetailVM3.getLoan());
                // Assumes the detail, its user and the personal information are all present; a
                // null name or surname is joined as the text "null".
                GetLoansPersonalInformation borrower = loanDetailVM3.getDetail().getUser().getPersonalInformation();
                intent2.putExtra("loanBorrower", borrower.getName() + " " + borrower.getSurname());
                this.fragment.startActivity(intent2);
                return;
            case 6:
                Activity activity = this.fragment.getActivity();
                Intent intent3 = new Intent(activity, NegotiateActivity.class);
                LoanDetailViewModel loanDetailVM4 = this.fragment.getViewModel();
                intent3.putExtra("loan", loanDetailVM4.getLoan());
                this.fragment.startActivity(intent3);
                return;
            case 7:
                // Cases 7 and 11 differ only in the action string handed to the fragment's loan
                // screen launcher.
                this.fragment.launchLoanScreen("takeLoan");
                return;
            case 8:
                // The lender id comes from the intent that started the host activity; a missing
                // key becomes the empty string, but missing extras throw on the getString call.
                Bundle extras = this.fragment.getActivity().getIntent().getExtras();
                String idLoanLender = extras.getString("idLoanLender");
                if (idLoanLender == null) {
                    idLoanLender = "";
                }
                // A null parent means the modal layout is inflated without layout params from a
                // container; the dialog view supplies the window.
                View dialogView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.modal_confirm, null);
                Activity dialogActivity = this.fragment.getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
                builder.setView(dialogView);
                // show() builds and displays the dialog and returns it; the title, body and
                // buttons are set afterwards on the same inflated view, so the changes still
                // appear, and the returned dialog is what the button listeners dismiss.
                AlertDialog dialog = builder.show();
                ((TextView) dialogView.findViewById(R.id.txtAlertTitle)).setText(this.fragment.getString(R.string.lblReleaseLoan));
                ((TextView) dialogView.findViewById(R.id.txtAlertBody)).setText(this.fragment.getString(R.string.lblAyeYouSureToReleaseThisLoan));
                ((ImageView) dialogView.findViewById(R.id.imgCloseAlert)).setOnClickListener(new DismissDialogListener(dialog, 17));
                ((Button) dialogView.findViewById(R.id.btnConfirm)).setOnClickListener(new ConfirmClickListener(dialog, this.fragment, idLoanLender));
                ((Button) dialogView.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener(dialog, 18));
                return;
            case 9:
                // Cases 9 and 10 run the same cancel-request dialog.
                this.fragment.showCancelRequestDialog();
                return;
            case 10:
                this.fragment.showCancelRequestDialog();
                return;
            case 11:
                this.fragment.launchLoanScreen("acceptLoan");
                return;
            case 12:
                // The commission is either a fixed amount or a percentage
                if (Intrinsics.areEqual(this.fragment.getViewModel().getDetail().getLoanCommission().getTypeCommission(), "Amount")) {
                    AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(this.fragment.getActivity(), 1);
                    String commissionTitle = this.fragment.getString(R.string.lblCommissions);
                    String commissionExplanation = this.fragment.getString(R.string.lblCommissionsExplanation);
                    Object[] commissionArgs = new Object[2];
                    // For a fixed amount, the commission value is formatted as dollars; for
                    // example, 15.0 shows as "$15.00".
                    Float commission = this.fragment.getViewModel().getDetail().getLoanCommission().getLaffy();
                    String formattedCommissionValue;
                    if (commission == null) {
                        formattedCommissionValue = "$0.00";
                    } else {
                        DecimalFormat amountFormat = new DecimalFormat("$#,###,##0.00");
                        amountFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                        amountFormat.setRoundingMode(RoundingMode.HALF_UP);
                        formattedCommissionValue = amountFormat.format(commission);
                    }
                    commissionArgs[0] = formattedCommissionValue;
                    Float commissionTotal = this.fragment.getViewModel().getDetail().getCommissionAmount();
                    String formattedCommissionTotal = "$0.00";
                    if (commissionTotal != null) {
                        DecimalFormat amountFormat = new DecimalFormat("$#,###,##0.00");
                        amountFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                        amountFormat.setRoundingMode(RoundingMode.HALF_UP);
                        formattedCommissionTotal = amountFormat.format(commissionTotal);
                    }
                    commissionArgs[1] = formattedCommissionTotal;
                    String commissionMessage = String.format(commissionExplanation, Arrays.copyOf(commissionArgs, 2));
                    alertDialogBuilder3.showTitledMessage(commissionTitle, commissionMessage);
                    return;
                }
                AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(this.fragment.getActivity(), 1);
                String percentTitle = this.fragment.getString(R.string.lblCommissions);
                String percentExplanation = this.fragment.getString(R.string.lblCommissionsExplanation);
                LoanDetailViewModel loanDetailVM5 = this.fragment.getViewModel();
                Object[] percentArgs = new Object[2];
                // For a percentage, the raw Float is joined with "%", so 5.0 shows as "5.0%" and a
                // null value shows as "null%"; the second argument is still the commission total
                // in dollars.
                percentArgs[0] = loanDetailVM5.getDetail().getLoanCommission().getLaffy() + "%";
                Float percentCommissionAmount = this.fragment.getViewModel().getDetail().getCommissionAmount();
                String formattedPercentCommission = "$0.00";
                if (percentCommissionAmount != null) {
                    DecimalFormat amountFormat = new DecimalFormat("$#,###,##0.00");
                    amountFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                    amountFormat.setRoundingMode(RoundingMode.HALF_UP);
                    formattedPercentCommission = amountFormat.format(percentCommissionAmount);
                }
                percentArgs[1] = formattedPercentCommission;
                String percentMessage = String.format(percentExplanation, Arrays.copyOf(percentArgs, 2));
                alertDialogBuilder4.showTitledMessage(percentTitle, percentMessage);
                return;
            default:
                // Any index not handled above re-clicks the commission icon, so that icon's own
                // listener shows the dialog.
                View view5 = this.fragment.getView();
                if (view5 != null) {
                    view2 = view5.findViewById(R.id.imgCommissionLAF);
                }
                ((ImageView) view2).callOnClick();
                return;
        }
    }
}

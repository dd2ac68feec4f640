/*
 * Handles the clicks on the loan confirm screen, with the kind code given at construction choosing
 * one of thirteen actions. Some actions open info dialogs that explain account data, deposit
 * authorization, interest or the total to pay. Others set the authorize-bank-account flag or the
 * valid-bank-account flag in the view model's loan repository. Rejecting the send deposit also
 * opens the loan issue screen for a result, and kind 4 opens the Clabe screen. The info kinds for
 * commission, interest, total and payments simulate a click on an image view of the same screen,
 * so that view's own listener runs.
 */
package app.loan.confirm;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import base.BaseActivity;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.clabe.ClabeActivity;
import co.renmetix.prestanomina.views.loan.loan_issue.LoanIssueActivity;
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity;
import kotlin.jvm.internal.Intrinsics;
import app.loans.ui.AlertDialogBuilder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public final class LoanConfirmClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    /**
     * Declared nullable, but every handler runs Kotlin's not-null check on it first, so a null
     * activity throws on click.
     */
    @Nullable
    public final LoanConfirmActivity activity;

    // Formats an amount as US currency, or returns the fallback when there is no amount.
    private static String getDecimalFormattedResult(Float value, String fallback) {
        if (value == null) {
            return fallback;
        }
        // With US symbols and HALF_UP, 1234.5 formats as "$1,234.50"; the dollar sign is a literal
        // prefix.
        DecimalFormat format = new DecimalFormat("$#,###,##0.00");
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        String result = format.format(value);
        Intrinsics.checkNotNullExpressionValue(result, "number.format(amount)");
        return result;
    }

    private void clickTotalToPay(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 1);
        final String title = activity.getString(R.string.lblTotalToPay);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.lblTotalToPay)");
        final String string = activity.getString(R.string.lblTotalToPayExplanation);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.lblTotalToPayExplanation)");
        // The explanation string receives its arguments in a fixed order: loan amount, interest
        // amount, then commission. An amount that is not set shows as "$0.00".
        final Object[] objArray = new Object[3];
        // For an amount of 1000, interest of 50 and no commission set, the arguments are
        // "$1,000.00", "$50.00" and "$0.00".
        Float value = activity.getViewModel().getLoanRepository().getAmount();

        String local0 = getDecimalFormattedResult(value, "$0.00");

        objArray[0] = local0;
        value = activity.getViewModel().getLoanRepository().getInterestAmount();

        String local1 = getDecimalFormattedResult(value, "$0.00");

        objArray[1] = local1;
        // The commission argument reads the same repository commission value that the category
        // listener shows in its own commission dialog.
        value = activity.getViewModel().getLoanRepository().getCommissionLAF();

        String local2 = getDecimalFormattedResult(value, "$0.00");

        objArray[2] = local2;
        final String message = String.format(string, Arrays.copyOf(objArray, objArray.length));
        Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
        alertBuilder.showInfo(title, message);
    }

    private void clickInterestAmount(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 1);
        final String title = activity.getString(R.string.lblInterestAmount);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.lblInterestAmount)");
        final String string = activity.getString(R.string.lblInterestExplanation);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.lblInterestExplanation)");

        // Unlike in the total dialog, the interest is passed as a raw Float with no currency
        // formatting, so the explanation string's own format specifier decides how it looks.
        final Object[] objArray = new Object[]{Float.valueOf(activity.getViewModel().getLoanRepository().getInterest())};
        final String message = String.format(string, Arrays.copyOf(objArray, objArray.length));
        Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
        alertBuilder.showInfo(title, message);
    }

    private void clickRejectAuthDeposit(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Sets the flag to false and shows nothing; this is the opposite of kind 0, which sets it
        // to true.
        activity.getViewModel().getLoanRepository().setAuthorizeBankAccount(Boolean.FALSE);
    }

    private void clickOpenClabeActivity(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Started without a request code, so the Clabe screen sends no result back to this
        // activity's result handler.
        activity.startActivity(new Intent(activity, ClabeActivity.class));
    }

    private void clickAuthDeposit(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getViewModel().getLoanRepository().setAuthorizeBankAccount(Boolean.TRUE);
    }

    private void clickRejectSendDeposit(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The valid-account flag is set to false before the loan issue screen opens. That screen
        // is started with the loan details and request code 1, so its result returns to the
        // confirm activity.
        activity.getViewModel().getLoanRepository().setValidBankAccount(Boolean.FALSE);
        final Intent intent = new Intent(activity, LoanIssueActivity.class);
        intent.putExtra("loan", activity.getViewModel().getLoanDetails());
        activity.startActivityForResult(intent, 1);
    }

    private void clickSendDeposit(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Sets the valid-account flag to true without opening another screen; this is the
        // counterpart of the reject path.
        activity.getViewModel().getLoanRepository().setValidBankAccount(Boolean.TRUE);
    }

    /**
     * Takes a BaseActivity because it only needs findViewById. callOnClick runs the commission
     * image's own click listener, so this reuses that handler without a real touch. The view must
     * exist in the current layout and be an ImageView, or the cast or the call throws.
     */
    private void clickCommissionInfo(BaseActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ImageView) activity.findViewById(R.id.imgCommissionLAF)).callOnClick();
    }

    /**
     * Forwards the click in the same way as the commission info, here to the interest amount
     * image.
     */
    private void clickInterestAmountInfo(BaseActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ImageView) activity.findViewById(R.id.imgInterestAmount)).callOnClick();
    }

    /**
     * Forwards the click in the same way, here to the total-to-pay image.
     */
    private void clickTotalToPayInfo(BaseActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ImageView) activity.findViewById(R.id.imgTotalToPay)).callOnClick();
    }

    /**
     * Shows fixed texts only: both come from string resources with no format arguments, so no
     * repository value is read.
     */
    private void clickAuthDepositClabe(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 1);
        final String title = activity.getString(R.string.lblAccountData);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.lblAccountData)");
        final String message = activity.getString(R.string.lblAuthorizeDepositInfo);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lblAuthorizeDepositInfo)");
        alertBuilder.showInfo(title, message);
    }

    private void clickAccountData(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 1);
        final String title = activity.getString(R.string.lblAccountData);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.lblAccountData)");
        final String message = activity.getString(R.string.lblAccountDataInfo);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lblAccountDataInfo)");
        alertBuilder.showInfo(title, message);
    }

    /**
     * Forwards the click to the payments image, so it must run on a layout that contains that
     * view.
     */
    private void clickPayments(LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ImageView) activity.findViewById(R.id.imgPayments)).callOnClick();
    }

    @Override
    public final void onClick(@Nullable final View viewView) {


        // Kinds 0 to 11 each map to one case; 12 and any value outside that range, negatives
        // included, reach the reject-send-deposit default.
        switch(kind) {

            case 0:
                clickAuthDeposit(this.activity);
                break;
            case 1:
                clickRejectAuthDeposit(this.activity);
                break;
            case 2:
                clickAccountData(this.activity);
                break;
            case 3:
                clickAuthDepositClabe(this.activity);
                break;
            case 4:
                clickOpenClabeActivity(this.activity);
                break;
            case 5:
                clickCommissionInfo(this.activity);
                break;
            case 6:
                clickInterestAmount(this.activity);
                break;
            case 7:
                clickInterestAmountInfo(this.activity);
                break;
            case 8:
                clickTotalToPay(this.activity);
                break;
            case 9:
                clickTotalToPayInfo(this.activity);
                break;
            case 10:
                clickPayments(this.activity);
                break;
            case 11:
                clickSendDeposit(this.activity);
                break;
            default:
                clickRejectSendDeposit(this.activity);
        }
    }

    /**
     * The kind is stored as given with no range check, so an unexpected value still runs the
     * default action.
     */
    public LoanConfirmClickListener(@Nullable final LoanConfirmActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}

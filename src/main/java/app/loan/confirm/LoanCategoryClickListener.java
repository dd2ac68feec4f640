/*
 * Handles two clicks on the loan confirm screen for one company category. The order of the
 * constructor's parameters sets the kind. Category first gives kind 0, which explains the
 * commission in an info dialog; activity first gives kind 1, which opens the payments screen. The
 * commission dialog shows the category's commission as currency or as a percent, depending on its
 * commission type, next to the repository's formatted commission amount.
 */
package app.loan.confirm;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.loan.payments.LoanPaymentsActivity;
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity;
import kotlin.jvm.internal.Intrinsics;
import app.loan.model.CompanyCategory;
import app.loans.ui.AlertDialogBuilder;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public final class LoanCategoryClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;

    /**
     * Declared nullable, yet both click paths check it with Kotlin's not-null test, so a listener
     * built with a null activity throws when clicked.
     */
    @Nullable
    public final LoanConfirmActivity activity;
    @NonNull
    public final CompanyCategory category;

    // Formats an amount as US currency, or returns the fallback when there is no amount.
    private static String getDecimalFormattedResult(Float value, String fallback) {
        if (value == null) {
            return fallback;
        }
        // The dollar sign is a literal prefix; with US symbols and HALF_UP, 1234.5 becomes
        // "$1,234.50" and 0.125 becomes "$0.13".
        DecimalFormat format = new DecimalFormat("$#,###,##0.00");
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        String result = format.format(value);
        Intrinsics.checkNotNullExpressionValue(result, "number.format(amount)");
        return result;
    }

    private void clickCategoryCommission(@NonNull final CompanyCategory category,
                                            LoanConfirmActivity activity) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(category, "$category");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        float commission = category.getLaffyCommission();
        // Intrinsics.areEqual is null-safe, so a null commission type does not throw; it goes to
        // the percent branch, as does any text other than exactly "Amount".
        if(Intrinsics.areEqual(category.getTypeCommission(), "Amount")){
            final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 1);
            final String title = activity.getString(R.string.lblCommissions);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.lblCommissions)");
            final String string = activity.getString(R.string.lblCommissionsExplanation);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.lblCommissionsExplanation)");

            // Boxing the primitive commission never yields null, so the "$0.00" fallback cannot
            // apply to this first argument.
            Float commissionAmount = commission;
            String firstFormattedResult = getDecimalFormattedResult(commissionAmount, "$0.00");
            // The second argument comes from the loan repository, not from the category, and may
            // be null; in that case it shows as "$0.00".
            Float netAmount = activity.getViewModel().getLoanRepository().getCommissionLAF();

            final String secondFormattedResult = getDecimalFormattedResult(netAmount, "$0.00");
            // lblCommissionsExplanation takes two arguments: the commission text first and the
            // formatted commission amount second. An amount that is not set shows as "$0.00".
            String finalString = String.format(string, Arrays.copyOf(new Object[]{firstFormattedResult, secondFormattedResult}, 2));
            alertBuilder.showInfo(title, finalString);
            return;
        }
        else {
            final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity, 1);
            final String title = activity.getString(R.string.lblCommissions);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.lblCommissions)");
            final String string = activity.getString(R.string.lblCommissionsExplanation);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.lblCommissionsExplanation)");
            // Java's float-to-string conversion decides this text, with no currency formatting or
            // rounding: a commission of 2.5 shows as "2.5%" and a whole 3 shows as "3.0%".
            Object firstText = "" + commission + "%";
            Float netAmount = activity.getViewModel().getLoanRepository().getCommissionLAF();
            final String secondFormattedResult = getDecimalFormattedResult(netAmount, "$0.00");

            String message = String.format(string, Arrays.copyOf(new Object[]{firstText, secondFormattedResult}, 2));
            Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
            alertBuilder.showInfo(title, message);
            return;

        }
    }

    private void clickOpenPaymentsActivity(LoanConfirmActivity activity,
                                            final CompanyCategory category) {
        int NONE = LoanConfirmActivity.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(category, "$category");
        // The payments screen is started for a result with request code 1, so its answer returns
        // to the confirm activity's result handler.
        final Intent intent = new Intent(activity, LoanPaymentsActivity.class);
        intent.putExtra("loan", activity.getViewModel().getLoanDetails());
        intent.putExtra("hasPartial", category.getHasPartial());
        // The cast selects putExtra's Serializable overload, so the payment dates object must
        // implement Serializable or the cast throws.
        intent.putExtra("paymentDates", ((Serializable) category.getPaymentDates()));
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public final void onClick(@Nullable final View viewView) {

        switch(kind) {

            case 0:
                clickCategoryCommission(this.category, this.activity);
                break;
            default:
                clickOpenPaymentsActivity(this.activity, this.category);
        }
    }

    /**
     * Takes the same arguments as the other constructor in reverse order; putting the activity
     * first sets kind 1, which opens the payments screen.
     */
    public LoanCategoryClickListener(@Nullable final LoanConfirmActivity activity, @NonNull final CompanyCategory category) {
        super();
        this.kind = 1;
        this.activity = activity;
        this.category = category;
    }

    public LoanCategoryClickListener(@NonNull final CompanyCategory category, @Nullable final LoanConfirmActivity activity) {
        super();
        this.kind = 0;



        this.category = category;
        this.activity = activity;
    }

}

/*
 * Handles taps on home-screen loan views, with the behavior picked by an action code fixed when
 * each listener is built. Codes 0 to 2 read figures from the fragment's view model, meaning its
 * calculator and loan request. They format money as US-style dollar amounts rounded half up, fill
 * a string resource template and show it in an information dialog. Code 3 starts the payments
 * activity for a result. Any other code checks the company and category choices before starting an
 * asynchronous availability check behind a progress dialog.
 */
package app.home.loaders;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.loan.payments.LoanPaymentsActivity;

import app.loans.ui.AlertDialogBuilder;
import app.loans.ui.Validators;
import base.ProgressDialogBuilder;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.CoroutineLiveDataKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are set once in the constructor: the action selects the branch in onClick, and the
 * fragment supplies the view model, activity and string resources for every branch.
 */
public final class LoanInfoClickListener implements View.OnClickListener {
	public final int action;
	public final HomeFragment fragment;

	/**
	 * Takes the fragment first and the action code second, the reverse of the field order.
	 */
	public LoanInfoClickListener(HomeFragment homeFragment, int i) {
		this.action = i;
		this.fragment = homeFragment;
	}

	@Override
	public final void onClick(View view) {
		String format;
		// Stays "$0.00" for any null amount and is replaced only by the formatted commission,
		// which each branch reads last, so earlier fallbacks in the same click still see the
		// default.
		String str = "$0.00";
		int i = this.action;
		HomeFragment homeFragment = this.fragment;
		// Actions 0-2 explain a loan figure, 3 opens the payments screen, any other checks the request and loads the loan
		switch (i) {
			case 0:
				int startPosition = HomeFragment.START_POSITION;
				// Throws a NullPointerException if the listener was built with a null fragment.
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				// The calculator's commission is shown either as money or as a percentage,
				// depending on the commission type checked next.
				Float interestRate = homeFragment.getViewModel().getCalculator().getLaffyCommission();
				// Only a type exactly equal to "Amount" takes the money branch; any other type,
				// including null, falls through to the percentage branch below.
				if (Intrinsics.areEqual((Object) homeFragment.getViewModel().getCalculator().getTypeCommission(), (Object) "Amount") != false) {
					FragmentActivity activity = homeFragment.getActivity();
					// Throws a NullPointerException when the fragment has no activity, for example
					// after it is detached, so the dialog is never built without a context.
					Intrinsics.checkNotNull(activity);
					AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity, 1);
					String title = homeFragment.getString(R.string.lblCommissions);
					Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.lblCommissions)");
					String explanation = homeFragment.getString(R.string.lblCommissionsExplanation);
					Intrinsics.checkNotNullExpressionValue(explanation, "getString(R.string.lblCommissionsExplanation)");
					Object[] args = new Object[2];
					if (interestRate == null) {
						format = str;
					} else {
						// With this pattern, 1234567.5 formats as "$1,234,567.50", and 0.125
						// rounds half up to "$0.13".
						DecimalFormat decimalFormat = new DecimalFormat("$#,###,##0.00");
						// Fixing the symbols to Locale.US keeps comma grouping and a dot decimal
						// separator whatever the device locale is.
						decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
						decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
						format = decimalFormat.format(interestRate);
						Intrinsics.checkNotNullExpressionValue(format, "number.format(amount)");
					}
					args[0] = format;
					Float commissions = homeFragment.getViewModel().getLoanRequest().getCommissionLAF();
					if (commissions != null) {
						DecimalFormat decimalFormat2 = new DecimalFormat("$#,###,##0.00");
						decimalFormat2.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
						decimalFormat2.setRoundingMode(RoundingMode.HALF_UP);
						str = decimalFormat2.format(commissions);
						Intrinsics.checkNotNullExpressionValue(str, "number.format(amount)");
					}
					args[1] = str;
					// The template gets two arguments: the calculator's commission, then the loan
					// request's commission amount.
					String message = String.format(explanation, Arrays.copyOf(args, 2));
					Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
					alertDialogBuilder.showInfo(title, message);
					return;
				}
				FragmentActivity activity2 = homeFragment.getActivity();
				Intrinsics.checkNotNull(activity2);
				AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(activity2, 1);
				String title2 = homeFragment.getString(R.string.lblCommissions);
				Intrinsics.checkNotNullExpressionValue(title2, "getString(R.string.lblCommissions)");
				String explanation2 = homeFragment.getString(R.string.lblCommissionsExplanation);
				Intrinsics.checkNotNullExpressionValue(explanation2, "getString(R.string.lblCommissionsExplanation)");
				Object[] args2 = new Object[2];
				// In this branch the raw Float is concatenated without rounding or grouping, so
				// 3.5 becomes "3.5%".
				args2[0] = interestRate + "%";
				Float commissions2 = homeFragment.getViewModel().getLoanRequest().getCommissionLAF();
				if (commissions2 != null) {
					DecimalFormat decimalFormat3 = new DecimalFormat("$#,###,##0.00");
					decimalFormat3.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
					decimalFormat3.setRoundingMode(RoundingMode.HALF_UP);
					str = decimalFormat3.format(commissions2);
					Intrinsics.checkNotNullExpressionValue(str, "number.format(amount)");
				}
				args2[1] = str;
				String message2 = String.format(explanation2, Arrays.copyOf(args2, 2));
				Intrinsics.checkNotNullExpressionValue(message2, "java.lang.String.format(format, *args)");
				alertDialogBuilder2.showInfo(title2, message2);
				return;
			case 1:
				int startPosition1 = HomeFragment.START_POSITION;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				FragmentActivity activity3 = homeFragment.getActivity();
				Intrinsics.checkNotNull(activity3);
				AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(activity3, 1);
				String title3 = homeFragment.getString(R.string.lblInterestAmount);
				Intrinsics.checkNotNullExpressionValue(title3, "getString(R.string.lblInterestAmount)");
				String explanation3 = homeFragment.getString(R.string.lblInterestExplanation);
				Intrinsics.checkNotNullExpressionValue(explanation3, "getString(R.string.lblInterestExplanation)");
				// The interest value is passed to the template as it is, with no money formatting,
				// unlike the other branches.
				String message3 = String.format(explanation3, Arrays.copyOf(new Object[]{homeFragment.getViewModel().getLoanRequest().getInterest()}, 1));
				Intrinsics.checkNotNullExpressionValue(message3, "java.lang.String.format(format, *args)");
				alertDialogBuilder3.showInfo(title3, message3);
				return;
			case 2:
				int startPosition2 = HomeFragment.START_POSITION;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				FragmentActivity activity4 = homeFragment.getActivity();
				Intrinsics.checkNotNull(activity4);
				AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(activity4, 1);
				String title4 = homeFragment.getString(R.string.lblTotalToPay);
				Intrinsics.checkNotNullExpressionValue(title4, "getString(R.string.lblTotalToPay)");
				String explanation4 = homeFragment.getString(R.string.lblTotalToPayExplanation);
				Intrinsics.checkNotNullExpressionValue(explanation4, "getString(R.string.lblTotalToPayExplanation)");
				// The template takes three arguments in order: the principal amount, the interest
				// amount and the commission, each falling back to "$0.00" when null.
				Object[] args3 = new Object[3];
				Float amount = homeFragment.getViewModel().getLoanRequest().getAmount();
				if (amount == null) {
					format = str;
				} else {
					DecimalFormat decimalFormat4 = new DecimalFormat("$#,###,##0.00");
					decimalFormat4.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
					decimalFormat4.setRoundingMode(RoundingMode.HALF_UP);
					format = decimalFormat4.format(amount);
					Intrinsics.checkNotNullExpressionValue(format, "number.format(amount)");
				}
				args3[0] = format;
				Float interest = homeFragment.getViewModel().getLoanRequest().getInterestAmount();
				if (interest == null) {
					format = str;
				} else {
					DecimalFormat decimalFormat5 = new DecimalFormat("$#,###,##0.00");
					decimalFormat5.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
					decimalFormat5.setRoundingMode(RoundingMode.HALF_UP);
					format = decimalFormat5.format(interest);
					Intrinsics.checkNotNullExpressionValue(format, "number.format(amount)");
				}
				args3[1] = format;
				Float commissions3 = homeFragment.getViewModel().getLoanRequest().getCommissionLAF();
				if (commissions3 != null) {
					DecimalFormat decimalFormat6 = new DecimalFormat("$#,###,##0.00");
					decimalFormat6.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
					decimalFormat6.setRoundingMode(RoundingMode.HALF_UP);
					str = decimalFormat6.format(commissions3);
					Intrinsics.checkNotNullExpressionValue(str, "number.format(amount)");
				}
				args3[2] = str;
				String message4 = String.format(explanation4, Arrays.copyOf(args3, 3));
				Intrinsics.checkNotNullExpressionValue(message4, "java.lang.String.format(format, *args)");
				alertDialogBuilder4.showInfo(title4, message4);
				return;
			case 3:
				int startPosition3 = HomeFragment.START_POSITION;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				// The payments screen opens only when Validators reports the category as filled;
				// otherwise the tap does nothing.
				if (Validators.INSTANCE.isFilled(homeFragment.getViewModel().getCalculator().getIdCategory())) {
					FragmentActivity activity5 = homeFragment.getActivity();
					Intrinsics.checkNotNull(activity5);
					Intent intent = new Intent(activity5, LoanPaymentsActivity.class);
					// The extras carry a snapshot of the loan request, the partial-payment flag
					// and the payment dates. The dates are cast to Serializable so that the Intent
					// accepts them.
					intent.putExtra("loan", homeFragment.getViewModel().getLoanRequest().toSnapshot());
					intent.putExtra("hasPartial", homeFragment.getViewModel().getCalculator().getHasPartial());
					intent.putExtra("paymentDates", (Serializable) homeFragment.getViewModel().getCalculator().getPaymentDates());
					// Request code 1 identifies this launch when the result comes back to the
					// fragment.
					homeFragment.startActivityForResult(intent, 1);
					return;
				}
				return;
			default:
				int startPosition4 = HomeFragment.START_POSITION;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				// The company is checked before the category, so a request missing both shows only
				// the company prompt.
				if (!Validators.INSTANCE.isFilled(homeFragment.getViewModel().getCalculator().getIdCompany())) {
					FragmentActivity activity6 = homeFragment.getActivity();
					Intrinsics.checkNotNull(activity6);
					// This builder uses mode 0 and the single-message show, unlike the mode 1
					// showInfo dialogs above.
					AlertDialogBuilder alertDialogBuilder5 = new AlertDialogBuilder(activity6, 0);
					String companyMessage = homeFragment.getString(R.string.lblSelectCompany);
					Intrinsics.checkNotNullExpressionValue(companyMessage, "getString(R.string.lblSelectCompany)");
					alertDialogBuilder5.show(companyMessage);
					return;
				} else if (!Validators.INSTANCE.isFilled(homeFragment.getViewModel().getCalculator().getIdCategory())) {
					FragmentActivity activity7 = homeFragment.getActivity();
					Intrinsics.checkNotNull(activity7);
					AlertDialogBuilder alertDialogBuilder6 = new AlertDialogBuilder(activity7, 0);
					String productMessage = homeFragment.getString(R.string.lblSelectProduct);
					Intrinsics.checkNotNullExpressionValue(productMessage, "getString(R.string.lblSelectProduct)");
					alertDialogBuilder6.show(productMessage);
					return;
				} else {
					// The progress dialog is created without a message and shown before the check
					// starts; the null check covers a builder that returns no dialog. It is then
					// handed to the coroutine together with the activity.
					Dialog dialog = new ProgressDialogBuilder(homeFragment.getActivity()).create(false, (String) null);
					if (dialog != null) {
						dialog.show();
					}
					FragmentActivity activity8 = homeFragment.getActivity();
					Intrinsics.checkNotNull(activity8);
					// The liveData block runs LoanAvailableCoroutine on the empty context with the
					// library's default timeout. It starts only once it has an active observer,
					// and observing through the view lifecycle owner stops delivery when the
					// fragment's view is destroyed.
					CoroutineLiveDataKt.<Void>liveData(EmptyCoroutineContext.INSTANCE, CoroutineLiveDataKt.DEFAULT_TIMEOUT,
							(scope, continuation) -> LoanAvailableCoroutineKt.LoanAvailableCoroutine(homeFragment, scope, activity8, dialog, continuation))
							.observe(homeFragment.getViewLifecycleOwner(), LoanAvailableCallObserver.INSTANCE);
					return;
				}
		}
	}
}

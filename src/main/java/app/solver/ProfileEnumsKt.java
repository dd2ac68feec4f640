/*
 * Converts small integer codes, numbered from 1, to and from names, localized texts, color
 * resource ids and phone layouts for civil status, country, company type, gender, funding source,
 * request size, payment frequency and several validation statuses. Name methods switch on the code
 * directly and throw NullPointerException for any unlisted code. Text, color, length and format
 * methods first call ordinalIndex, so 0 throws NullPointerException and any other unlisted code
 * throws NoWhenBranchMatchedException. Parse methods map exact, case-sensitive names back to codes
 * and reject others with IllegalArgumentException. Value arrays are built lazily behind
 * synchronized getters, and the entries methods hand out copies.
 */
package app.solver;

import android.content.Context;

import co.renmetix.prestanomina.R;

import kotlin.NoWhenBranchMatchedException;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public class ProfileEnumsKt {
    /**
     * Codes 1..4 map to lowercase names; any other code, including 0, ends in throw null, which
     * raises NullPointerException.
     */
    public static String civilStatusName(final int value) {
        final String result;

        switch (value) {
            case 1:
                result = "single";

                break;

            case 2:
                result = "married";

                break;

            case 3:
                result = "divorced";

                break;

            case 4:
                result = "widow";

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * True for codes 2 and 4, false for 1 and 3; other codes throw NullPointerException.
     */
    public static boolean isMarriedOrWidowed(final int value) {
        final boolean result;

        switch (value) {
            case 1:
                result = false;

                break;

            case 2:
                result = true;

                break;

            case 3:
                result = false;

                break;

            case 4:
                result = true;

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * True for codes 3 and 4, false for 1 and 2; other codes throw NullPointerException.
     */
    public static boolean isDivorcedOrWidowed(final int value) {
        final boolean result;

        switch (value) {
            case 1:
                result = false;

                break;

            case 2:
                result = false;

                break;

            case 3:
                result = true;

                break;

            case 4:
                result = true;

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * Returns the code unchanged for 1..4, so it acts as a range check that throws
     * NullPointerException for anything else.
     */
    public static int civilStatusCode(final int value) {
        final int result;

        switch (value) {
            case 1:
                result = 1;

                break;

            case 2:
                result = 2;

                break;

            case 3:
                result = 3;

                break;

            case 4:
                result = 4;

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * Accepts only the capitalized names Single, Married, Divorced and Widow, giving 1..4; a null
     * name throws NullPointerException with the message Name is null.
     */
    public static int parseCivilStatus(final String name) {
        final int result;

        switch (Objects.requireNonNull(name, "Name is null")) {
            case "Single":
                result = 1;

                break;

            case "Married":
                result = 2;

                break;

            case "Divorced":
                result = 3;

                break;

            case "Widow":
                result = 4;

                break;

            default:
                throw new IllegalArgumentException(
                        "No enum constant co.renmetix.prestanomina.app.CivilStatus." + name);
        }

        return result;
    }

    /**
     * Builds {1, 2, 3, 4} on first call and returns the same cached array afterwards; synchronized
     * so concurrent first calls do not build it twice.
     */
    public static synchronized int[] getCivilStatusValues() {
        if (civilStatusValues == null) {
            civilStatusValues = createOrdinalArray(4);
        }

        return civilStatusValues;
    }

    /**
     * Same result and exceptions as parseCivilStatus.
     */
    public static int civilStatusValueOf(final String name) {
        return parseCivilStatus(name);
    }

    /**
     * Returns a copy, so callers changing it cannot alter the cached array.
     */
    public static int[] civilStatusEntries() {
        return (int[]) getCivilStatusValues().clone();
    }

    /**
     * Throws NullPointerException for 0, otherwise a plain equality test.
     */
    public static boolean matchesOrdinal(final int value, final int ordinal) {
        requireNonZero(value);

        return value == ordinal;
    }

    /**
     * Code 1 gives MX and 2 gives SV; other codes throw NullPointerException.
     */
    public static String countryCodeName(final int value) {
        final String result;

        switch (value) {
            case 1:
                result = "MX";

                break;

            case 2:
                result = "SV";

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * Inverse of countryCodeName: MX gives 1, SV gives 2, any other text throws
     * IllegalArgumentException.
     */
    public static int parseCountryCode(final String name) {
        final int result;

        switch (Objects.requireNonNull(name, "Name is null")) {
            case "MX":
                result = 1;

                break;

            case "SV":
                result = 2;

                break;

            default:
                throw new IllegalArgumentException(
                        "No enum constant co.renmetix.prestanomina.app.ECountryCodeName." + name);
        }

        return result;
    }

    public static int countryCodeValueOf(final String name) {
        return parseCountryCode(name);
    }

    /**
     * Goes through ordinalIndex, so code 1 gives 1, code 2 gives 2, 0 throws NullPointerException
     * and other codes throw NoWhenBranchMatchedException.
     */
    public static int companyTypeCode(final int value) {
        int result = 1;

        switch (ordinalIndex(value)) {
            case 0:
                break;

            case 1:
                result = 2;

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Cached {1, 2}, built on first call.
     */
    public static synchronized int[] getCompanyTypeValues() {
        if (companyTypeValues == null) {
            companyTypeValues = createOrdinalArray(2);
        }

        return companyTypeValues;
    }

    public static int[] companyTypeEntries() {
        return (int[]) getCompanyTypeValues().clone();
    }

    public static int[] createOrdinalArray(final int count) {
        // The update step stores before moving on: with count 3, i = 0 writes result[0] = 1, then
        // result[1] = 2, result[2] = 3, giving {1, 2, 3}. A count of 0 returns an empty array.
        final int[] result = new int[count];

        // Fills the array with the ordinals 1..count.
        for (int i = 0; i < count; i = result[i] = i + 1) {
        }

        return result;
    }

    /**
     * Same mapping and exceptions as countryCodeName.
     */
    public static String countryCode(final int value) {
        return countryCodeName(value);
    }

    /**
     * Digit count per country code: 1 gives 10, 2 gives 8, matching the number of # marks in
     * phoneFormat.
     */
    public static int phoneLength(final int value) {
        final int result;

        switch (ordinalIndex(value)) {
            case 0:
                result = 10;

                break;

            case 1:
                result = 8;

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    public static synchronized int[] getGenderValues() {
        if (genderValues == null) {
            genderValues = createOrdinalArray(2);
        }

        return genderValues;
    }

    public static int[] genderEntries() {
        return (int[]) getGenderValues().clone();
    }

    /**
     * Turns a 1-based code into a switch index, so 3 becomes 2. Zero throws NullPointerException;
     * negative or too large codes pass through and fall to each caller's default branch.
     */
    public static int ordinalIndex(final int value) {
        requireNonZero(value);

        return value - 1;
    }

    /**
     * Grouping masks per country code: code 1 holds 10 # marks in groups of 3, 3 and 4, and code 2
     * holds 8 in two groups of 4.
     */
    public static String phoneFormat(final int value) {
        final String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = "### ### ####";

                break;

            case 1:
                result = "#### ####";

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Used as the guard that rejects code 0 before any ordinal arithmetic.
     */
    public static void requireNonZero(final int ordinal) {
        if (ordinal == 0) {
            throw null;
        }
    }

    /**
     * Code 1 gives Man, 2 gives Woman; others throw NullPointerException.
     */
    public static String genderName(final int value) {
        final String result;

        switch (value) {
            case 1:
                result = "Man";

                break;

            case 2:
                result = "Woman";

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * Inverse of genderName, case-sensitive; unknown text throws IllegalArgumentException.
     */
    public static int parseGender(final String name) {
        final int result;

        switch (Objects.requireNonNull(name, "Name is null")) {
            case "Man":
                result = 1;

                break;

            case "Woman":
                result = 2;

                break;

            default:
                throw new IllegalArgumentException(
                        "No enum constant co.renmetix.prestanomina.app.EGender." + name);
        }

        return result;
    }

    public static int genderValueOf(final String name) {
        return parseGender(name);
    }

    /**
     * Localized gender label from string resources; context is checked for null first, and the
     * fetched string is checked for null before it is returned.
     */
    public static String genderText(final int value, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = context.getString(R.string.lblMan);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblMan)");

                break;

            case 1:
                result = context.getString(R.string.lblWoman);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblWoman)");

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Internal names for the two funding sources, codes 1 and 2; others throw
     * NullPointerException.
     */
    public static String fundingSourceName(final int value) {
        final String result;

        switch (value) {
            case 1:
                result = "PueblaGovernment";

                break;

            case 2:
                result = "PrivateInitiative";

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * Lazily filled cache, null until getCivilStatusValues runs.
     */
    public static int[] civilStatusValues;

    /**
     * Lazily filled cache, null until getGenderValues runs.
     */
    public static int[] genderValues;

    /**
     * Lazily filled cache, null until getCompanyTypeValues runs.
     */
    public static int[] companyTypeValues;

    /**
     * Lazily filled cache, null until getRequestSizeValues runs.
     */
    public static int[] requestSizeValues;

    /**
     * Cached {1, 2, 3, 4, 5}, built on first call.
     */
    public static synchronized int[] getRequestSizeValues() {
        if (requestSizeValues == null) {
            requestSizeValues = createOrdinalArray(5);
        }

        return requestSizeValues;
    }

    public static int[] requestSizeEntries() {
        return (int[]) getRequestSizeValues().clone();
    }

    /**
     * Localized civil status label; codes 1..4 select the single, married, divorced and widow
     * strings in that order.
     */
    public static String civilStatusText(final int value, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = context.getString(R.string.lblSingle);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblSingle)");

                break;

            case 1:
                result = context.getString(R.string.lblMarried);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblMarried)");

                break;

            case 2:
                result = context.getString(R.string.lblDivorced);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblDivorced)");

                break;

            case 3:
                result = context.getString(R.string.lblWidow);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblWidow)");

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Color resource per code: 1 charcoal grey, 2 rosy pink, 3 ocean green, the same table used
     * for account and address status.
     */
    public static int identificationStatusColor(final int value) {
        final int result;

        switch (ordinalIndex(value)) {
            case 0:
                result = R.color.charcoal_grey;

                break;

            case 1:
                result = R.color.rosy_pink;

                break;

            case 2:
                result = R.color.ocean_green;

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Validating, Rejected and Validated give 1, 2 and 3; the address and identification parsers
     * accept the same three names.
     */
    public static int parseAccountStatus(final String name) {
        final int result;

        switch (Objects.requireNonNull(name, "Name is null")) {
            case "Validating":
                result = 1;

                break;

            case "Rejected":
                result = 2;

                break;

            case "Validated":
                result = 3;

                break;

            default:
                throw new IllegalArgumentException(
                        "No enum constant co.renmetix.prestanomina.app.EAccountStatus." + name);
        }

        return result;
    }

    /**
     * Same result and exceptions as parseAccountStatus.
     */
    public static int accountStatusValueOf(final String name) {
        return parseAccountStatus(name);
    }

    /**
     * Labels for codes 1..3 from the validating, rejected and validated strings, shared with the
     * address and identification status texts.
     */
    public static String accountStatusText(final int value, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = context.getString(R.string.lblValidating);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidating)");

                break;

            case 1:
                result = context.getString(R.string.lblRejected);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblRejected)");

                break;

            case 2:
                result = context.getString(R.string.lblValidated);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidated)");

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Same three-color table as identificationStatusColor.
     */
    public static int accountStatusColor(final int value) {
        final int result;

        switch (ordinalIndex(value)) {
            case 0:
                result = R.color.charcoal_grey;

                break;

            case 1:
                result = R.color.rosy_pink;

                break;

            case 2:
                result = R.color.ocean_green;

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Same names and codes as parseAccountStatus.
     */
    public static int parseAddressStatus(final String name) {
        final int result;

        switch (Objects.requireNonNull(name, "Name is null")) {
            case "Validating":
                result = 1;

                break;

            case "Rejected":
                result = 2;

                break;

            case "Validated":
                result = 3;

                break;

            default:
                throw new IllegalArgumentException(
                        "No enum constant co.renmetix.prestanomina.app.EAddressStatus." + name);
        }

        return result;
    }

    public static int addressStatusValueOf(final String name) {
        return parseAddressStatus(name);
    }

    /**
     * Same labels and exceptions as accountStatusText.
     */
    public static String addressStatusText(final int value, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = context.getString(R.string.lblValidating);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidating)");

                break;

            case 1:
                result = context.getString(R.string.lblRejected);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblRejected)");

                break;

            case 2:
                result = context.getString(R.string.lblValidated);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidated)");

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Same three-color table as accountStatusColor.
     */
    public static int addressStatusColor(final int value) {
        final int result;

        switch (ordinalIndex(value)) {
            case 0:
                result = R.color.charcoal_grey;

                break;

            case 1:
                result = R.color.rosy_pink;

                break;

            case 2:
                result = R.color.ocean_green;

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Same names and codes as parseAccountStatus.
     */
    public static int parseIdentificationStatus(final String name) {
        final int result;

        switch (Objects.requireNonNull(name, "Name is null")) {
            case "Validating":
                result = 1;

                break;

            case "Rejected":
                result = 2;

                break;

            case "Validated":
                result = 3;

                break;

            default:
                throw new IllegalArgumentException(
                        "No enum constant co.renmetix.prestanomina.app.EIdentificationStatus." + name);
        }

        return result;
    }

    public static int identificationStatusValueOf(final String name) {
        return parseIdentificationStatus(name);
    }

    /**
     * Same labels and exceptions as accountStatusText.
     */
    public static String identificationStatusText(final int value, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = context.getString(R.string.lblValidating);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidating)");

                break;

            case 1:
                result = context.getString(R.string.lblRejected);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblRejected)");

                break;

            case 2:
                result = context.getString(R.string.lblValidated);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidated)");

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Six codes: 1..3 reuse the three validation names, then 4 Invalid, 5 Pending and 6 Standby.
     */
    public static String jalleRioStatusName(final int value) {
        final String result;

        switch (value) {
            case 1:
                result = "Validating";

                break;

            case 2:
                result = "Rejected";

                break;

            case 3:
                result = "Validated";

                break;

            case 4:
                result = "Invalid";

                break;

            case 5:
                result = "Pending";

                break;

            case 6:
                result = "Standby";

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * Inverse of jalleRioStatusName over all six names; case-sensitive.
     */
    public static int parseJalleRioStatus(final String name) {
        final int result;

        switch (Objects.requireNonNull(name, "Name is null")) {
            case "Validating":
                result = 1;

                break;

            case "Rejected":
                result = 2;

                break;

            case "Validated":
                result = 3;

                break;

            case "Invalid":
                result = 4;

                break;

            case "Pending":
                result = 5;

                break;

            case "Standby":
                result = 6;

                break;

            default:
                throw new IllegalArgumentException(
                        "No enum constant co.renmetix.prestanomina.app.EJalleRioStatus." + name);
        }

        return result;
    }

    public static int jalleRioStatusValueOf(final String name) {
        return parseJalleRioStatus(name);
    }

    /**
     * Codes 1..4 use the validating, rejected, validated and invalid labels, while 5 uses
     * lblIncompleged and 6 uses lblUpload, not labels named after Pending or Standby.
     */
    public static String jalleRioStatusText(final int value, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = context.getString(R.string.lblValidating);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidating)");

                break;

            case 1:
                result = context.getString(R.string.lblRejected);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblRejected)");

                break;

            case 2:
                result = context.getString(R.string.lblValidated);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblValidated)");

                break;

            case 3:
                result = context.getString(R.string.lblInvalid);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblInvalid)");

                break;

            case 4:
                result = context.getString(R.string.lblIncompleged);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblIncompleged)");

                break;

            case 5:
                result = context.getString(R.string.lblUpload);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblUpload)");

                break;

            // Only codes outside 1..6 get here, and jalleRioStatusName throws
            // NullPointerException for all of them.
            default:
                result = jalleRioStatusName(value);
        }

        return result;
    }

    /**
     * Same result and exceptions as fundingSourceName.
     */
    public static String fundingSourceKey(final int value) {
        return fundingSourceName(value);
    }

    /**
     * Code 1 uses the lblPueblaGovernment label and code 2 the generic lblOther label.
     */
    public static String fundingSourceText(final int value, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final String result;

        switch (ordinalIndex(value)) {
            case 0:
                result = context.getString(R.string.lblPueblaGovernment);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblPueblaGovernment)");

                break;

            case 1:
                result = context.getString(R.string.lblOther);
                Intrinsics.checkNotNullExpressionValue(result, "context.getString(R.string.lblOther)");

                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Codes 1..3 give Weekly, Fortnightly and Monthly; other codes throw NullPointerException.
     */
    public static String paymentFrequencyName(final int value) {
        final String result;

        switch (value) {
            case 1:
                result = "Weekly";

                break;

            case 2:
                result = "Fortnightly";

                break;

            case 3:
                result = "Monthly";

                break;

            default:
                throw null;
        }

        return result;
    }

    /**
     * Same result and exceptions as paymentFrequencyName.
     */
    public static String paymentFrequencyKey(final int index) {
        return paymentFrequencyName(index);
    }
}

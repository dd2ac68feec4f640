// Stand-in for the app's REST backend, used by the app's tests and its start command: pay days, commission and interest of a loan category.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Pure arithmetic on a seeded category (companies' "categories" in seed.json): which days are pay
 * days, the dates of n payments, and the commission and interest the app's simulator shows
 * (app/home/loaders/HomeFragment.refreshCalculator, app/loans/ui/InterestCalculator and
 * LoanTextFormats.calculateInterest), so a loan created by POST loans carries the amounts the
 * employee saw.
 */
final class LoanMath {
    private LoanMath() {}

    /** Category types: IncomeType labels in the app. */
    static final String LOAN = "Loan";
    static final String SALARY = "Salary";

    static final String WEEKLY = "Weekly";
    static final String FORTNIGHTLY = "Fortnightly";
    static final String MONTHLY = "Monthly";

    /** Dates are sent as ISO 8601 at noon UTC, so the same calendar day shows in any device time zone. */
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    record PaymentDate(LocalDate date, boolean partial) {}

    /** Today in the server's (and, in tests, the app's) time zone. */
    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    static String iso(LocalDate date) {
        return date == null ? null : ISO.format(date.atTime(12, 0).toInstant(ZoneOffset.UTC));
    }

    static String iso(java.time.Instant instant) {
        return instant == null ? null : ISO.format(instant);
    }

    static boolean isFrequency(String frequency) {
        return WEEKLY.equals(frequency) || FORTNIGHTLY.equals(frequency) || MONTHLY.equals(frequency);
    }

    /** Length of one pay period in days. */
    static int periodDays(String frequency) {
        return switch (frequency == null ? "" : frequency) {
            case WEEKLY -> 7;
            case FORTNIGHTLY -> 15;
            default -> 30;
        };
    }

    /** Pay periods in a month, as LoanTextFormats.periodsPerMonth. */
    static int periodsPerMonth(String frequency) {
        return switch (frequency == null ? "" : frequency) {
            case WEEKLY -> 4;
            case FORTNIGHTLY -> 2;
            case MONTHLY -> 1;
            default -> 0;
        };
    }

    /**
     * Pay days: Weekly on paymentDay as an ISO weekday (1 Monday .. 7 Sunday; none: Friday);
     * Fortnightly on paymentDay (none: 15) and the month's last day; Monthly on paymentDay (none:
     * 30), the last day in shorter months.
     */
    static boolean isPayday(String frequency, Integer paymentDay, LocalDate d) {
        int last = d.lengthOfMonth();
        return switch (frequency == null ? "" : frequency) {
            case WEEKLY -> d.getDayOfWeek() == (paymentDay != null && paymentDay >= 1 && paymentDay <= 7
                    ? DayOfWeek.of(paymentDay) : DayOfWeek.FRIDAY);
            case FORTNIGHTLY -> d.getDayOfMonth() == Math.min(paymentDay == null ? 15 : paymentDay, last)
                    || d.getDayOfMonth() == last;
            default -> d.getDayOfMonth() == Math.min(paymentDay == null ? 30 : paymentDay, last);
        };
    }

    /** The first pay day strictly after the given day. */
    static LocalDate nextPayday(String frequency, Integer paymentDay, LocalDate after) {
        LocalDate d = after.plusDays(1);
        while (!isPayday(frequency, paymentDay, d)) d = d.plusDays(1);
        return d;
    }

    /** The last pay day on or before the given day. */
    static LocalDate lastPayday(String frequency, Integer paymentDay, LocalDate onOrBefore) {
        LocalDate d = onOrBefore;
        while (!isPayday(frequency, paymentDay, d)) d = d.minusDays(1);
        return d;
    }

    /**
     * The dates of n payments of a loan asked for on the given day. A Loan category without
     * hasPartial skips a first pay day closer than half a period; with hasPartial it keeps it and
     * marks that first payment partial. A Salary advance is paid back on the next pay day.
     */
    static List<PaymentDate> paymentDates(JsonObject category, int n, LocalDate from) {
        String frequency = string(category, "paymentFrequency", MONTHLY);
        Integer paymentDay = integerOrNull(category, "paymentDay");
        boolean hasPartial = bool(category, "hasPartial");
        int half = periodDays(frequency) / 2;
        LocalDate first = nextPayday(frequency, paymentDay, from);
        boolean partial = false;
        if (!SALARY.equals(string(category, "type", LOAN)) && ChronoUnit.DAYS.between(from, first) < half) {
            if (hasPartial) partial = true;
            else first = nextPayday(frequency, paymentDay, first);
        }
        List<PaymentDate> dates = new ArrayList<>();
        LocalDate d = first;
        for (int i = 0; i < n; i++) {
            dates.add(new PaymentDate(d, i == 0 && partial));
            d = nextPayday(frequency, paymentDay, d);
        }
        return dates;
    }

    /**
     * The commission with the country's tax (iva, a percentage): typeCommission "Amount" is a
     * fixed fee, anything else a percentage of the amount. E.g. 2% of 1000 with iva 16 is 23.20.
     */
    static double commission(JsonObject category, double amount, double iva) {
        double fee = number(category, "laffyCommission", 0);
        double base = "Amount".equals(string(category, "typeCommission", "")) ? fee : amount * fee / 100;
        return round2(base * (1 + iva / 100));
    }

    /**
     * Interest with the country's tax, as the simulator computes it. Country 2 (SV): an annuity at
     * interest/periodsPerMonth per period raised by iva, total of payments minus the amount.
     * Others (MX): amount * 12/360 * days to the last payment * interest/100, then times (1 + iva/100).
     */
    static double interest(int idCountry, JsonObject category, double amount, int payments,
            LocalDate from, LocalDate finish, double iva) {
        double rate = number(category, "interest", 0);
        if (rate <= 0 || amount <= 0) return 0;
        if (idCountry == 2) {
            int perMonth = periodsPerMonth(string(category, "paymentFrequency", MONTHLY));
            if (perMonth == 0 || payments < 1) return 0;
            double i = rate / 100 / perMonth * (1 + iva / 100);
            double total = amount * i / (1 - Math.pow(1 + i, -payments)) * payments;
            return round2(total - amount);
        }
        long days = Math.max(0, ChronoUnit.DAYS.between(from, finish));
        double interest = round2(amount * 12 / 360 * days * rate / 100);
        return round2(interest * (1 + iva / 100));
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** "$1,234.50", as the app shows amounts. */
    static String money(double value) {
        return String.format(java.util.Locale.US, "$%,.2f", value);
    }

    // ---- category fields ----

    static double number(JsonObject o, String name, double fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
    }

    static int integer(JsonObject o, String name, int fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static Integer integerOrNull(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static String string(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}

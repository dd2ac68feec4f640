// Stand-in for the app's REST backend, used by the app's tests and its start command: the in-memory state and seed.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Everything the server knows: the seed (countries, companies, categories, purposes, registration
 * codes, published version, static pages, seeded users) and what requests have created (users,
 * sessions, devices, codes, employee records, loans, notifications). All access goes through the
 * server's lock (synchronized on this object).
 */
final class State {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final String EMPLOYEE = "Employee";
    static final String EMPLOYER = "Employer";
    static final String INVESTOR = "Investor";
    static final String ADMIN = "Admin";

    /** A user account. Passwords are kept as given (test stand-in) and never sent back. */
    static final class Account {
        final int id;
        String phone;
        final int idCountry;
        String password;
        final Set<String> roles = new LinkedHashSet<>();
        boolean verified;
        String verificationCode;
        String recoveryCode;
        String name = "";
        String surname = "";
        String email = "";
        String company;
        String companyType;
        String rfc;
        String curp = "";
        String birthdate; // ISO 8601 date, e.g. "1990-05-12T00:00:00.000Z"
        String gender;
        String civilStatus;
        String dependents;
        String budgetKey;
        String addressFile;
        boolean addressVerified;
        /** Companies the user belongs to: as an employee (see employees) or as an employer. */
        final Set<Integer> companies = new LinkedHashSet<>();
        /** Document status by kind: identification, address, account, payrollReceipt. */
        final Map<String, String> documents = new HashMap<>();
        /** The budget key sent through users/{idUser}/budget-key, or null. */
        BudgetKeyRecord budgetKeyRecord;
        /** Payroll receipts sent, oldest first. */
        final List<PayrollReceipt> payrollReceipts = new ArrayList<>();

        Account(int id, String phone, int idCountry, String password) {
            this.id = id;
            this.phone = phone;
            this.idCountry = idCountry;
            this.password = password;
        }
    }

    /** role is the one logged in with (auth/employee, auth/employer, ...): GET loans answers per role. */
    record Session(String token, int idUser, String role, String deviceType, String pushToken) {}

    /** An employee record: a user's job in a company (app.account.GetEmployeeInfo). salary is monthly. */
    static final class Employee {
        final int id;
        final int idUser;
        final int idCompany;
        double salary;
        String paymentFrequency;
        String account;
        String bankName;

        Employee(int id, int idUser, int idCompany) {
            this.id = id;
            this.idUser = idUser;
            this.idCompany = idCompany;
        }
    }

    /** app.payroll.receipt.GetBudgetKey without idUser. */
    static final class BudgetKeyRecord {
        final int id;
        String budgetKey;
        String employeeNumber;
        String status;
        String reasonReject;

        BudgetKeyRecord(int id) {
            this.id = id;
        }
    }

    /** app.payroll.receipt.GetJalleRio. */
    static final class PayrollReceipt {
        String receiptFile;
        String status;
        String reasonReject;
    }

    /** A loan request and its life; the fields of loan.LoanDetail, amounts computed by LoanMath. */
    static final class Loan {
        final int id;
        final int idCompany;
        final int idUser;
        final int idCategory;
        String categoryName;
        String categoryType;
        double amount;
        Double amountRequested;
        double amountReceived;
        double interest;
        double interestAmount;
        double commissionAmount;
        double laffyCommission;
        String typeCommission;
        int payments;
        double paymentsAmount;
        String paymentsFrequency;
        double totalDue;
        String status;
        Instant createdAt;
        Instant updatedAt;
        LocalDate initDate;
        List<LocalDate> paymentDates = new ArrayList<>();
        int idPurpose;
        String description;
        String reference;
        Integer risk;
        String reasonReject;
        String employeeSign;
        String investorSign;
        String requestVideo;
        int salaryDays;
        /** The investor who took the loan, and the id of that loan-lender link; null/0 until taken. */
        Integer idInvestor;
        int idLoanLender;

        Loan(int id, int idCompany, int idUser, int idCategory) {
            this.id = id;
            this.idCompany = idCompany;
            this.idUser = idUser;
            this.idCategory = idCategory;
        }

        LocalDate finishDate() {
            return paymentDates.isEmpty() ? initDate : paymentDates.get(paymentDates.size() - 1);
        }
    }

    /** app.notification.NotificationItem; idCompany/idLoan/idIssue form its extraData. */
    static final class Notification {
        final String id;
        final int idUser;
        final String category;
        final String type;
        final String title;
        final String body;
        final Integer idCompany;
        final Integer idLoan;
        final String idIssue;
        final Instant createdAt;
        boolean seen;
        boolean read;

        Notification(String id, int idUser, String category, String type, String title, String body,
                Integer idCompany, Integer idLoan, String idIssue, Instant createdAt) {
            this.id = id;
            this.idUser = idUser;
            this.category = category;
            this.type = type;
            this.title = title;
            this.body = body;
            this.idCompany = idCompany;
            this.idLoan = idLoan;
            this.idIssue = idIssue;
            this.createdAt = createdAt;
        }
    }

    /** Loan statuses (app.model.RequestStatus) of a request still being processed. */
    static final Set<String> IN_PROCESS = Set.of(
            "Validation", "Request", "Prenegotiated", "Approved", "Accepted", "Negotiated", "Validating", "Pending");
    /** Statuses whose amount still counts against the employee's capacity. */
    static final Set<String> OUTSTANDING = Set.of(
            "Validation", "Request", "Prenegotiated", "Approved", "Accepted", "Negotiated", "Validating", "Pending", "Active");
    static final Set<String> LOAN_STATUSES = Set.of(
            "Validation", "Request", "Prenegotiated", "Approved", "Accepted", "Rejected", "Canceled", "Validating",
            "Active", "Negotiated", "Finished", "Pending", "Invalid", "Archived");
    /** Document kinds of RegisterStatus, and the statuses each takes (app's E*Status enums). */
    static final Set<String> DOCUMENTS = Set.of("identification", "address", "account", "payrollReceipt");
    static final Set<String> DOCUMENT_STATUSES = Set.of("Validating", "Rejected", "Validated");
    static final Set<String> RECEIPT_STATUSES = Set.of("Validating", "Rejected", "Validated", "Invalid", "Pending", "Standby");

    record Device(String type, String token, Integer idUser) {}

    final JsonObject seed;
    String publishedVersion;
    final Map<Integer, Account> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    int deviceRequests;
    /** Last code sent by "SMS", by local phone number. */
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, Employee> employees = new LinkedHashMap<>();
    final Map<Integer, Loan> loans = new LinkedHashMap<>();
    /** Oldest first. */
    final List<Notification> notifications = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int nextUserId = 1;
    private int nextEmployeeId = 1;
    private int nextLoanId = 1;
    private int nextBudgetKeyId = 1;

    State(JsonObject seed) {
        this.seed = seed;
        this.publishedVersion = seed.getAsJsonObject("version").get("android").getAsString();
        loadSeedUsers();
        loadInvestments();
    }

    static State fromClasspath() {
        try (InputStream in = State.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/backend/seed.json is not on the class path");
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- seed look-ups ----

    List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<>();
        JsonArray array = seed.getAsJsonArray(name);
        if (array != null) for (JsonElement e : array) result.add(e.getAsJsonObject());
        return result;
    }

    JsonObject country(int idCountry) {
        for (JsonObject c : list("countries")) if (c.get("idCountry").getAsInt() == idCountry) return c;
        return null;
    }

    JsonObject registerCode(String code) {
        for (JsonObject c : list("registerCodes")) {
            if (c.get("code").getAsString().equalsIgnoreCase(code.trim())) return c;
        }
        return null;
    }

    // ---- phones and passwords (same rules and field names as app/account/User.kt) ----

    /** The country of idCountry, or a VALIDATION error on "phone" as the app reports it. */
    JsonObject requireCountry(int idCountry) {
        JsonObject country = country(idCountry);
        if (country == null) throw ApiError.validation("La clave de país es incorrecta", "phone");
        return country;
    }

    /** The local number (spaces and a leading dial code removed), checked against the country's length. */
    String requirePhone(String phone, int idCountry) {
        JsonObject country = requireCountry(idCountry);
        String p = phone == null ? "" : phone.replaceAll("[\\s()-]", "");
        String dial = country.get("countryCode").getAsString();
        if (p.startsWith(dial)) p = p.substring(dial.length());
        if (p.isEmpty()) throw ApiError.validation("El número de teléfono es requerido", "phone");
        if (!p.matches("[0-9]+")) throw ApiError.validation("El formato de número de teléfono es incorrecto", "phone");
        int length = country.get("phoneLength").getAsInt();
        if (p.length() != length) {
            throw ApiError.validation("El número de teléfono debe contener " + length + " dígitos", "phone");
        }
        return p;
    }

    private static final Pattern UPPER = Pattern.compile(".*[A-Z].*");
    private static final Pattern DIGIT = Pattern.compile(".*[0-9].*");

    /** Password rules in the app's order: required, 8 characters, an uppercase letter, a digit. */
    static void requirePasswordRules(String password, String field, String requiredMessage) {
        if (password == null || password.isEmpty()) throw ApiError.validation(requiredMessage, field);
        if (password.length() < 8) throw ApiError.validation("Contraseña mínimo 8 caracteres", field);
        if (!UPPER.matcher(password).matches()) throw ApiError.validation("Contraseña por lo menos una mayúscula", field);
        if (!DIGIT.matcher(password).matches()) throw ApiError.validation("Contraseña por lo menos un número", field);
    }

    // ---- users, sessions, codes ----

    Account findUser(String phone, int idCountry) {
        for (Account a : users.values()) if (a.phone.equals(phone) && a.idCountry == idCountry) return a;
        return null;
    }

    Account createUser(String phone, int idCountry, String password) {
        Account account = new Account(nextUserId++, phone, idCountry, password);
        users.put(account.id, account);
        return account;
    }

    /** "employee" / "EMPLOYEE" / "Employee" -> "Employee"; unknown roles are rejected. */
    static String role(String name) {
        String r = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        return switch (r) {
            case "employee" -> EMPLOYEE;
            case "employer" -> EMPLOYER;
            case "investor" -> INVESTOR;
            case "admin" -> ADMIN;
            default -> throw new IllegalArgumentException("Unknown role: " + name);
        };
    }

    Session openSession(Account account, String role, String deviceType, String pushToken) {
        String token;
        do {
            token = randomHex(32);
        } while (sessions.containsKey(token));
        Session session = new Session(token, account.id, role, deviceType, pushToken);
        sessions.put(token, session);
        return session;
    }

    /** A new 4-digit code, "sent by SMS": remembered as the phone's last code and printed. */
    String sendCode(Account account, String purpose) {
        String code = String.format("%04d", random.nextInt(10000));
        lastCodes.put(account.phone, code);
        JsonObject country = country(account.idCountry);
        String dial = country == null ? "" : country.get("countryCode").getAsString() + " ";
        System.out.println("[backend] SMS to " + dial + account.phone + ": " + purpose + " code " + code);
        return code;
    }

    /** The last code for a phone given with or without spaces or a dial code. */
    String lastCode(String phone) {
        String p = phone == null ? "" : phone.replaceAll("[\\s()-]", "");
        if (lastCodes.containsKey(p)) return lastCodes.get(p);
        for (JsonObject c : list("countries")) {
            String dial = c.get("countryCode").getAsString();
            if (p.startsWith(dial) && lastCodes.containsKey(p.substring(dial.length()))) {
                return lastCodes.get(p.substring(dial.length()));
            }
        }
        return null;
    }

    // ---- companies, categories, purposes ----

    JsonObject company(int idCompany) {
        for (JsonObject c : list("companies")) if (c.get("idCompany").getAsInt() == idCompany) return c;
        return null;
    }

    String companyName(int idCompany) {
        JsonObject c = company(idCompany);
        return c == null ? "" : c.get("name").getAsString();
    }

    /** A company's categories in seed order. */
    List<JsonObject> categories(int idCompany) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : list("categories")) if (c.get("idCompany").getAsInt() == idCompany) result.add(c);
        return result;
    }

    JsonObject category(int idCompany, int idCategory) {
        for (JsonObject c : categories(idCompany)) if (c.get("idCategory").getAsInt() == idCategory) return c;
        return null;
    }

    JsonObject purpose(int idPurpose) {
        for (JsonObject p : list("purposes")) if (p.get("idPurpose").getAsInt() == idPurpose) return p;
        return null;
    }

    /** The country's tax percentage (countries[].loanConfig.iva), 0 for an unknown country. */
    double iva(int idCountry) {
        JsonObject c = country(idCountry);
        return c == null ? 0 : c.getAsJsonObject("loanConfig").get("iva").getAsDouble();
    }

    // ---- employees and employers ----

    Employee employee(int idUser, int idCompany) {
        for (Employee e : employees.values()) if (e.idUser == idUser && e.idCompany == idCompany) return e;
        return null;
    }

    /**
     * Makes the user an employee of the company (or updates that record): also links the company
     * to the user. salary is monthly; paymentFrequency Weekly, Fortnightly or Monthly.
     */
    Employee addEmployee(Account a, int idCompany, double salary, String paymentFrequency, String account, String bankName) {
        JsonObject company = company(idCompany);
        if (company == null) throw ApiError.notFound("Empresa no encontrada", "idCompany");
        if (company.get("idCountry").getAsInt() != a.idCountry) {
            throw ApiError.validation("La empresa es de otro país", "idCompany");
        }
        if (!LoanMath.isFrequency(paymentFrequency)) {
            throw ApiError.validation("Frecuencia de pago inválida: " + paymentFrequency, "paymentFrequency");
        }
        if (salary < 0) throw ApiError.validation("El salario no puede ser negativo", "salary");
        Employee e = employee(a.id, idCompany);
        if (e == null) {
            e = new Employee(nextEmployeeId++, a.id, idCompany);
            employees.put(e.id, e);
        }
        e.salary = salary;
        e.paymentFrequency = paymentFrequency;
        e.account = account == null ? "" : account;
        e.bankName = bankName == null ? "" : bankName;
        a.companies.add(idCompany);
        return e;
    }

    boolean isEmployer(Account a, int idCompany) {
        return a.roles.contains(EMPLOYER) && a.companies.contains(idCompany);
    }

    List<Account> employersOf(int idCompany) {
        List<Account> result = new ArrayList<>();
        for (Account a : users.values()) if (isEmployer(a, idCompany)) result.add(a);
        return result;
    }

    /** The user's own companyType, else that of the first company the user belongs to, else null. */
    String companyType(Account a) {
        if (a.companyType != null && !a.companyType.isEmpty()) return a.companyType;
        for (int idCompany : a.companies) {
            JsonObject c = company(idCompany);
            if (c != null && c.has("companyType")) return c.get("companyType").getAsString();
        }
        return null;
    }

    // ---- documents ----

    /**
     * Sets the status of one of the user's documents (identification, address, account,
     * payrollReceipt; null clears it), as the app's E*Status names say. A payroll receipt status
     * also becomes the last receipt's. Validated and Rejected notify the user (category
     * "identification", which opens the profile).
     */
    void setDocumentStatus(Account a, String which, String status, String reasonReject) {
        if (!DOCUMENTS.contains(which)) throw ApiError.validation("Documento desconocido: " + which, "document");
        Set<String> allowed = which.equals("payrollReceipt") ? RECEIPT_STATUSES : DOCUMENT_STATUSES;
        if (status != null && !allowed.contains(status)) {
            throw ApiError.validation("Estado de documento inválido: " + status, "status");
        }
        String before = a.documents.get(which);
        if (status == null) a.documents.remove(which);
        else a.documents.put(which, status);
        if (which.equals("payrollReceipt") && status != null && !a.payrollReceipts.isEmpty()) {
            PayrollReceipt last = a.payrollReceipts.get(a.payrollReceipts.size() - 1);
            last.status = status;
            last.reasonReject = "Rejected".equals(status) || "Invalid".equals(status) ? reasonReject : null;
        }
        if (status != null && !status.equals(before) && (status.equals("Validated") || status.equals("Rejected"))) {
            String name = switch (which) {
                case "identification" -> "identificación oficial";
                case "address" -> "comprobante de domicilio";
                case "account" -> "cuenta bancaria";
                default -> "recibo de nómina";
            };
            String ending = which.equals("identification") || which.equals("account") ? "a" : "o";
            boolean ok = status.equals("Validated");
            notify(a.id, "identification", ok ? "DocumentValidated" : "DocumentRejected",
                    ok ? "Documento validado" : "Documento rechazado",
                    "Tu " + name + (ok ? " fue validad" + ending + "." : " fue rechazad" + ending
                            + (reasonReject == null || reasonReject.isEmpty() ? "." : ": " + reasonReject)),
                    null, null, null, Instant.now());
        }
    }

    /** Identification, address and account validated; the payroll receipt too for PueblaGovernment. */
    boolean documentsValidated(Account a) {
        String ok = "Validated";
        return ok.equals(a.documents.get("identification"))
                && ok.equals(a.documents.get("address"))
                && ok.equals(a.documents.get("account"))
                && (!"PueblaGovernment".equals(companyType(a)) || ok.equals(a.documents.get("payrollReceipt")));
    }

    // ---- notifications ----

    Notification notify(int idUser, String category, String type, String title, String body,
            Integer idCompany, Integer idLoan, String idIssue, Instant at) {
        Notification n = new Notification(randomHex(24), idUser, category, type, title, body, idCompany, idLoan, idIssue, at);
        notifications.add(n);
        System.out.println("[backend] notification to user " + idUser + ": " + title + " - " + body);
        return n;
    }

    // ---- loans ----

    /** The app's Spanish text for a loan status (LoanTextFormats.translateStatus). */
    static String statusDescription(String status) {
        if (status == null) return "";
        return switch (status) {
            case "Request" -> "Solicitud";
            case "Approved", "Accepted" -> "En proceso";
            case "Rejected", "Invalid" -> "Rechazado";
            case "Archived", "Canceled" -> "Cancelado";
            case "Finished" -> "Finalizado";
            case "Active" -> "Activo";
            case "Negotiated" -> "Negociado";
            case "Pending" -> "Por depositar";
            case "Validating", "Validation" -> "Validando";
            default -> status;
        };
    }

    /** Whether the user has a loan of that category type still in process in the company. */
    boolean hasLoanInProcess(int idUser, int idCompany, String categoryType) {
        for (Loan l : loans.values()) {
            if (l.idUser == idUser && l.idCompany == idCompany && categoryType.equals(l.categoryType)
                    && IN_PROCESS.contains(l.status)) return true;
        }
        return false;
    }

    /** Amounts of the user's Loan-type loans in the company still in process or being paid. */
    double outstanding(int idUser, int idCompany) {
        double sum = 0;
        for (Loan l : loans.values()) {
            if (l.idUser == idUser && l.idCompany == idCompany && LoanMath.LOAN.equals(l.categoryType)
                    && OUTSTANDING.contains(l.status)) sum += l.amount;
        }
        return sum;
    }

    /** app.loan.model.SyreFen: salary on demand of a Salary category. */
    record OnDemand(double safePercentage, double dailyAmount, int availableDays, int maxDays) {}

    /**
     * For a Salary category and an employee: safePercentage of the daily salary (monthly / 30),
     * the days worked since the last pay day (at most maxDays, default one period) less the days
     * already advanced in this period. Zeros otherwise.
     */
    OnDemand onDemand(Employee e, JsonObject category, LocalDate today) {
        if (e == null || !LoanMath.SALARY.equals(LoanMath.string(category, "type", ""))) return new OnDemand(0, 0, 0, 0);
        String frequency = LoanMath.string(category, "paymentFrequency", e.paymentFrequency);
        Integer paymentDay = LoanMath.integerOrNull(category, "paymentDay");
        double safe = LoanMath.number(category, "safePercentage", 0);
        int maxDays = LoanMath.integer(category, "maxDays", LoanMath.periodDays(frequency));
        double daily = LoanMath.round2(e.salary / 30 * safe / 100);
        LocalDate lastPayday = LoanMath.lastPayday(frequency, paymentDay, today);
        int worked = (int) Math.min(ChronoUnit.DAYS.between(lastPayday, today), maxDays);
        int advanced = 0;
        for (Loan l : loans.values()) {
            if (l.idUser == e.idUser && l.idCompany == e.idCompany && LoanMath.SALARY.equals(l.categoryType)
                    && OUTSTANDING.contains(l.status)
                    && !l.createdAt.atZone(ZoneId.systemDefault()).toLocalDate().isBefore(lastPayday)) {
                advanced += l.salaryDays;
            }
        }
        return new OnDemand(safe, daily, Math.max(0, worked - advanced), maxDays);
    }

    /**
     * The most an employee may ask for in a category: for Loan, maxLoanAmountPercentage of the
     * monthly salary less what the employee owes the company (in-process and active loans); for
     * Salary, the available days times the daily amount; both within the category's maximum. No
     * employee record: the category's maximum.
     */
    double maxLoanAmount(Employee e, JsonObject category, LocalDate today) {
        double categoryMax = LoanMath.number(category, "maxLoanAmount", 0);
        if (e == null) return categoryMax;
        double cap;
        if (LoanMath.SALARY.equals(LoanMath.string(category, "type", ""))) {
            OnDemand d = onDemand(e, category, today);
            cap = d.availableDays() * d.dailyAmount();
        } else {
            double percentage = LoanMath.number(category, "maxLoanAmountPercentage", 100);
            cap = e.salary * percentage / 100 - outstanding(e.idUser, e.idCompany);
        }
        return LoanMath.round2(Math.max(0, Math.min(categoryMax, cap)));
    }

    /**
     * A new loan request (status "Request": waiting for the employer's approval) with the amounts
     * the simulator shows: commission and interest with the country's tax, total due, payment
     * dates from the request day. Salary loans have one payment on the next pay day, no interest,
     * and the commission is taken from what is received. Notifies the borrower and the company's
     * employers.
     */
    Loan newLoan(Account user, JsonObject category, double amount, int payments, int idPurpose,
            String description, String sign, String requestVideo, int salaryDays, Instant at) {
        int idCompany = category.get("idCompany").getAsInt();
        Loan l = new Loan(nextLoanId++, idCompany, user.id, category.get("idCategory").getAsInt());
        LocalDate day = at.atZone(ZoneId.systemDefault()).toLocalDate();
        double iva = iva(user.idCountry);
        l.categoryName = category.get("name").getAsString();
        l.categoryType = LoanMath.string(category, "type", LoanMath.LOAN);
        boolean salary = LoanMath.SALARY.equals(l.categoryType);
        l.payments = salary ? 1 : payments;
        for (LoanMath.PaymentDate d : LoanMath.paymentDates(category, l.payments, day)) l.paymentDates.add(d.date());
        l.amount = LoanMath.round2(amount);
        l.interest = LoanMath.number(category, "interest", 0);
        l.laffyCommission = LoanMath.number(category, "laffyCommission", 0);
        l.typeCommission = LoanMath.string(category, "typeCommission", "Percentage");
        l.commissionAmount = LoanMath.commission(category, l.amount, iva);
        l.interestAmount = salary ? 0 : LoanMath.interest(user.idCountry, category, l.amount, l.payments, day, l.finishDate(), iva);
        if (salary) {
            l.amountReceived = LoanMath.round2(l.amount - l.commissionAmount);
            l.totalDue = l.amount;
        } else {
            l.amountReceived = l.amount;
            l.totalDue = LoanMath.round2(l.amount + l.commissionAmount + l.interestAmount);
        }
        l.paymentsAmount = LoanMath.round2(l.totalDue / l.payments);
        l.paymentsFrequency = LoanMath.string(category, "paymentFrequency", LoanMath.MONTHLY);
        l.status = "Request";
        l.createdAt = at;
        l.updatedAt = at;
        l.initDate = day;
        l.idPurpose = idPurpose;
        l.description = description;
        l.reference = String.format("REF-%06d", l.id);
        l.employeeSign = sign;
        l.requestVideo = requestVideo;
        l.salaryDays = salary ? salaryDays : 0;
        loans.put(l.id, l);
        String company = companyName(idCompany);
        notify(user.id, "loan", "Request", "Solicitud enviada",
                "Tu solicitud por " + LoanMath.money(l.amount) + " con " + company + " está en espera de aprobación.",
                idCompany, l.id, "", at);
        String who = (user.name + " " + user.surname).trim();
        for (Account employer : employersOf(idCompany)) {
            if (employer.id == user.id) continue;
            notify(employer.id, "loan", "Request", "Nueva solicitud de préstamo",
                    (who.isEmpty() ? "Un empleado" : who) + " solicitó " + LoanMath.money(l.amount) + ".",
                    idCompany, l.id, "", at);
        }
        return l;
    }

    /**
     * Moves a loan to another status (app.model.RequestStatus names) and tells the borrower; a
     * cancelation is told to the company's employers too. Active starts the loan on that day.
     */
    void setLoanStatus(Loan l, String status, String reasonReject, Instant at) {
        if (!LOAN_STATUSES.contains(status)) throw ApiError.validation("Estado de préstamo inválido: " + status, "status");
        if (status.equals(l.status)) return;
        l.status = status;
        l.updatedAt = at;
        if (status.equals("Rejected") || status.equals("Invalid")) l.reasonReject = reasonReject;
        if (status.equals("Active")) l.initDate = at.atZone(ZoneId.systemDefault()).toLocalDate();
        String amount = LoanMath.money(l.amount);
        String title;
        String body;
        switch (status) {
            case "Approved" -> { title = "Solicitud aprobada"; body = "Tu empresa aprobó tu solicitud por " + amount + "."; }
            case "Rejected", "Invalid" -> {
                title = "Solicitud rechazada";
                body = "Tu solicitud por " + amount + " fue rechazada"
                        + (reasonReject == null || reasonReject.isEmpty() ? "." : ": " + reasonReject);
            }
            case "Canceled", "Archived" -> { title = "Solicitud cancelada"; body = "Tu solicitud por " + amount + " fue cancelada."; }
            case "Active" -> { title = "Préstamo depositado"; body = "Tu préstamo por " + amount + " fue depositado en tu cuenta."; }
            case "Finished" -> { title = "Préstamo finalizado"; body = "Terminaste de pagar tu préstamo por " + amount + "."; }
            case "Negotiated" -> { title = "Contrapropuesta recibida"; body = "Recibiste una contrapropuesta para tu solicitud por " + amount + "."; }
            default -> { title = "Tu préstamo cambió de estado"; body = "Tu préstamo por " + amount + " ahora está: " + statusDescription(status) + "."; }
        }
        notify(l.idUser, "loan", status, title, body, l.idCompany, l.id, "", at);
        if (status.equals("Canceled")) {
            Account borrower = users.get(l.idUser);
            String who = borrower == null ? "Un empleado" : (borrower.name + " " + borrower.surname).trim();
            for (Account employer : employersOf(l.idCompany)) {
                if (employer.id == l.idUser) continue;
                notify(employer.id, "loan", status, "Solicitud cancelada",
                        who + " canceló su solicitud por " + amount + ".", l.idCompany, l.id, "", at);
            }
        }
    }

    // ---- seeded users (seed.json "users") ----

    /**
     * Each seeded user: phone, country, password, roles, profile, document statuses, employer
     * companies, employments (employee records), budget key, payroll receipts and past loans
     * (asked for daysAgo days ago, then moved to their status), so dates stay recent.
     */
    private void loadSeedUsers() {
        Instant now = Instant.now();
        for (JsonObject u : list("users")) {
            int idCountry = u.get("idCountry").getAsInt();
            String phone = requirePhone(u.get("phoneNumber").getAsString(), idCountry);
            Account a = createUser(phone, idCountry, u.get("password").getAsString());
            for (JsonElement r : u.getAsJsonArray("roles")) a.roles.add(role(r.getAsString()));
            a.verified = LoanMath.bool(u, "verified");
            a.name = LoanMath.string(u, "name", "");
            a.surname = LoanMath.string(u, "surname", "");
            a.email = LoanMath.string(u, "email", "");
            a.curp = LoanMath.string(u, "curp", "");
            a.rfc = LoanMath.string(u, "rfc", null);
            a.birthdate = LoanMath.string(u, "birthdate", null);
            a.gender = LoanMath.string(u, "gender", null);
            a.civilStatus = LoanMath.string(u, "civilStatus", null);
            a.dependents = LoanMath.string(u, "dependents", null);
            a.companyType = LoanMath.string(u, "companyType", null);
            a.company = LoanMath.string(u, "company", null);
            if (u.has("companies")) for (JsonElement c : u.getAsJsonArray("companies")) a.companies.add(c.getAsInt());
            if (u.has("employments")) {
                for (JsonElement el : u.getAsJsonArray("employments")) {
                    JsonObject e = el.getAsJsonObject();
                    addEmployee(a, e.get("idCompany").getAsInt(), e.get("salary").getAsDouble(),
                            e.get("paymentFrequency").getAsString(), LoanMath.string(e, "account", ""),
                            LoanMath.string(e, "bankName", ""));
                }
            }
            if (u.has("budgetKey")) {
                JsonObject b = u.getAsJsonObject("budgetKey");
                BudgetKeyRecord record = new BudgetKeyRecord(nextBudgetKeyId++);
                record.budgetKey = b.get("budgetKey").getAsString();
                record.employeeNumber = b.get("employeeNumber").getAsString();
                record.status = b.get("status").getAsString();
                record.reasonReject = LoanMath.string(b, "reasonReject", null);
                a.budgetKeyRecord = record;
                a.budgetKey = record.budgetKey;
            }
            if (u.has("payrollReceipts")) {
                for (JsonElement el : u.getAsJsonArray("payrollReceipts")) {
                    JsonObject r = el.getAsJsonObject();
                    PayrollReceipt receipt = new PayrollReceipt();
                    receipt.receiptFile = r.get("receiptFile").getAsString();
                    receipt.status = r.get("status").getAsString();
                    receipt.reasonReject = LoanMath.string(r, "reasonReject", null);
                    a.payrollReceipts.add(receipt);
                }
            }
            if (u.has("documents")) {
                for (Map.Entry<String, JsonElement> d : u.getAsJsonObject("documents").entrySet()) {
                    if (!DOCUMENTS.contains(d.getKey())) throw new IllegalStateException("seed: unknown document " + d.getKey());
                    a.documents.put(d.getKey(), d.getValue().getAsString());
                }
            }
            if (u.has("loans")) {
                for (JsonElement el : u.getAsJsonArray("loans")) {
                    JsonObject s = el.getAsJsonObject();
                    JsonObject category = category(s.get("idCompany").getAsInt(), s.get("idCategory").getAsInt());
                    if (category == null) throw new IllegalStateException("seed: unknown category in " + s);
                    Instant at = now.minus(s.get("daysAgo").getAsInt(), ChronoUnit.DAYS);
                    Loan l = newLoan(a, category, s.get("amount").getAsDouble(),
                            LoanMath.integer(s, "payments", LoanMath.integer(category, "payments", 1)),
                            s.get("idPurpose").getAsInt(), LoanMath.string(s, "description", ""),
                            "seed-sign.png", "seed-video.mp4", LoanMath.integer(s, "salaryDays", 0), at);
                    String status = s.get("status").getAsString();
                    Instant changed = at.plus(1, ChronoUnit.DAYS);
                    if (status.equals("Finished")) {
                        setLoanStatus(l, "Active", null, changed);
                        changed = l.finishDate().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant();
                    }
                    if (changed.isAfter(now)) changed = now;
                    setLoanStatus(l, status, LoanMath.string(s, "reasonReject", null), changed);
                }
            }
        }
        // Seeded notifications older than a week have been seen and read.
        Instant weekAgo = now.minus(7, ChronoUnit.DAYS);
        for (Notification n : notifications) {
            if (n.createdAt.isBefore(weekAgo)) {
                n.seen = true;
                n.read = true;
            }
        }
    }

    private String randomHex(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    // support issues and their comments (IssueRoutes)

    /** An issue type of the seed's issueTypes {_id, name, key}; key names it for issues filed by key (a loan's bank data). */
    record IssueType(String id, String name, String key) {}

    /** One message of an issue's conversation; userId "support" for the support team's answers. */
    record IssueComment(String userId, String userName, String text, Instant date) {}

    /**
     * A support issue (app.issue2.GetIssues). status Pending, InProgress or Finished; side is the
     * side that has news to read (User after support answers, Support after the user writes) and
     * read whether that side has read them.
     */
    static final class Issue {
        final String id;
        final int idUser;
        final IssueType type;
        final String reference;
        final String description;
        final Integer idCompany;
        final Instant createdAt;
        String status = "Pending";
        String side = "Support";
        boolean read;
        final List<IssueComment> comments = new ArrayList<>();

        Issue(String id, int idUser, IssueType type, String reference, String description, Integer idCompany, Instant createdAt) {
            this.id = id;
            this.idUser = idUser;
            this.type = type;
            this.reference = reference;
            this.description = description;
            this.idCompany = idCompany;
            this.createdAt = createdAt;
        }
    }

    static final String SUPPORT = "support";
    static final Set<String> ISSUE_STATUSES = Set.of("Pending", "InProgress", "Finished");
    private final List<Issue> issues = new ArrayList<>();
    private boolean issuesSeeded;

    List<IssueType> issueTypes() {
        List<IssueType> result = new ArrayList<>();
        for (JsonObject t : list("issueTypes")) {
            result.add(new IssueType(t.get("_id").getAsString(), t.get("name").getAsString(), LoanMath.string(t, "key", "")));
        }
        return result;
    }

    /** All issues, oldest first; the seed's (issues[]) are filed on first use, dated daysAgo days ago. */
    List<Issue> issues() {
        if (!issuesSeeded) {
            issuesSeeded = true;
            Instant now = Instant.now();
            for (JsonObject i : list("issues")) {
                Account a = findUser(i.get("phoneNumber").getAsString(), i.get("idCountry").getAsInt());
                IssueType type = null;
                for (IssueType t : issueTypes()) if (t.id().equals(i.get("idType").getAsString())) type = t;
                if (a == null || type == null) throw new IllegalStateException("seed: unknown user or type in " + i);
                Issue issue = fileIssue(a, type, i.get("description").getAsString(), null,
                        now.minus(i.get("daysAgo").getAsInt(), ChronoUnit.DAYS));
                if (i.has("comments")) {
                    for (JsonElement el : i.getAsJsonArray("comments")) {
                        JsonObject c = el.getAsJsonObject();
                        Instant at = now.minus(c.get("hoursAgo").getAsInt(), ChronoUnit.HOURS);
                        if (LoanMath.bool(c, "support")) answerIssue(issue, c.get("text").getAsString(), at);
                        else commentIssue(issue, a, c.get("text").getAsString(), at);
                    }
                }
                issue.status = LoanMath.string(i, "status", issue.status);
                issue.read = LoanMath.bool(i, "read");
            }
        }
        return issues;
    }

    Issue issue(String id) {
        for (Issue i : issues()) if (i.id.equals(id)) return i;
        return null;
    }

    Issue fileIssue(Account a, IssueType type, String description, Integer idCompany, Instant at) {
        Issue issue = new Issue(randomHex(24), a.id, type, String.format("%06d", issues().size() + 1), description, idCompany, at);
        issues.add(issue);
        return issue;
    }

    /** The user writes: news for support. */
    void commentIssue(Issue issue, Account a, String text, Instant at) {
        issue.comments.add(new IssueComment(String.valueOf(a.id), (a.name + " " + a.surname).trim(), text, at));
        issue.side = "Support";
        issue.read = false;
    }

    /** Support answers (the seed's support comments): news for the user. */
    void answerIssue(Issue issue, String text, Instant at) {
        issue.comments.add(new IssueComment(SUPPORT, "Soporte", text, at));
        if (issue.status.equals("Pending")) issue.status = "InProgress";
        issue.side = "User";
        issue.read = false;
    }

    // loan actions (approve, negotiate, reject, cancel, take, release) and loan issues

    /** Statuses of a request the employer of its company may approve, negotiate or reject. */
    static final Set<String> TO_REVIEW = Set.of("Request", "Prenegotiated");
    /** Statuses a borrower may still cancel (not yet taken by an investor). */
    static final Set<String> CANCELABLE = Set.of("Validation", "Request", "Prenegotiated", "Approved", "Negotiated", "Pending");
    /** The risk comments the employer gave when approving or negotiating, by loan id. */
    final Map<Integer, String> riskComments = new HashMap<>();

    /** Whether an investor may see a loan not taken yet: a request not reviewed yet or an approved loan to take. */
    static boolean openToInvestors(Loan l) {
        return l.idInvestor == null && (TO_REVIEW.contains(l.status) || "Approved".equals(l.status));
    }

    // investments (loans taken by investors), deposit transactions, payment references, company balances

    /** A deposit of an investor (type Deposit, category Inversion): Pending, then Validating with its bank reference, then Done or Rejected. */
    static final class Transaction {
        final int id;
        final int idInvestor;
        final List<Integer> loans = new ArrayList<>();
        String type = "Deposit";
        String category = "Inversion";
        String status = "Pending";
        double amount;
        double confirmedAmount;
        String reference = "";
        Instant createdAt;

        Transaction(int id, int idInvestor) {
            this.id = id;
            this.idInvestor = idInvestor;
        }
    }

    final Map<Integer, Transaction> transactions = new LinkedHashMap<>();
    private int nextTransactionId = 1;
    private int nextInvestmentId = 1;

    /** The transaction that holds the loan, or null while it waits for its deposit. */
    Transaction transactionOf(Loan l) {
        for (Transaction t : transactions.values()) if (t.loans.contains(l.id)) return t;
        return null;
    }

    /** Loans the investor took that no transaction holds yet, oldest first. */
    List<Loan> takenAwaitingDeposit(Account investor) {
        List<Loan> result = new ArrayList<>();
        for (Loan l : loans.values()) {
            if (l.idInvestor != null && l.idInvestor == investor.id && transactionOf(l) == null) result.add(l);
        }
        return result;
    }

    /** The investor's transactions still waiting for the bank reference. */
    int pendingTransactions(Account investor) {
        int n = 0;
        for (Transaction t : transactions.values()) if (t.idInvestor == investor.id && "Pending".equals(t.status)) n++;
        return n;
    }

    /** The investor takes the loan (its loan-lender link). */
    void invest(Account investor, Loan l) {
        l.idInvestor = investor.id;
        l.idLoanLender = nextInvestmentId++;
    }

    /** A Pending deposit for the loans the investor took, of their amounts (the amount to deposit, confirmedAmount too); none taken: 409. */
    Transaction newTransaction(Account investor, Instant at) {
        List<Loan> taken = takenAwaitingDeposit(investor);
        if (taken.isEmpty()) throw ApiError.conflict("No tienes préstamos pendientes de depósito", null);
        Transaction t = new Transaction(nextTransactionId++, investor.id);
        for (Loan l : taken) {
            t.loans.add(l.id);
            t.amount += l.amount;
        }
        t.amount = LoanMath.round2(t.amount);
        t.confirmedAmount = t.amount;
        t.createdAt = at;
        transactions.put(t.id, t);
        return t;
    }

    /**
     * seed.json users[].investments of an investor: loans of the employee with phone "borrower"
     * asked for daysAgo days ago and approved by the company; "taken" ones were taken by the
     * investor; "deposit": Done puts them in a transaction already confirmed (the loans Active).
     */
    void loadInvestments() {
        Instant now = Instant.now();
        for (JsonObject u : list("users")) {
            if (!u.has("investments")) continue;
            Account investor = findUser(requirePhone(u.get("phoneNumber").getAsString(), u.get("idCountry").getAsInt()),
                    u.get("idCountry").getAsInt());
            Transaction done = null;
            for (JsonElement el : u.getAsJsonArray("investments")) {
                JsonObject s = el.getAsJsonObject();
                Account borrower = findUser(s.get("borrower").getAsString(), investor.idCountry);
                JsonObject category = category(s.get("idCompany").getAsInt(), s.get("idCategory").getAsInt());
                if (borrower == null || category == null) throw new IllegalStateException("seed: unknown borrower or category in " + s);
                Instant at = now.minus(s.get("daysAgo").getAsInt(), ChronoUnit.DAYS);
                Loan l = newLoan(borrower, category, s.get("amount").getAsDouble(),
                        LoanMath.integer(s, "payments", LoanMath.integer(category, "payments", 1)),
                        s.get("idPurpose").getAsInt(), LoanMath.string(s, "description", ""),
                        "seed-sign.png", "seed-video.mp4", 0, at);
                setLoanStatus(l, "Approved", null, at.plus(1, ChronoUnit.HOURS));
                if (!LoanMath.bool(s, "taken")) continue;
                invest(investor, l);
                l.investorSign = "seed-sign.png";
                if ("Done".equals(LoanMath.string(s, "deposit", ""))) {
                    if (done == null) {
                        done = new Transaction(nextTransactionId++, investor.id);
                        done.createdAt = at.plus(2, ChronoUnit.HOURS);
                        done.reference = "DEP-SEED-" + done.id;
                        done.status = "Done";
                        transactions.put(done.id, done);
                    }
                    done.loans.add(l.id);
                    done.amount = LoanMath.round2(done.amount + l.amount);
                    done.confirmedAmount = done.amount;
                    setLoanStatus(l, "Active", null, at.plus(1, ChronoUnit.DAYS));
                }
            }
        }
    }

    /** Movements of a company's balance (seed "balances"), newest first. */
    List<JsonObject> balances(int idCompany) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject b : list("balances")) if (b.get("idCompany").getAsInt() == idCompany) result.add(b);
        result.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return result;
    }

    /** Balance files of a company (seed "balanceFiles"). */
    List<JsonObject> balanceFiles(int idCompany) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject f : list("balanceFiles")) if (f.get("idCompany").getAsInt() == idCompany) result.add(f);
        return result;
    }

    // documents sent by the app (official ID, bank account, address, payroll receipts, address file)

    /** identification.AddOfficialIdentificationRequest as sent; type is INE with a back image, else Passport. */
    static final class Identification {
        String type;
        String front;
        String back;
        String selfie;
        String sign;
    }

    /** account.AddAccountRequest as sent (the card confirmation is checked, not kept). */
    static final class BankAccount {
        String bankName;
        String cardNumber;
        String interbankNumber;
        String balanceFile;
    }

    /** app.address.model.AddressAddRequest as sent, with the place it names. */
    static final class UserAddress {
        String address;
        String suburb;
        String postalCode;
        String addressFile;
        int idState;
        int idMunicipality;
    }

    final Map<Integer, Identification> identifications = new HashMap<>();
    final Map<Integer, BankAccount> bankAccounts = new HashMap<>();
    final Map<Integer, UserAddress> userAddresses = new HashMap<>();
    /** What the app reported through POST errors (app.logmonitor.LogMonitorRequest), oldest first. */
    final List<JsonObject> loggedErrors = new ArrayList<>();
    /** The reason a document was rejected, by "idUser:document". */
    final Map<String, String> rejectReasons = new HashMap<>();

    /** The seeded state of a country ("states": idCountry, idState, name, municipalities), or null. */
    JsonObject countryState(int idCountry, int idState) {
        for (JsonObject st : list("states")) {
            if (st.get("idCountry").getAsInt() == idCountry && st.get("idState").getAsInt() == idState) return st;
        }
        return null;
    }

    /** The municipality of a seeded state, or null. */
    static JsonObject municipality(JsonObject countryState, int idMunicipality) {
        for (JsonElement m : countryState.getAsJsonArray("municipalities")) {
            if (m.getAsJsonObject().get("idMunicipality").getAsInt() == idMunicipality) return m.getAsJsonObject();
        }
        return null;
    }

    /** The seeded postal code ("postalCodes": postalCode, idCountry, idState, idMunicipality), or null. */
    JsonObject postalCode(String postalCode) {
        for (JsonObject pc : list("postalCodes")) if (pc.get("postalCode").getAsString().equals(postalCode)) return pc;
        return null;
    }

    /** A document is sent: it is being validated and its last reject reason no longer holds. */
    void documentSent(Account a, String which) {
        setDocumentStatus(a, which, "Validating", null);
        rejectReasons.remove(a.id + ":" + which);
    }

    /** A budget key record with the next id. */
    BudgetKeyRecord newBudgetKeyRecord() {
        return new BudgetKeyRecord(nextBudgetKeyId++);
    }
}

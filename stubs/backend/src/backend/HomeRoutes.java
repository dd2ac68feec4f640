// Stand-in for the app's REST backend, used by the app's tests and its start command: the home screens' paths (companies, categories, loans, notifications, payroll documents).
package backend;

import static backend.Reply.object;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What the employee home (MainActivity, dashboard, simulator, salary on demand, my loans), the
 * employer home (company loan requests) and the notifications screen ask for. Field names follow
 * the app's classes named on each handler; amounts are computed from the seeded categories and
 * the employee records (see State.maxLoanAmount, State.onDemand, LoanMath).
 */
final class HomeRoutes {
    private HomeRoutes() {}

    static void register(Router router) {
        router.get("companies", HomeRoutes::companies);
        router.get("users/{idUser}/companies/{idCompany}", HomeRoutes::employeeInfo);
        router.get("companies/{idCompany}/categories", HomeRoutes::categories);
        router.get("companies/{idCompany}/categories/{idCategory}", HomeRoutes::category);
        router.get("companies/{idCompany}/categories/{idCategory}/payment-dates", HomeRoutes::paymentDates);
        router.get("companies/{idCompany}/users/{idUser}/is-request-loan-available", HomeRoutes::loanRequestAvailable);
        router.get("loans", HomeRoutes::loans);
        router.post("loans", HomeRoutes::createLoan);
        router.get("companies/{idCompany}/loans/{idLoan}", HomeRoutes::loan);
        router.get("notifications", HomeRoutes::notifications);
        router.post("notifications/{idNotification}/read", HomeRoutes::readNotification);
        router.get("users/{idUser}/budget-key", HomeRoutes::budgetKey);
        router.get("users/{idUser}/payroll-receipt", HomeRoutes::payrollReceipts);
    }

    // ---- companies and employee records ----

    /** A list of app.account.GetCompanies {idCompany, name, RFC}: the logged user's companies (all for an admin). */
    private static Object companies(Request req) {
        State s = req.state;
        State.Account me = req.user();
        List<Object> result = new ArrayList<>();
        for (JsonObject c : s.list("companies")) {
            int idCompany = c.get("idCompany").getAsInt();
            if (!me.companies.contains(idCompany) && !me.roles.contains(State.ADMIN)) continue;
            result.add(object("idCompany", idCompany, "name", c.get("name").getAsString(), "RFC", c.get("RFC").getAsString()));
        }
        return result;
    }

    /**
     * app.account.GetEmployeeInfo {idCompany, idEmployee, idUser, name, surname, salary, account,
     * bankName, paymentFrequency}, for the user or an employer of the company; 204 when the user
     * has no employee record there (User.getEmployeeInfo then gives null).
     */
    private static Object employeeInfo(Request req) {
        State s = req.state;
        State.Account me = req.user();
        State.Account target = pathUser(req);
        int idCompany = req.intParam("idCompany");
        requireCompany(s, idCompany);
        if (me.id != target.id && !s.isEmployer(me, idCompany) && !me.roles.contains(State.ADMIN)) {
            throw new ApiError(403, "No autorizado", "idUser");
        }
        State.Employee e = s.employee(target.id, idCompany);
        if (e == null) return Reply.noContent();
        return object(
                "idCompany", e.idCompany,
                "idEmployee", e.id,
                "idUser", e.idUser,
                "name", target.name,
                "surname", target.surname,
                "salary", e.salary,
                "account", e.account,
                "bankName", e.bankName,
                "paymentFrequency", e.paymentFrequency);
    }

    // ---- categories ----

    /**
     * A list of app.loan.model.CompanyCategories. For an employee, maxLoanAmount is the
     * employee's own limit and ondemandValues the salary on demand (Salary categories);
     * paymentDates are the dates of the category's payments if asked for today.
     */
    private static Object categories(Request req) {
        State s = req.state;
        State.Account me = req.user();
        int idCompany = req.intParam("idCompany");
        requireMember(s, me, idCompany);
        State.Employee e = s.employee(me.id, idCompany);
        LocalDate today = LoanMath.today();
        List<Object> result = new ArrayList<>();
        for (JsonObject c : s.categories(idCompany)) result.add(categoryJson(s, c, e, today));
        return result;
    }

    private static Object categoryJson(State s, JsonObject c, State.Employee e, LocalDate today) {
        int payments = LoanMath.integer(c, "payments", 1);
        List<String> dates = new ArrayList<>();
        for (LoanMath.PaymentDate d : LoanMath.paymentDates(c, payments, today)) dates.add(LoanMath.iso(d.date()));
        State.OnDemand d = s.onDemand(e, c, today);
        return object(
                "hasPartial", LoanMath.bool(c, "hasPartial"),
                "idCategory", c.get("idCategory").getAsInt(),
                "idCompany", c.get("idCompany").getAsInt(),
                "idEmployee", e == null ? 0 : e.id,
                "interest", LoanMath.number(c, "interest", 0),
                "laffyCommission", LoanMath.number(c, "laffyCommission", 0),
                "maxLoanAmount", s.maxLoanAmount(e, c, today),
                "maxLoanAmountPercentage", LoanMath.number(c, "maxLoanAmountPercentage", 0),
                "minLoanAmount", LoanMath.number(c, "minLoanAmount", 0),
                "name", c.get("name").getAsString(),
                "ondemandValues", object(
                        "safePercentage", d.safePercentage(),
                        "dailyAmount", d.dailyAmount(),
                        "availableDays", d.availableDays(),
                        "maxDays", d.maxDays()),
                "paymentDates", dates,
                "paymentDay", LoanMath.integerOrNull(c, "paymentDay"),
                "paymentFrequency", LoanMath.string(c, "paymentFrequency", LoanMath.MONTHLY),
                "payments", payments,
                "type", LoanMath.string(c, "type", LoanMath.LOAN),
                "typeCommission", LoanMath.string(c, "typeCommission", "Percentage"));
    }

    /**
     * app.loan.model.CompanyCategory2 {idCategory, idCompany, interest, maxLoanAmount,
     * maxLoanAmountPercentage, minLoanAmount, paymentDay, paymentFrequency, payments}; the maximum
     * is the employee's own, as in the list.
     */
    private static Object category(Request req) {
        State s = req.state;
        State.Account me = req.user();
        int idCompany = req.intParam("idCompany");
        requireMember(s, me, idCompany);
        JsonObject c = requireCategory(s, idCompany, req.intParam("idCategory"));
        return object(
                "idCategory", c.get("idCategory").getAsInt(),
                "idCompany", idCompany,
                "interest", LoanMath.number(c, "interest", 0),
                "maxLoanAmount", s.maxLoanAmount(s.employee(me.id, idCompany), c, LoanMath.today()),
                "maxLoanAmountPercentage", LoanMath.number(c, "maxLoanAmountPercentage", 0),
                "minLoanAmount", LoanMath.number(c, "minLoanAmount", 0),
                "paymentDay", LoanMath.integerOrNull(c, "paymentDay"),
                "paymentFrequency", LoanMath.string(c, "paymentFrequency", LoanMath.MONTHLY),
                "payments", LoanMath.integer(c, "payments", 1));
    }

    /** ?payments=n: a list of app.loan.model.PaymentDate {date, isPartial} for n payments asked for today. */
    private static Object paymentDates(Request req) {
        State s = req.state;
        State.Account me = req.user();
        int idCompany = req.intParam("idCompany");
        requireMember(s, me, idCompany);
        JsonObject c = requireCategory(s, idCompany, req.intParam("idCategory"));
        String q = req.query("payments");
        int payments = q != null && q.matches("-?[0-9]{1,6}") ? Integer.parseInt(q) : 0;
        if (payments < 1) throw ApiError.validation("Los pagos deben ser mayor a 0", "payments");
        if (payments > 120) throw ApiError.validation("Los pagos no pueden ser más de 120", "payments");
        List<Object> result = new ArrayList<>();
        for (LoanMath.PaymentDate d : LoanMath.paymentDates(c, payments, LoanMath.today())) {
            result.add(object("date", LoanMath.iso(d.date()), "isPartial", d.partial()));
        }
        return result;
    }

    /**
     * ?categoryType=Loan|Salary. 204 when the logged employee may ask for a loan of that type in
     * the company. Another user's id: 403 (the app reads it as "no"). Not an employee there, or
     * no such product: 404. Documents not validated: 412. A request of that type still in
     * process, or no worked days to advance: 409.
     */
    private static Object loanRequestAvailable(Request req) {
        State s = req.state;
        State.Account me = req.user();
        if (!String.valueOf(me.id).equals(req.param("idUser"))) throw new ApiError(403, "No autorizado", "idUser");
        String type = req.query("categoryType");
        if (type == null || type.isBlank()) throw ApiError.validation("El tipo de producto es requerido", "categoryType");
        if (!type.equals(LoanMath.LOAN) && !type.equals(LoanMath.SALARY)) {
            throw ApiError.validation("Tipo de producto inválido: " + type, "categoryType");
        }
        int idCompany = req.intParam("idCompany");
        requireCompany(s, idCompany);
        State.Employee e = s.employee(me.id, idCompany);
        if (e == null) throw ApiError.notFound("No estás registrado como empleado de esta empresa", "idCompany");
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonObject c : s.categories(idCompany)) if (type.equals(LoanMath.string(c, "type", LoanMath.LOAN))) ofType.add(c);
        if (ofType.isEmpty()) throw ApiError.notFound("Tu empresa no tiene productos de este tipo", "categoryType");
        if (!s.documentsValidated(me)) {
            throw new ApiError(412, "Tus documentos aún no han sido validados. Si ya los enviaste, contacta a soporte técnico.", null);
        }
        if (s.hasLoanInProcess(me.id, idCompany, type)) {
            throw ApiError.conflict("Ya tienes una solicitud de préstamo en proceso", "categoryType");
        }
        if (type.equals(LoanMath.SALARY)) {
            LocalDate today = LoanMath.today();
            boolean days = false;
            for (JsonObject c : ofType) if (s.onDemand(e, c, today).availableDays() > 0) days = true;
            if (!days) throw ApiError.conflict("Aún no tienes días trabajados disponibles para adelantar", "categoryType");
        }
        return null;
    }

    // ---- loans ----

    /**
     * GET loans by the role logged in with: an employee's own loans, the loan requests of an
     * employer's companies, the loans an investor took, everything for an admin; newest first.
     * Each item has the fields of loan.GetLoans (what Loan.getLoans and the employee and employer
     * lists read) plus those of loan.InvestorLoan (getLoanSummaries: idLoanLender, risk,
     * transactionLoanPayment): the two classes share the path and no field of one contradicts the
     * other, so one shape satisfies both.
     */
    private static Object loans(Request req) {
        State s = req.state;
        State.Account me = req.user();
        String role = req.role();
        List<State.Loan> mine = new ArrayList<>();
        for (State.Loan l : s.loans.values()) {
            boolean include = switch (role) {
                case State.EMPLOYEE -> l.idUser == me.id;
                case State.EMPLOYER -> s.isEmployer(me, l.idCompany);
                case State.INVESTOR -> l.idInvestor != null && l.idInvestor == me.id;
                default -> true;
            };
            if (include) mine.add(l);
        }
        mine.sort(Comparator.comparing((State.Loan l) -> l.createdAt).thenComparing(l -> l.id).reversed());
        List<Object> result = new ArrayList<>();
        for (State.Loan l : mine) result.add(loanSummary(s, l));
        return result;
    }

    static Object loanSummary(State s, State.Loan l) {
        return object(
                "idCompany", l.idCompany,
                "idLoan", l.id,
                "company", object("name", s.companyName(l.idCompany)),
                "amount", l.amount,
                "amountReceived", l.amountReceived,
                "interestAmount", l.interestAmount,
                "payments", l.payments,
                "paymentsAmount", l.paymentsAmount,
                "paymentsFrequency", l.paymentsFrequency,
                "totalDue", l.totalDue,
                "status", l.status,
                "createdAt", LoanMath.iso(l.createdAt),
                "updatedAt", LoanMath.iso(l.updatedAt),
                "purpose", purposeJson(s, l.idPurpose),
                "idUser", l.idUser,
                "user", userJson(s, l.idUser),
                "name", l.categoryName,
                "statusDescription", State.statusDescription(l.status),
                "idLoanLender", l.idLoanLender,
                "risk", l.risk,
                "transactionLoanPayment", l.idInvestor == null ? null : object("completed", "Finished".equals(l.status)));
    }

    /**
     * loan.AddLoanRequest {idCompany, amount, payments, idPurpose, description, sign, password,
     * idCategory, requestVideo, salaryDays}: the logged employee asks for a loan. Checked as the
     * app's Loan.addLoan reports errors (same field names), then against the state: the password,
     * the employee record, validated documents (412), no request of that type in process (409),
     * the category's payments and amount limits (the employee's own maximum), and for a Salary
     * category the available days. Creates the loan with status "Request" and answers 201.
     */
    private static Object createLoan(Request req) {
        State s = req.state;
        State.Account me = req.user();
        if (!State.EMPLOYEE.equals(req.role())) throw new ApiError(403, "Solo un empleado puede solicitar préstamos", null);
        int idCompany = req.integer("idCompany");
        if (idCompany == 0) throw ApiError.validation("La empresa es requerida", "idCompany");
        requireCompany(s, idCompany);
        int idPurpose = req.integer("idPurpose");
        if (idPurpose == 0) throw ApiError.validation("El motivo es requerido", "idPurpose");
        JsonObject purpose = s.purpose(idPurpose);
        if (purpose == null) throw ApiError.validation("El motivo no existe", "idPurpose");
        String description = req.string("description").trim();
        if (description.isEmpty()) throw ApiError.validation("La descripción es requerida", "description");
        double amount = req.decimal("amount");
        if (amount < 1) throw ApiError.validation("El monto no puede ser menor a $1.00", "amount");
        int payments = req.integer("payments");
        if (payments < 1) throw ApiError.validation("El número de pagos no puede ser menor a 1", "payments");
        String sign = req.string("sign").trim();
        if (sign.isEmpty()) throw ApiError.validation("La firma del contrato es requerida", "sign");
        int idCategory = req.integer("idCategory");
        if (idCategory == 0) throw ApiError.validation("La categoría es requerida", "idCategory");
        JsonObject category = s.category(idCompany, idCategory);
        if (category == null) throw ApiError.validation("La categoría no existe en esta empresa", "idCategory");
        String password = req.string("password");
        if (password.isEmpty()) throw ApiError.validation("La contraseña es requerida", "password");
        String video = req.string("requestVideo").trim();
        if (video.isEmpty()) throw ApiError.validation("El video del usuario es requerido", "requestVideo");
        if (!me.password.equals(password)) throw ApiError.validation("La contraseña es incorrecta", "password");

        State.Employee e = s.employee(me.id, idCompany);
        if (e == null) throw ApiError.notFound("No estás registrado como empleado de esta empresa", "idCompany");
        if (!s.documentsValidated(me)) {
            throw new ApiError(412, "Tus documentos aún no han sido validados. Si ya los enviaste, contacta a soporte técnico.", null);
        }
        String type = LoanMath.string(category, "type", LoanMath.LOAN);
        if (s.hasLoanInProcess(me.id, idCompany, type)) {
            throw ApiError.conflict("Ya tienes una solicitud de préstamo en proceso", "idCategory");
        }
        LocalDate today = LoanMath.today();
        int salaryDays = req.integer("salaryDays");
        if (type.equals(LoanMath.SALARY)) {
            State.OnDemand d = s.onDemand(e, category, today);
            if (salaryDays < 1) throw ApiError.validation("El mínimo de días es 1", "salaryDays");
            if (salaryDays > d.availableDays()) {
                throw ApiError.validation("El máximo de días es " + d.availableDays(), "salaryDays");
            }
            double most = LoanMath.round2(salaryDays * d.dailyAmount());
            if (amount > most + 0.005) throw ApiError.validation("El monto máximo es " + LoanMath.money(most), "amount");
        } else {
            int most = LoanMath.integer(category, "payments", 1);
            if (payments > most) throw ApiError.validation("El número de pagos no puede ser mayor a " + most, "payments");
            double min = LoanMath.number(category, "minLoanAmount", 0);
            double max = s.maxLoanAmount(e, category, today);
            if (amount < min) throw ApiError.validation("El monto mínimo es " + LoanMath.money(min), "amount");
            if (amount > max + 0.005) throw ApiError.validation("El monto máximo es " + LoanMath.money(max), "amount");
        }
        s.newLoan(me, category, amount, payments, idPurpose, description, sign, video, salaryDays, Instant.now());
        return Reply.empty(201);
    }

    /**
     * loan.LoanDetail of one loan of the company, for its borrower, an employer of the company,
     * the investor who took it (any investor while it waits for one: see State.openToInvestors) or an admin.
     */
    private static Object loan(Request req) {
        State s = req.state;
        State.Account me = req.user();
        int idCompany = req.intParam("idCompany");
        State.Loan l = s.loans.get(req.intParam("idLoan"));
        if (l == null || l.idCompany != idCompany) throw ApiError.notFound("Préstamo no encontrado", "idLoan");
        boolean allowed = l.idUser == me.id
                || s.isEmployer(me, idCompany)
                || me.roles.contains(State.ADMIN)
                || (me.roles.contains(State.INVESTOR)
                        && ((l.idInvestor != null && l.idInvestor == me.id) || State.openToInvestors(l)));
        if (!allowed) throw ApiError.notFound("Préstamo no encontrado", "idLoan");
        LocalDate today = LoanMath.today();
        LocalDate next = null;
        if ("Active".equals(l.status)) {
            for (LocalDate d : l.paymentDates) {
                if (!d.isBefore(today)) {
                    next = d;
                    break;
                }
            }
        }
        return object(
                "idCompany", l.idCompany,
                "company", object("name", s.companyName(l.idCompany)),
                "category", object("idCategory", l.idCategory, "name", l.categoryName),
                "idLoan", l.id,
                "idUser", l.idUser,
                "user", userJson(s, l.idUser),
                "amount", l.amount,
                "amountReceived", l.amountReceived,
                "interest", l.interest,
                "interestAmount", l.interestAmount,
                "payments", l.payments,
                "paymentsAmount", l.paymentsAmount,
                "paymentsFrequency", l.paymentsFrequency,
                "totalDue", l.totalDue,
                "status", l.status,
                "createdAt", LoanMath.iso(l.createdAt),
                "updatedAt", LoanMath.iso(l.updatedAt),
                "amountRequested", l.amountRequested,
                "reference", l.reference,
                "initDate", LoanMath.iso(l.initDate),
                "finishDate", LoanMath.iso(l.finishDate()),
                "purpose", purposeJson(s, l.idPurpose),
                "description", l.description,
                "nextPayment", LoanMath.iso(next),
                "risk", l.risk,
                "reasonReject", l.reasonReject,
                "loanCommission", object(
                        "investorInterest", l.interest,
                        "laffy", l.laffyCommission,
                        "typeCommission", l.typeCommission),
                "employeeSign", l.employeeSign,
                "investorSign", l.investorSign,
                "commissionAmount", l.commissionAmount);
    }

    // ---- notifications ----

    /**
     * A list of app.notification.NotificationItem {_id, category, type, title, body, seen, read,
     * extraData: ExtraData {idCompany, idLoan, idIssue}, createdAt}, newest first. Answers with
     * each item's seen as it was, then marks them all seen.
     */
    private static Object notifications(Request req) {
        State s = req.state;
        State.Account me = req.user();
        List<State.Notification> mine = new ArrayList<>();
        for (State.Notification n : s.notifications) if (n.idUser == me.id) mine.add(n);
        List<Object> result = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            State.Notification n = mine.get(i);
            boolean extra = n.idCompany != null || n.idLoan != null || n.idIssue != null;
            result.add(object(
                    "_id", n.id,
                    "category", n.category,
                    "type", n.type,
                    "title", n.title,
                    "body", n.body,
                    "seen", n.seen,
                    "read", n.read,
                    // ExtraData's fields are non-null in the app: 0 and "" stand for "none".
                    "extraData", extra ? object(
                            "idCompany", n.idCompany == null ? 0 : n.idCompany,
                            "idLoan", n.idLoan == null ? 0 : n.idLoan,
                            "idIssue", n.idIssue == null ? "" : n.idIssue) : null,
                    "createdAt", LoanMath.iso(n.createdAt)));
        }
        for (State.Notification n : mine) n.seen = true;
        return result;
    }

    /** Marks one of the logged user's notifications read (and seen); another's or unknown: 404. */
    private static Object readNotification(Request req) {
        State.Account me = req.user();
        String id = req.param("idNotification");
        for (State.Notification n : req.state.notifications) {
            if (n.id.equals(id) && n.idUser == me.id) {
                n.read = true;
                n.seen = true;
                return null;
            }
        }
        throw ApiError.notFound("Notificación no encontrada", "idNotification");
    }

    // ---- payroll documents (read only here) ----

    /**
     * app.payroll.receipt.GetBudgetKey {idUser, idBudgetKey, budgetKey, employeeNumber, status,
     * reasonReject}; 204 when the user has sent none. For the user, an employer of one of the
     * user's companies or an admin; others 403 (BudgetKey.getBudgetKey then gives null).
     */
    private static Object budgetKey(Request req) {
        State s = req.state;
        State.Account target = pathUser(req);
        requireCanSee(s, req.user(), target);
        State.BudgetKeyRecord b = target.budgetKeyRecord;
        if (b == null) return Reply.noContent();
        return object(
                "idUser", target.id,
                "idBudgetKey", b.id,
                "budgetKey", b.budgetKey,
                "employeeNumber", b.employeeNumber,
                "status", b.status,
                "reasonReject", b.reasonReject);
    }

    /** A list of app.payroll.receipt.GetJalleRio {receiptFile, status, reasonReject}, oldest first. */
    private static Object payrollReceipts(Request req) {
        State s = req.state;
        State.Account target = pathUser(req);
        requireCanSee(s, req.user(), target);
        List<Object> result = new ArrayList<>();
        for (State.PayrollReceipt r : target.payrollReceipts) {
            result.add(object("receiptFile", r.receiptFile, "status", r.status, "reasonReject", r.reasonReject));
        }
        return result;
    }

    // ---- shared pieces ----

    /** loan.GetLoansUser {personalInformation: GetLoansPersonalInformation {name, surname}}. */
    private static Object userJson(State s, int idUser) {
        State.Account a = s.users.get(idUser);
        return object("personalInformation", object(
                "name", a == null ? "" : a.name,
                "surname", a == null ? "" : a.surname));
    }

    /** purpose.GetPurposes {idPurpose, name}. */
    private static Object purposeJson(State s, int idPurpose) {
        JsonObject p = s.purpose(idPurpose);
        return object("idPurpose", idPurpose, "name", p == null ? "" : p.get("name").getAsString());
    }

    private static State.Account pathUser(Request req) {
        String id = req.param("idUser");
        State.Account a = id != null && id.matches("[0-9]{1,9}") ? req.state.users.get(Integer.parseInt(id)) : null;
        if (a == null) throw ApiError.notFound("Usuario no encontrado", "idUser");
        return a;
    }

    private static JsonObject requireCompany(State s, int idCompany) {
        JsonObject c = s.company(idCompany);
        if (c == null) throw ApiError.notFound("Empresa no encontrada", "idCompany");
        return c;
    }

    /**
     * The company exists and the user belongs to it (its employees and its employers, who review
     * its requests) or is an admin. Not 403: the category callers read a 403 as a success without body.
     */
    private static void requireMember(State s, State.Account me, int idCompany) {
        requireCompany(s, idCompany);
        if (!me.companies.contains(idCompany) && !me.roles.contains(State.ADMIN)) {
            throw ApiError.notFound("No perteneces a esta empresa", "idCompany");
        }
    }

    private static JsonObject requireCategory(State s, int idCompany, int idCategory) {
        JsonObject c = s.category(idCompany, idCategory);
        if (c == null) throw ApiError.notFound("Categoría no encontrada", "idCategory");
        return c;
    }

    /** The user themself, an employer of one of the user's companies, or an admin. */
    private static void requireCanSee(State s, State.Account me, State.Account target) {
        if (me.id == target.id || me.roles.contains(State.ADMIN)) return;
        for (int idCompany : target.companies) if (s.isEmployer(me, idCompany)) return;
        throw new ApiError(403, "No autorizado", "idUser");
    }
}

// Stand-in for the app's REST backend, used by the app's tests and its start command: a loan's payments and the actions on a loan (cancel, approve, negotiate, reject, take, release, report an issue).
package backend;

import static backend.Reply.object;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * What the loan detail tabs, the payments tab, the employer's review screens (risk, negotiate,
 * reject) and the contract and signature screens send. The life of a request: the employee asks
 * ("Request"); an employer of the loan's company approves it with a risk level ("Approved"),
 * sends a counter-proposal ("Negotiated") or rejects it ("Rejected"); an investor takes an
 * approved loan by signing its contract ("Accepted", with a loan-lender link) and may release it
 * before depositing (back to "Approved"); the borrower may cancel while no investor has taken it
 * ("Canceled"). Field names follow the app's classes named on each handler.
 */
final class LoanRoutes {
    private LoanRoutes() {}

    static void register(Router router) {
        router.get("companies/{idCompany}/loans/{idLoan}/payments", LoanRoutes::payments);
        router.post("companies/{idCompany}/loans/{idLoan}/cancel", LoanRoutes::cancel);
        router.post("companies/{idCompany}/loans/{idLoan}/approve", LoanRoutes::approve);
        router.post("companies/{idCompany}/loans/{idLoan}/negotiate", LoanRoutes::negotiate);
        router.post("companies/{idCompany}/loans/{idLoan}/reject", LoanRoutes::reject);
        router.get("companies/{idCompany}/loans/{idLoan}/contracts/take", LoanRoutes::takeContract);
        router.post("companies/{idCompany}/loans/{idLoan}/take", LoanRoutes::take);
        router.post("companies/{idCompany}/loans/{idLoan}/accept", LoanRoutes::accept);
        router.delete("companies/{idCompany}/loans/{idLoan}/loan-lenders/{idLoanLender}", LoanRoutes::release);
    }

    /**
     * A list of app.payment.model.PaymentRecord {idCompany, idLoan, idPayment, reference, amount,
     * dueDate, status}: one per payment date; the last payment takes the rounding so they add up
     * to the total due. Status Done for a Finished loan (all paid), Expired when an active loan's
     * date has passed, else Pending.
     */
    private static Object payments(Request req) {
        State.Loan l = visibleLoan(req);
        LocalDate today = LoanMath.today();
        List<Object> result = new ArrayList<>();
        int n = l.paymentDates.size();
        double each = LoanMath.round2(l.totalDue / Math.max(1, n));
        for (int i = 1; i <= n; i++) {
            LocalDate due = l.paymentDates.get(i - 1);
            double amount = i < n ? each : LoanMath.round2(l.totalDue - each * (n - 1));
            String status = "Finished".equals(l.status) ? "Done"
                    : "Active".equals(l.status) && due.isBefore(today) ? "Expired"
                    : "Pending";
            result.add(object(
                    "idCompany", l.idCompany,
                    "idLoan", l.id,
                    "idPayment", l.id * 100 + i,
                    "reference", l.reference + "-" + i,
                    "amount", amount,
                    "dueDate", LoanMath.iso(due),
                    "status", status));
        }
        return result;
    }

    /** The borrower cancels a request no investor has taken yet (Loan.cancelRequest). */
    private static Object cancel(Request req) {
        State s = req.state;
        State.Loan l = companyLoan(req);
        if (l.idUser != req.user().id) throw ApiError.notFound("Préstamo no encontrado", "idLoan");
        if (l.idInvestor != null || !State.CANCELABLE.contains(l.status)) {
            throw ApiError.conflict("La solicitud ya no se puede cancelar", "idLoan");
        }
        s.setLoanStatus(l, "Canceled", null, Instant.now());
        return null;
    }

    /** loan.ApproveLoanRequest {risk, comments}: the company's employer approves a request with its risk level. */
    private static Object approve(Request req) {
        State s = req.state;
        State.Loan l = requestToReview(req);
        int risk = requireRisk(req);
        s.riskComments.put(l.id, req.string("comments").trim());
        l.risk = risk;
        s.setLoanStatus(l, "Approved", null, Instant.now());
        return null;
    }

    /**
     * loan.NegotiateLoan {amount, interest, payments, risk, comments}: the company's employer
     * proposes other terms. The loan takes them, with its dates counted from today and its
     * commission, interest and totals computed as for a new request; the amount asked for is kept
     * as amountRequested.
     */
    private static Object negotiate(Request req) {
        State s = req.state;
        State.Loan l = requestToReview(req);
        double amount = req.decimal("amount");
        if (amount < 1) throw ApiError.validation("El monto de préstamo no puede ser menor a $1", "amount");
        double interest = req.decimal("interest");
        if (interest < 0 || interest > 99) {
            throw ApiError.validation("El porcentaje de interes no puede ser menor a 0 ni mayor a 99", "interest");
        }
        int payments = req.integer("payments");
        if (payments < 1) throw ApiError.validation("El número de pagos no puede ser menor a 1", "payments");
        if (payments > 99) throw ApiError.validation("El número de pagos no puede ser mayor a 99", "payments");
        int risk = requireRisk(req);
        JsonObject category = s.category(l.idCompany, l.idCategory).deepCopy();
        category.addProperty("interest", interest);
        State.Account borrower = s.users.get(l.idUser);
        double iva = s.iva(borrower.idCountry);
        LocalDate today = LoanMath.today();
        if (l.amountRequested == null) l.amountRequested = l.amount;
        l.amount = LoanMath.round2(amount);
        l.interest = interest;
        l.payments = payments;
        l.paymentDates = new ArrayList<>();
        for (LoanMath.PaymentDate d : LoanMath.paymentDates(category, payments, today)) l.paymentDates.add(d.date());
        l.commissionAmount = LoanMath.commission(category, l.amount, iva);
        l.interestAmount = LoanMath.interest(borrower.idCountry, category, l.amount, payments, today, l.finishDate(), iva);
        l.amountReceived = l.amount;
        l.totalDue = LoanMath.round2(l.amount + l.commissionAmount + l.interestAmount);
        l.paymentsAmount = LoanMath.round2(l.totalDue / payments);
        l.risk = risk;
        s.riskComments.put(l.id, req.string("comments").trim());
        s.setLoanStatus(l, "Negotiated", null, Instant.now());
        return null;
    }

    /** loan.RejectLoan {reasonReject}: the company's employer turns down a request. */
    private static Object reject(Request req) {
        State s = req.state;
        State.Loan l = requestToReview(req);
        String reason = req.string("reasonReject").trim();
        if (reason.isEmpty()) throw ApiError.validation("El motivo de rechazo es requerido", "reasonReject");
        s.setLoanStatus(l, "Rejected", reason, Instant.now());
        return null;
    }

    /** The contract an investor signs to take an approved loan (HTML), with both parties and the terms. */
    private static Object takeContract(Request req) {
        State s = req.state;
        State.Loan l = loanToTake(req);
        State.Account investor = req.user();
        State.Account borrower = s.users.get(l.idUser);
        StringBuilder dates = new StringBuilder();
        for (int i = 0; i < l.paymentDates.size(); i++) {
            dates.append("<li>Pago ").append(i + 1).append(": ").append(l.paymentDates.get(i)).append("</li>");
        }
        String html = "<html><body><h1>Contrato de préstamo " + l.reference + "</h1>"
                + "<p>Prestamista: " + fullName(investor) + "</p>"
                + "<p>Acreditado: " + fullName(borrower) + ", empleado de " + s.companyName(l.idCompany) + "</p>"
                + "<p>Monto: " + LoanMath.money(l.amount) + "; interés mensual: " + l.interest + "%; intereses: "
                + LoanMath.money(l.interestAmount) + "; total a pagar: " + LoanMath.money(l.totalDue) + "</p>"
                + "<p>" + l.payments + " pagos de " + LoanMath.money(l.paymentsAmount) + "</p><ol>" + dates + "</ol>"
                + "</body></html>";
        return Reply.html(html);
    }

    /** loan.TakeLoan {sign}: an investor signs and takes an approved loan; it waits for the deposit. */
    private static Object take(Request req) {
        State s = req.state;
        State.Loan l = loanToTake(req);
        String sign = req.string("sign").trim();
        if (sign.isEmpty()) throw ApiError.validation("La firma del contrato es requerida", "sign");
        s.invest(req.user(), l);
        l.investorSign = sign;
        s.setLoanStatus(l, "Accepted", null, Instant.now());
        return null;
    }

    /**
     * loan.AcceptLoanRequest {sign, password, requestVideo}: the borrower accepts the employer's
     * counter-offer, signing its contract with the password; approved on those terms, it waits
     * for an investor to take it.
     */
    private static Object accept(Request req) {
        State s = req.state;
        State.Loan l = companyLoan(req);
        State.Account me = req.user();
        if (l.idUser != me.id) throw ApiError.notFound("Préstamo no encontrado", "idLoan");
        if (!"Negotiated".equals(l.status)) throw ApiError.conflict("El préstamo ya no se puede aceptar", "idLoan");
        String sign = req.string("sign").trim();
        if (sign.isEmpty()) throw ApiError.validation("La firma del contrato es requerida", "sign");
        if (!me.password.equals(req.string("password"))) throw ApiError.validation("La contraseña es incorrecta", "password");
        l.employeeSign = sign;
        if (!req.string("requestVideo").isEmpty()) l.requestVideo = req.string("requestVideo");
        s.setLoanStatus(l, "Approved", null, Instant.now());
        return null;
    }

    /** The investor who took a loan lets it go before depositing: it is open to investors again. */
    private static Object release(Request req) {
        State.Loan l = companyLoan(req);
        State.Account me = req.user();
        String idLoanLender = req.param("idLoanLender");
        if (l.idInvestor == null || l.idInvestor != me.id || !String.valueOf(l.idLoanLender).equals(idLoanLender)) {
            throw ApiError.notFound("No tomaste este préstamo", "idLoanLender");
        }
        if (!"Accepted".equals(l.status)) throw ApiError.conflict("El préstamo ya no se puede liberar", "idLoan");
        l.idInvestor = null;
        l.idLoanLender = 0;
        l.investorSign = null;
        l.status = "Approved";
        l.updatedAt = Instant.now();
        return null;
    }

    // ---- shared pieces ----

    private static State.Loan companyLoan(Request req) {
        State.Loan l = req.state.loans.get(req.intParam("idLoan"));
        if (l == null || l.idCompany != req.intParam("idCompany")) throw ApiError.notFound("Préstamo no encontrado", "idLoan");
        return l;
    }

    /** The loan, for its borrower, an employer of the company, its investor (or any while open to them) or an admin. */
    private static State.Loan visibleLoan(Request req) {
        State s = req.state;
        State.Account me = req.user();
        State.Loan l = companyLoan(req);
        boolean allowed = l.idUser == me.id
                || s.isEmployer(me, l.idCompany)
                || me.roles.contains(State.ADMIN)
                || (me.roles.contains(State.INVESTOR)
                        && ((l.idInvestor != null && l.idInvestor == me.id) || State.openToInvestors(l)));
        if (!allowed) throw ApiError.notFound("Préstamo no encontrado", "idLoan");
        return l;
    }

    private static void requireInvestor(Request req) {
        if (!State.INVESTOR.equals(req.role())) throw new ApiError(403, "Solo un inversionista puede hacer esto", null);
    }

    /**
     * A request of the company, for an employer associated with it; anyone else is told, as for
     * another's loan, that there is no such loan (not 403, which the app's calls read as done).
     */
    private static State.Loan requestToReview(Request req) {
        State.Loan l = companyLoan(req);
        if (!State.EMPLOYER.equals(req.role()) || !req.state.isEmployer(req.user(), l.idCompany)) {
            throw ApiError.notFound("Préstamo no encontrado", "idLoan");
        }
        if (l.idInvestor != null || !State.TO_REVIEW.contains(l.status)) {
            throw ApiError.conflict("Esta solicitud ya fue atendida", "idLoan");
        }
        return l;
    }

    private static State.Loan loanToTake(Request req) {
        State.Loan l = companyLoan(req);
        requireInvestor(req);
        if (l.idInvestor != null || !"Approved".equals(l.status)) {
            throw ApiError.conflict("Este préstamo ya no está disponible", "idLoan");
        }
        return l;
    }

    /** A risk level 1 to 5; comments are required above 1, as the risk screen asks. */
    private static int requireRisk(Request req) {
        int risk = req.integer("risk");
        if (risk < 1 || risk > 5) throw ApiError.validation("El riesgo es requerido", "risk");
        if (risk != 1 && req.string("comments").trim().isEmpty()) {
            throw ApiError.validation("Los comentarios del riesgo son requeridos", "comments");
        }
        return risk;
    }

    private static String fullName(State.Account a) {
        return a == null ? "" : (a.name + " " + a.surname).trim();
    }
}

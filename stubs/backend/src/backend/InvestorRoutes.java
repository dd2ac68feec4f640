// Stand-in for the app's REST backend, used by the app's tests and its start command: the investor's paths (available and taken loans, deposit transactions) and the company balances.
package backend;

import static backend.Reply.object;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What the investor home (MelbeRiaActivity, its loan tabs), the checkout, the transactions
 * screens and the balance screens ask for. Loans read as loan.InvestorLoan (HomeRoutes.loanSummary);
 * a loan an investor took waits for its deposit until a transaction holds it (State.Transaction).
 */
final class InvestorRoutes {
    private InvestorRoutes() {}

    static void register(Router router) {
        router.get("loans/availables", InvestorRoutes::availableLoans);
        router.get("loans/taken", InvestorRoutes::takenLoans);
        router.get("loans/taken/counters", InvestorRoutes::takenCounters);
        router.post("transactions/taken-loans", InvestorRoutes::generateTransaction);
        router.get("transactions", InvestorRoutes::transactions);
        router.get("transactions/{idTransaction}", InvestorRoutes::transaction);
        router.get("transactions/{idTransaction}/loans", InvestorRoutes::transactionLoans);
        router.post("transactions/{idTransaction}/bank-reference", InvestorRoutes::bankReference);
        router.get("payment-references", InvestorRoutes::paymentReferences);
        router.get("balances", InvestorRoutes::balances);
        router.get("balances-files", InvestorRoutes::balanceFiles);
    }

    // ---- investor loans ----

    /** Loans approved by their company that no investor has taken yet, newest first. */
    private static Object availableLoans(Request req) {
        State s = req.state;
        investor(req);
        List<State.Loan> open = new ArrayList<>();
        for (State.Loan l : s.loans.values()) if (l.idInvestor == null && "Approved".equals(l.status)) open.add(l);
        open.sort(Comparator.comparing((State.Loan l) -> l.createdAt).thenComparing(l -> l.id).reversed());
        List<Object> result = new ArrayList<>();
        for (State.Loan l : open) result.add(HomeRoutes.loanSummary(s, l));
        return result;
    }

    /** The loans the investor took that wait for their deposit. */
    private static Object takenLoans(Request req) {
        State s = req.state;
        List<Object> result = new ArrayList<>();
        for (State.Loan l : s.takenAwaitingDeposit(investor(req))) result.add(HomeRoutes.loanSummary(s, l));
        return result;
    }

    /** loan.InvestorLoanCounter {loans, amount, interest, pendingTransactions} of the loans waiting for a deposit. */
    private static Object takenCounters(Request req) {
        State s = req.state;
        State.Account me = investor(req);
        List<State.Loan> taken = s.takenAwaitingDeposit(me);
        double amount = 0;
        double interest = 0;
        for (State.Loan l : taken) {
            amount += l.amount;
            interest += l.interestAmount;
        }
        return object(
                "loans", taken.size(),
                "amount", LoanMath.round2(amount),
                "interest", LoanMath.round2(interest),
                "pendingTransactions", s.pendingTransactions(me));
    }

    // ---- transactions ----

    /** app.transaction.GenerateTransactionResponse {idTransaction}: a Pending deposit of the loans waiting for one. */
    private static Object generateTransaction(Request req) {
        State.Transaction t = req.state.newTransaction(investor(req), Instant.now());
        return Reply.json(201, object("idTransaction", t.id));
    }

    /** A list of app.transaction.TransactionItem of the logged user, newest first; amount is the confirmed amount once Done. */
    private static Object transactions(Request req) {
        State s = req.state;
        State.Account me = req.user();
        List<State.Transaction> mine = new ArrayList<>();
        for (State.Transaction t : s.transactions.values()) if (t.idInvestor == me.id) mine.add(t);
        mine.sort(Comparator.comparing((State.Transaction t) -> t.createdAt).thenComparing(t -> t.id).reversed());
        List<Object> result = new ArrayList<>();
        for (State.Transaction t : mine) {
            result.add(object(
                    "index", t.id,
                    "type", t.type,
                    "category", t.category,
                    "status", t.status,
                    "amount", "Done".equals(t.status) ? t.confirmedAmount : t.amount,
                    "initialAmount", t.amount,
                    "creationDate", LoanMath.iso(t.createdAt)));
        }
        return result;
    }

    /** app.transaction.Transaction2 {reference, type, category, date, originalAmount, confirmedAmount, status}. */
    private static Object transaction(Request req) {
        State.Transaction t = ownTransaction(req);
        return object(
                "reference", t.reference,
                "type", t.type,
                "category", t.category,
                "date", LoanMath.iso(t.createdAt),
                "originalAmount", t.amount,
                "confirmedAmount", t.confirmedAmount,
                "status", t.status);
    }

    /** The loans the transaction deposits for, as loan.InvestorLoan. */
    private static Object transactionLoans(Request req) {
        State s = req.state;
        State.Transaction t = ownTransaction(req);
        List<Object> result = new ArrayList<>();
        for (int idLoan : t.loans) result.add(HomeRoutes.loanSummary(s, s.loans.get(idLoan)));
        return result;
    }

    /** app.transaction.AddBankReference {reference}: a Pending deposit goes to Validating with it. */
    private static Object bankReference(Request req) {
        State.Transaction t = ownTransaction(req);
        String reference = req.string("reference").trim();
        if (reference.isEmpty()) throw ApiError.validation("La referencia es requerida", "reference");
        if (!"Pending".equals(t.status)) throw ApiError.conflict("La transacción ya tiene una referencia", "reference");
        t.reference = reference;
        t.status = "Validating";
        return Reply.empty(201);
    }

    /** A list of app.transaction.PaymentReference {bank, holder, rfc, clabe}: the accounts of the investor's country. */
    private static Object paymentReferences(Request req) {
        State.Account me = investor(req);
        List<Object> result = new ArrayList<>();
        for (JsonObject p : req.state.list("paymentReferences")) {
            if (p.get("idCountry").getAsInt() != me.idCountry) continue;
            result.add(object("bank", p.get("bank").getAsString(), "holder", p.get("holder").getAsString(),
                    "rfc", p.get("rfc").getAsString(), "clabe", p.get("clabe").getAsString()));
        }
        return result;
    }

    /**
     * app.address.model.GetLocation of the user's proof of address: its status is the address
     * document's (State.Account.documents); 204 when none was sent. The user themself only.
     */
    static Object address(Request req) {
        State.Account me = req.user();
        if (!String.valueOf(me.id).equals(req.param("idUser"))) throw new ApiError(403, "No autorizado", "idUser");
        String status = me.documents.get("address");
        if (status == null) return Reply.noContent();
        return object(
                "idPostalCode", "",
                "state", object("idState", 0, "name", ""),
                "municipality", object("idMunicipality", 0, "name", ""),
                "addressFile", me.addressFile == null ? "" : me.addressFile,
                "status", status,
                "reasonReject", null);
    }

    // ---- company balances ----

    /** ?idCompany: a list of balance.ItemListViewModel {date, description, amount}. */
    private static Object balances(Request req) {
        State s = req.state;
        List<Object> result = new ArrayList<>();
        for (int idCompany : companies(req)) {
            for (JsonObject b : s.balances(idCompany)) {
                result.add(object("date", b.get("date").getAsString(), "description", b.get("description").getAsString(),
                        "amount", b.get("amount").getAsDouble()));
            }
        }
        return result;
    }

    /** ?idCompany: a list of balance.FileItem {id, name, path}; path is the file's place in storage. */
    private static Object balanceFiles(Request req) {
        State s = req.state;
        List<Object> result = new ArrayList<>();
        for (int idCompany : companies(req)) {
            for (JsonObject f : s.balanceFiles(idCompany)) {
                result.add(object("id", f.get("id").getAsInt(), "name", f.get("name").getAsString(),
                        "path", f.get("path").getAsString()));
            }
        }
        return result;
    }

    // ---- shared pieces ----

    /** The logged user, who must have logged in as an investor (403 otherwise). */
    private static State.Account investor(Request req) {
        State.Account me = req.user();
        if (!State.INVESTOR.equals(req.role())) throw new ApiError(403, "Solo un inversionista puede consultar esto", null);
        return me;
    }

    /** One of the logged user's transactions; another's or unknown: 404. */
    private static State.Transaction ownTransaction(Request req) {
        State.Account me = req.user();
        State.Transaction t = req.state.transactions.get(req.intParam("idTransaction"));
        if (t == null || t.idInvestor != me.id) throw ApiError.notFound("Transacción no encontrada", "idTransaction");
        return t;
    }

    /**
     * The companies whose balance is asked for: ?idCompany, which the user must belong to (an
     * admin: any); none given, the user's own companies.
     */
    private static List<Integer> companies(Request req) {
        State s = req.state;
        State.Account me = req.user();
        String q = req.query("idCompany");
        List<Integer> result = new ArrayList<>();
        if (q == null || q.isBlank()) {
            result.addAll(me.companies);
            return result;
        }
        int idCompany = q.matches("[0-9]{1,9}") ? Integer.parseInt(q) : -1;
        if (s.company(idCompany) == null) throw ApiError.notFound("Empresa no encontrada", "idCompany");
        if (!me.companies.contains(idCompany) && !me.roles.contains(State.ADMIN)) {
            throw ApiError.notFound("No perteneces a esta empresa", "idCompany");
        }
        result.add(idCompany);
        return result;
    }
}

// Stand-in for the app's REST backend, used by the app's tests and its start command: the HTTP server and its test API.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small in-memory REST server on 127.0.0.1 answering the paths of app.api.LafService. Answers are
 * computed from the state (seeded from /backend/seed.json) and the request. Errors are JSON bodies
 * that ApiException.parse reads. To add paths, register them in a *Routes class (see
 * ConfigRoutes, AccountRoutes, HomeRoutes) and call its register method from the constructor.
 * seed.json also seeds users (password "Prueba123"): 5510000001 employee of company 1 with its
 * documents validated, 5510000002 government employee with documents pending, 5520000001
 * employer of company 1 (all MX, idCountry 1) and 70000001 employee in SV (idCountry 2);
 * 5530000010 investor who took loans of 5510000003 (employee of company 1): one deposited, two
 * waiting for a deposit, while two approved ones wait for an investor.
 */
public final class Backend {
    private final State state;
    private final Router router = new Router();
    private final HttpServer server;
    private final ExecutorService executor;

    private Backend(State state) throws IOException {
        this.state = state;
        ConfigRoutes.register(router);
        AccountRoutes.register(router);
        HomeRoutes.register(router);
        DocumentRoutes.register(router);
        IssueRoutes.register(router);
        LoanRoutes.register(router);
        InvestorRoutes.register(router);
        ProfileRoutes.register(router);
        LoanRequestRoutes.register(router);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with a free port and the seed loaded. */
    public static Backend start() {
        try {
            Backend backend = new Backend(State.fromClasspath());
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start", e);
        }
    }

    /** The base URL, with a trailing slash, e.g. http://127.0.0.1:40123/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code (verification or recovery) sent to this phone, or null. */
    public String lastCode(String phoneNumber) {
        synchronized (state) {
            return state.lastCode(phoneNumber);
        }
    }

    /** The android version that GET configs publishes. */
    public void setPublishedVersion(String version) {
        synchronized (state) {
            state.publishedVersion = version;
        }
    }

    /** Number of POST devices requests answered. */
    public int deviceRequests() {
        synchronized (state) {
            return state.deviceRequests;
        }
    }

    /**
     * Adds a user (or a role to the user with that phone and country) and returns its id. role is
     * Employee, Employer, Investor or Admin (any case); phoneNumber is the local number.
     */
    public String addUser(String role, String phoneNumber, int idCountry, String password, boolean verified, String name) {
        synchronized (state) {
            String r = State.role(role);
            String phone;
            try {
                phone = state.requirePhone(phoneNumber, idCountry);
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage() + ": " + phoneNumber + " / " + idCountry);
            }
            State.Account account = state.findUser(phone, idCountry);
            if (account == null) account = state.createUser(phone, idCountry, password);
            account.password = password;
            account.roles.add(r);
            account.verified = verified;
            account.name = name == null ? "" : name;
            return String.valueOf(account.id);
        }
    }

    /**
     * Makes the user an employee of the company (or updates that record) and returns the
     * employee id. salary is monthly; paymentFrequency is Weekly, Fortnightly or Monthly; the
     * company must be of the user's country.
     */
    public int addEmployee(String userId, int idCompany, double salary, String paymentFrequency, String account, String bankName) {
        synchronized (state) {
            try {
                return state.addEmployee(account(userId), idCompany, salary, paymentFrequency, account, bankName).id;
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /**
     * Sets a document's status as GET users/{idUser}/progress reports it: which is
     * identification, address, account or payrollReceipt; status Validating, Rejected or
     * Validated (a payroll receipt also Invalid, Pending or Standby), null to clear.
     */
    public void setDocumentStatus(String userId, String which, String status) {
        synchronized (state) {
            try {
                state.setDocumentStatus(account(userId), which, status, null);
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /** Rejects one of the user's documents (identification, address, account) for the reason given. */
    public void rejectDocument(String userId, String which, String reason) {
        synchronized (state) {
            try {
                state.setDocumentStatus(account(userId), which, "Rejected", reason);
                state.rejectReasons.put(userId + ":" + which, reason);
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /** Sends the user a notification (category e.g. loan, identification, issue) and returns its id. */
    public String addNotification(String userId, String category, String title, String body) {
        synchronized (state) {
            return state.notify(account(userId).id, category, "Informative", title, body, null, null, null,
                    java.time.Instant.now()).id;
        }
    }

    /**
     * Moves a loan to another status (Approved, Rejected, Active, Finished, ...), notifying its
     * borrower; reasonReject is kept for Rejected and Invalid.
     */
    public void setLoanStatus(int idLoan, String status, String reasonReject) {
        synchronized (state) {
            State.Loan loan = state.loans.get(idLoan);
            if (loan == null) throw new IllegalArgumentException("Unknown loan: " + idLoan);
            try {
                state.setLoanStatus(loan, status, reasonReject, java.time.Instant.now());
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /** Whether a session token is still open (DELETE auth closes it). */
    public boolean hasSession(String token) {
        synchronized (state) {
            return token != null && state.sessions.containsKey(token);
        }
    }

    /** Whether the notification with this id has been marked read. */
    public boolean isNotificationRead(String id) {
        synchronized (state) {
            for (State.Notification n : state.notifications) if (n.id.equals(id)) return n.read;
            throw new IllegalArgumentException("Unknown notification: " + id);
        }
    }

    /**
     * The employee asks for a loan of the company's category (as POST loans does, without its
     * checks: documents, limits, password) with status Request; returns the loan's id.
     */
    public int addLoanRequest(String userId, int idCompany, int idCategory, double amount, int payments) {
        synchronized (state) {
            com.google.gson.JsonObject category = state.category(idCompany, idCategory);
            if (category == null) throw new IllegalArgumentException("Unknown category: " + idCompany + "/" + idCategory);
            return state.newLoan(account(userId), category, amount, payments, 1, "Solicitud de prueba", "sign.png",
                    "video.mp4", 0, java.time.Instant.now()).id;
        }
    }

    /** A loan as "status=...; amount=...; interest=...; payments=...; risk=...; investor=...; lender=...; reasonReject=...". */
    public String describeLoan(int idLoan) {
        synchronized (state) {
            State.Loan l = state.loans.get(idLoan);
            if (l == null) throw new IllegalArgumentException("Unknown loan: " + idLoan);
            return "status=" + l.status + "; amount=" + l.amount + "; interest=" + l.interest + "; payments=" + l.payments
                    + "; risk=" + l.risk + "; investor=" + l.idInvestor + "; lender=" + l.idLoanLender + "; reasonReject=" + l.reasonReject;
        }
    }

    /** The issues the user filed about a company's data (POST issues with a key), as "key: description (idCompany)". */
    public java.util.List<String> loanIssues(String userId) {
        synchronized (state) {
            int id = account(userId).id;
            java.util.List<String> result = new java.util.ArrayList<>();
            for (State.Issue i : state.issues()) {
                if (i.idUser == id && i.idCompany != null) result.add(i.type.key() + ": " + i.description + " (" + i.idCompany + ")");
            }
            return result;
        }
    }

    /**
     * A loan of the employee with this user id in the company's category, approved by the company
     * and, when investorId is not null, taken by that investor (waiting for its deposit); returns
     * the loan's id.
     */
    public int addApprovedLoan(String borrowerId, int idCompany, int idCategory, double amount, String investorId) {
        synchronized (state) {
            com.google.gson.JsonObject category = state.category(idCompany, idCategory);
            if (category == null) throw new IllegalArgumentException("Unknown category: " + idCompany + "/" + idCategory);
            java.time.Instant now = java.time.Instant.now();
            State.Loan loan = state.newLoan(account(borrowerId), category, amount,
                    category.get("payments").getAsInt(), 1, "Préstamo de prueba", "test-sign.png", "test-video.mp4", 0, now);
            state.setLoanStatus(loan, "Approved", null, now);
            if (investorId != null) state.invest(account(investorId), loan);
            return loan.id;
        }
    }

    /** A Pending deposit of the loans the investor took (as POST transactions/taken-loans); returns its id. */
    public int addTransaction(String investorId) {
        synchronized (state) {
            try {
                return state.newTransaction(account(investorId), java.time.Instant.now()).id;
            } catch (ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /** The status of an investor's transaction (Pending, Validating, Done, Rejected) and its bank reference. */
    public String[] transaction(int idTransaction) {
        synchronized (state) {
            State.Transaction t = state.transactions.get(idTransaction);
            if (t == null) throw new IllegalArgumentException("Unknown transaction: " + idTransaction);
            return new String[] {t.status, t.reference};
        }
    }

    private State.Account account(String userId) {
        State.Account a = userId != null && userId.matches("[0-9]{1,9}") ? state.users.get(Integer.parseInt(userId)) : null;
        if (a == null) throw new IllegalArgumentException("Unknown user: " + userId);
        return a;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = exchange.getRequestURI().getRawPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (state) {
                Router.Match match = router.find(method, path);
                Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), body, match.params(), state);
                Object result = match.handler().handle(request);
                reply = result == null ? Reply.noContent()
                        : result instanceof Reply r ? r
                        : Reply.json(200, result);
            }
        } catch (ApiError e) {
            reply = Reply.json(e.status, e.body());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, new ApiError(500, "Error interno: " + e, null).body());
        }
        try (exchange) {
            if (reply.body.length == 0) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        }
    }

    /** Runs the server alone until the process is stopped, printing its URL. */
    public static void main(String[] args) throws InterruptedException {
        Backend backend = start();
        System.out.println("[backend] listening on " + backend.url());
        Thread.currentThread().join();
    }
}

// Stand-in for the app's REST backend, used by the app's tests and its start command: the documents' paths (official ID, bank account, address, postal codes, budget key, payroll receipts, address file).
package backend;

import static backend.Reply.object;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * What the document screens send and read (SelectId/Sign, AccountAdd, AddressAdd, JalleRio,
 * UpdateJalleRio, the investor's AddressFile). Field names follow the app's classes named on each
 * handler. Each document sent is then being validated (State.documentSent); the files it names are
 * paths in the app's storage, not checked here.
 */
final class DocumentRoutes {
    private DocumentRoutes() {}

    static void register(Router router) {
        router.get("users/{idUser}/official-identifications", DocumentRoutes::identification);
        router.post("users/{idUser}/official-identifications", DocumentRoutes::sendIdentification);
        router.get("users/{idUser}/accounts", DocumentRoutes::account);
        router.post("users/{idUser}/accounts", DocumentRoutes::sendAccount);
        router.get("users/{idUser}/users-address", DocumentRoutes::address);
        router.post("users/{idUser}/users-address", DocumentRoutes::sendAddress);
        router.get("postal-codes/{postalCode}", DocumentRoutes::postalCode);
        router.get("countries/{idCountry}/states", DocumentRoutes::states);
        router.get("countries/{idCountry}/states/{idState}/municipalities", DocumentRoutes::municipalities);
        router.post("users/{idUser}/budget-key", DocumentRoutes::sendBudgetKey);
        router.post("users/{idUser}/payroll-receipt", DocumentRoutes::sendPayrollReceipt);
        router.patch("personal-information/address-file", DocumentRoutes::sendAddressFile);
        router.post("errors", DocumentRoutes::logError);
    }

    // ---- official identification ----

    /** identification.GetOfficialIdentification {type, status, reasonReject}; status "" before any is sent. */
    private static Object identification(Request req) {
        State s = req.state;
        State.Account target = self(req);
        State.Identification id = s.identifications.get(target.id);
        String status = target.documents.get("identification");
        return object(
                "type", id == null ? "" : id.type,
                "status", status == null ? "" : status,
                "reasonReject", "Rejected".equals(status) ? s.rejectReasons.get(target.id + ":identification") : null);
    }

    /** identification.AddOfficialIdentificationRequest {identificationFront, identificationBack, identificationSelfie, sign}. */
    private static Object sendIdentification(Request req) {
        State s = req.state;
        State.Account target = self(req);
        State.Identification id = new State.Identification();
        id.front = required(req, "identificationFront", "La foto frontal es requerida");
        id.back = req.string("identificationBack");
        id.selfie = required(req, "identificationSelfie", "La selfie es requerida");
        id.sign = required(req, "sign", "La firma es requerida");
        id.type = id.back.isEmpty() ? "Passport" : "INE";
        s.identifications.put(target.id, id);
        s.documentSent(target, "identification");
        return null;
    }

    // ---- bank account ----

    /**
     * account.GetAccount {bankName, cardNumber, interbankNumber, balanceFile, comments}: the account
     * sent, else the one of the user's employee record (an 18-digit CLABE or a card number); 204
     * when there is neither. comments holds the reject reason.
     */
    private static Object account(Request req) {
        State s = req.state;
        State.Account target = self(req);
        State.BankAccount b = s.bankAccounts.get(target.id);
        String comments = "Rejected".equals(target.documents.get("account")) ? s.rejectReasons.get(target.id + ":account") : null;
        if (b != null) {
            return object("bankName", b.bankName, "cardNumber", b.cardNumber, "interbankNumber", b.interbankNumber,
                    "balanceFile", b.balanceFile, "comments", comments);
        }
        for (State.Employee e : s.employees.values()) {
            if (e.idUser != target.id || e.account == null || e.account.isEmpty()) continue;
            boolean clabe = e.account.length() == 18;
            return object("bankName", e.bankName, "cardNumber", clabe ? null : e.account,
                    "interbankNumber", clabe ? e.account : null, "balanceFile", null, "comments", comments);
        }
        return null;
    }

    /**
     * account.AddAccountRequest {bankName, cardNumber, cardNumberConfirmation, interbankNumber,
     * balanceFile}: a CLABE of 18 digits with its balance file, or a card of 16 digits confirmed.
     */
    private static Object sendAccount(Request req) {
        State s = req.state;
        State.Account target = self(req);
        State.BankAccount b = new State.BankAccount();
        b.bankName = required(req, "bankName", "El nombre del banco es requerido");
        b.interbankNumber = req.string("interbankNumber");
        b.cardNumber = req.string("cardNumber");
        if (!b.interbankNumber.isEmpty()) {
            if (!b.interbankNumber.matches("[0-9]{18}")) throw ApiError.validation("La CLABE debe tener 18 dígitos", "interbankNumber");
            b.balanceFile = required(req, "balanceFile", "El estado de cuenta es requerido");
            b.cardNumber = "";
        } else {
            if (!b.cardNumber.matches("[0-9]{16}")) throw ApiError.validation("La tarjeta debe tener 16 dígitos", "cardNumber");
            if (!b.cardNumber.equals(req.string("cardNumberConfirmation"))) {
                throw ApiError.validation("La confirmación de la tarjeta no coincide", "cardNumberConfirmation");
            }
            b.balanceFile = req.string("balanceFile");
        }
        s.bankAccounts.put(target.id, b);
        s.documentSent(target, "account");
        return null;
    }

    // ---- address ----

    /**
     * app.address.model.GetLocation {idPostalCode, state, municipality, addressFile, status,
     * reasonReject} of the address sent; 204 before any.
     */
    private static Object address(Request req) {
        State s = req.state;
        State.Account target = self(req);
        State.UserAddress a = s.userAddresses.get(target.id);
        if (a == null) return InvestorRoutes.address(req);
        String status = target.documents.get("address");
        return location(s, target.idCountry, a.postalCode, a.idState, a.idMunicipality, a.addressFile,
                status == null ? "" : status,
                "Rejected".equals(status) ? s.rejectReasons.get(target.id + ":address") : null);
    }

    /**
     * app.address.model.AddressAddRequest {address, suburb, postalCode, addressFile, idState,
     * idMunicipality}: in a country with postal codes the code names the place; else (SV) the
     * state and municipality chosen.
     */
    private static Object sendAddress(Request req) {
        State s = req.state;
        State.Account target = self(req);
        State.UserAddress a = new State.UserAddress();
        a.address = required(req, "address", "Introduzca la calle y número");
        a.suburb = required(req, "suburb", "Introduzca la colonia");
        a.addressFile = required(req, "addressFile", "El comprobante de domicilio es requerido");
        a.postalCode = req.string("postalCode");
        JsonElement idState = req.json().get("idState");
        JsonElement idMunicipality = req.json().get("idMunicipality");
        if (idState != null && !idState.isJsonNull()) {
            a.idState = idState.getAsInt();
            JsonObject st = s.countryState(target.idCountry, a.idState);
            if (st == null) throw ApiError.validation("Selecciona un departamento", "state");
            if (idMunicipality == null || idMunicipality.isJsonNull()
                    || State.municipality(st, idMunicipality.getAsInt()) == null) {
                throw ApiError.validation("Selecciona un municipio", "municipality");
            }
            a.idMunicipality = idMunicipality.getAsInt();
        } else {
            JsonObject pc = s.postalCode(a.postalCode);
            if (pc == null || pc.get("idCountry").getAsInt() != target.idCountry) {
                throw ApiError.validation("El código postal no existe", "postalCode");
            }
            a.idState = pc.get("idState").getAsInt();
            a.idMunicipality = pc.get("idMunicipality").getAsInt();
        }
        s.userAddresses.put(target.id, a);
        s.documentSent(target, "address");
        return null;
    }

    /** GetLocation of a seeded postal code (addressFile and status empty); 404 when unknown. */
    private static Object postalCode(Request req) {
        State s = req.state;
        JsonObject pc = s.postalCode(req.param("postalCode"));
        if (pc == null) throw ApiError.notFound("El código postal no existe", "postalCode");
        return location(s, pc.get("idCountry").getAsInt(), pc.get("postalCode").getAsString(),
                pc.get("idState").getAsInt(), pc.get("idMunicipality").getAsInt(), "", "", null);
    }

    /** A list of app.address.model.State {idState, name} of the country. */
    private static Object states(Request req) {
        int idCountry = req.intParam("idCountry");
        List<Object> result = new ArrayList<>();
        for (JsonObject st : req.state.list("states")) {
            if (st.get("idCountry").getAsInt() != idCountry) continue;
            result.add(object("idState", st.get("idState").getAsInt(), "name", st.get("name").getAsString()));
        }
        return result;
    }

    /** A list of app.address.model.Municipality {idMunicipality, name} of the state; 404 for an unknown state. */
    private static Object municipalities(Request req) {
        JsonObject st = req.state.countryState(req.intParam("idCountry"), req.intParam("idState"));
        if (st == null) throw ApiError.notFound("Departamento no encontrado", "idState");
        List<Object> result = new ArrayList<>();
        for (JsonElement m : st.getAsJsonArray("municipalities")) {
            JsonObject mo = m.getAsJsonObject();
            result.add(object("idMunicipality", mo.get("idMunicipality").getAsInt(), "name", mo.get("name").getAsString()));
        }
        return result;
    }

    private static Object location(State s, int idCountry, String postalCode, int idState, int idMunicipality,
            String addressFile, String status, String reasonReject) {
        JsonObject st = s.countryState(idCountry, idState);
        JsonObject m = st == null ? null : State.municipality(st, idMunicipality);
        return object(
                "idPostalCode", postalCode,
                "state", object("idState", idState, "name", st == null ? "" : st.get("name").getAsString()),
                "municipality", object("idMunicipality", idMunicipality, "name", m == null ? "" : m.get("name").getAsString()),
                "addressFile", addressFile,
                "status", status,
                "reasonReject", reasonReject);
    }

    // ---- payroll receipts ----

    /** app.payroll.receipt.AddBudgetKey {budgetKey, employeeNumber}: kept and being validated. */
    private static Object sendBudgetKey(Request req) {
        State s = req.state;
        State.Account target = self(req);
        String budgetKey = required(req, "budgetKey", "La clave presupuestal es requerida");
        String employeeNumber = required(req, "employeeNumber", "El número de empleado es requerido");
        State.BudgetKeyRecord b = target.budgetKeyRecord == null ? s.newBudgetKeyRecord() : target.budgetKeyRecord;
        b.budgetKey = budgetKey;
        b.employeeNumber = employeeNumber;
        b.status = "Validating";
        b.reasonReject = null;
        target.budgetKeyRecord = b;
        target.budgetKey = budgetKey;
        return null;
    }

    /** app.payroll.receipt.AddJalleRioRequest {receiptFile}: a new receipt, being validated. */
    private static Object sendPayrollReceipt(Request req) {
        State s = req.state;
        State.Account target = self(req);
        State.PayrollReceipt r = new State.PayrollReceipt();
        r.receiptFile = required(req, "receiptFile", "El recibo de nómina es requerido");
        r.status = "Validating";
        target.payrollReceipts.add(r);
        s.setDocumentStatus(target, "payrollReceipt", "Validating", null);
        return null;
    }

    // ---- investor address file ----

    /** app.account.SetAddressFile {addressFile}: the logged user's proof of address, not yet verified: being validated. */
    private static Object sendAddressFile(Request req) {
        State.Account me = req.user();
        me.addressFile = required(req, "addressFile", "El comprobante de domicilio es requerido");
        me.addressVerified = false;
        req.state.documentSent(me, "address");
        return null;
    }

    // ---- log monitor ----

    /** app.logmonitor.LogMonitorRequest {name, path, method, error}: a failed storage call the app reports, kept. */
    private static Object logError(Request req) {
        JsonObject entry = req.json();
        if (req.string("name").isBlank()) throw ApiError.validation("El nombre es requerido", "name");
        req.state.loggedErrors.add(entry);
        System.out.println("[backend] app error logged: " + entry);
        return null;
    }

    // ---- shared pieces ----

    /** The logged user, who must be the one the path names. */
    private static State.Account self(Request req) {
        State.Account me = req.user();
        if (!String.valueOf(me.id).equals(req.param("idUser"))) throw new ApiError(403, "No autorizado", "idUser");
        return me;
    }

    private static String required(Request req, String field, String message) {
        String value = req.string(field);
        if (value.isBlank()) throw ApiError.validation(message, field);
        return value;
    }
}

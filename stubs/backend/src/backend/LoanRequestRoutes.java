// Stand-in for the app's REST backend, used by the app's tests and its start command: the loan request's paths (purposes, contract, password check, bank account).
package backend;

import static backend.Reply.object;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the loan request wizard asks for besides the home's paths: the purposes (LoanDescActivity,
 * LoanConfirmActivity), the bank account the money goes to (LoanConfirmActivity), the contract text
 * for the amounts asked for (ContractReadActivity) and the password check before signing
 * (ContractSignatureActivity). POST loans itself is in HomeRoutes.
 */
final class LoanRequestRoutes {
    private LoanRequestRoutes() {}

    static void register(Router router) {
        router.get("purposes", LoanRequestRoutes::purposes);
        router.get("companies/{idCompany}/loans/contract", LoanRequestRoutes::contract);
        router.post("users/verify-password", LoanRequestRoutes::verifyPassword);
    }

    /** A list of purpose.GetPurposes {idPurpose, name}, for a logged user. */
    private static Object purposes(Request req) {
        req.user();
        List<Object> result = new ArrayList<>();
        for (JsonObject p : req.state.list("purposes")) {
            result.add(object("idPurpose", p.get("idPurpose").getAsInt(), "name", p.get("name").getAsString()));
        }
        return result;
    }

    /**
     * ?amount&totalDue&paymentFrequency&finishDate&idCategory: the contract (HTML) the logged
     * employee signs for that request, with the company, the borrower, the product and the
     * amounts and last payment date asked for. finishDate comes as Date.toString() or ISO 8601.
     */
    private static Object contract(Request req) {
        State s = req.state;
        State.Account me = req.user();
        int idCompany = req.intParam("idCompany");
        JsonObject company = s.company(idCompany);
        if (company == null || !me.companies.contains(idCompany)) throw ApiError.notFound("Empresa no encontrada", "idCompany");
        String idCategory = req.query("idCategory");
        JsonObject category = idCategory != null && idCategory.matches("[0-9]{1,9}")
                ? s.category(idCompany, Integer.parseInt(idCategory)) : null;
        if (category == null) throw ApiError.validation("La categoría no existe en esta empresa", "idCategory");
        double amount = number(req, "amount");
        double totalDue = number(req, "totalDue");
        if (amount < 1) throw ApiError.validation("El monto del préstamo no puede ser menor a $1", "amount");
        if (totalDue < amount) throw ApiError.validation("El total a pagar no puede ser menor al monto", "totalDue");
        LocalDate finish = date(req.query("finishDate"));
        String frequency = switch (String.valueOf(req.query("paymentFrequency"))) {
            case LoanMath.WEEKLY -> "semanales";
            case LoanMath.FORTNIGHTLY -> "quincenales";
            case LoanMath.MONTHLY -> "mensuales";
            default -> throw ApiError.validation("La frecuencia de pago es inválida", "paymentFrequency");
        };
        String borrower = (me.name + " " + me.surname).trim();
        String day = finish.format(DateTimeFormatter.ofPattern("d 'de' MMMM 'de' yyyy", new Locale("es", "MX")));
        String html = "<html><body><h1>Contrato de préstamo</h1>"
                + "<p>Entre " + company.get("name").getAsString() + " y " + borrower + ".</p>"
                + "<p>Producto: " + category.get("name").getAsString() + ", pagos " + frequency + ".</p>"
                + "<p>Monto del préstamo: " + LoanMath.money(amount) + ".</p>"
                + "<p>Total a pagar: " + LoanMath.money(totalDue) + ", a más tardar el " + day + ".</p>"
                + "</body></html>";
        return Reply.html(html);
    }

    /** users.VerifyPassword {password}: true when it is the logged user's password. */
    private static Object verifyPassword(Request req) {
        State.Account me = req.user();
        String password = req.string("password");
        if (password.isEmpty()) throw ApiError.validation("Introduzca el password", "password");
        return me.password.equals(password);
    }

    private static double number(Request req, String name) {
        try {
            return Double.parseDouble(req.query(name));
        } catch (RuntimeException e) {
            throw ApiError.validation("Valor inválido: " + name, name);
        }
    }

    private static LocalDate date(String text) {
        if (text == null || text.isBlank()) throw ApiError.validation("La fecha de término es requerida", "finishDate");
        try {
            return ZonedDateTime.parse(text, DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US))
                    .withZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
        } catch (DateTimeParseException e) {
            try {
                return ZonedDateTime.parse(text).withZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
            } catch (DateTimeParseException e2) {
                throw ApiError.validation("La fecha de término es inválida", "finishDate");
            }
        }
    }
}

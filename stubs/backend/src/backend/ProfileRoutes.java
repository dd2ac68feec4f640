// Stand-in for the app's REST backend, used by the app's tests and its start command: profile and personal data paths.
package backend;

import static backend.Reply.object;

import com.google.gson.JsonObject;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * What the profile screens send: personal information, e-mail, password and phone changes, the
 * user type changed with a registration code, a company joined with one, and the ID status the
 * profile shows. Field names follow the app's classes in app/account and identification; errors
 * name the fields the screens mark (email, password, newPassword, phone, code, ...).
 */
final class ProfileRoutes {
    private ProfileRoutes() {}

    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}");
    private static final Set<String> COMPANY_TYPES = Set.of("PrivateInitiative", "PueblaGovernment");
    private static final Set<String> CIVIL_STATUSES = Set.of("single", "married", "divorced", "widow");
    private static final Set<String> GENDERS = Set.of("Man", "Woman");

    static void register(Router router) {
        router.post("personal-information", ProfileRoutes::savePersonalInformation);
        router.patch("users/email", ProfileRoutes::changeEmail);
        router.post("users/change-password", ProfileRoutes::changePassword);
        router.post("users/change-phone", ProfileRoutes::changePhone);
        router.patch("users/type", ProfileRoutes::changeUserType);
        router.post("companies/associate", ProfileRoutes::associateCompany);
    }

    /**
     * PersonalInformation {companyType, personalInformation: SetPersonalInformation {name,
     * surname, company, email, rfc, curp, civilStatus, dependents, gender, budgetKey}}. The birth
     * date is read from the CURP (MX) or the NIT (SV), as the app checks the age.
     */
    private static Object savePersonalInformation(Request req) {
        State s = req.state;
        State.Account a = req.user();
        String companyType = req.string("companyType");
        JsonObject info = req.json().has("personalInformation") && req.json().get("personalInformation").isJsonObject()
                ? req.json().getAsJsonObject("personalInformation") : new JsonObject();
        String name = text(info, "name").trim();
        String surname = text(info, "surname").trim();
        String email = text(info, "email").trim();
        if (name.isEmpty()) throw ApiError.validation("Introduzca su nombre", "name");
        if (surname.isEmpty()) throw ApiError.validation("Introduzca sus Apellidos", "surname");
        if (!COMPANY_TYPES.contains(companyType)) throw ApiError.validation("Seleccione la empresa", "companyType");
        if (!EMAIL.matcher(email).matches()) throw ApiError.validation("Correo electrónico incorrecto", "email");
        requireFreeEmail(s, a, email);
        String civilStatus = text(info, "civilStatus");
        if (!CIVIL_STATUSES.contains(civilStatus)) throw ApiError.validation("Seleccione su estado civil", "civilStatus");
        String gender = text(info, "gender");
        if (!gender.isEmpty() && !GENDERS.contains(gender)) throw ApiError.validation("Seleccione su género", "gender");
        String rfc = text(info, "rfc").trim().toUpperCase(Locale.ROOT);
        String curp = text(info, "curp").trim().toUpperCase(Locale.ROOT);
        String birthdate = birthdate(a.idCountry, rfc, curp);
        if (birthdate == null) {
            throw a.idCountry == 2 ? ApiError.validation("El NIT no tiene un formato válido", "rfc")
                    : ApiError.validation("La CURP no tiene un formato válido", "curp");
        }
        a.companyType = companyType;
        a.name = name;
        a.surname = surname;
        a.company = text(info, "company").trim();
        a.email = email;
        a.rfc = rfc;
        a.curp = curp;
        a.birthdate = birthdate;
        a.civilStatus = civilStatus;
        a.dependents = text(info, "dependents").trim();
        a.gender = gender.isEmpty() ? null : gender;
        if ("PueblaGovernment".equals(companyType)) a.budgetKey = text(info, "budgetKey");
        return null;
    }

    /** ChangeEmail {email}. */
    private static Object changeEmail(Request req) {
        State.Account a = req.user();
        String email = req.string("email").trim();
        if (email.isEmpty()) throw ApiError.validation("El correo electrónico es requerido", "email");
        if (!EMAIL.matcher(email).matches()) throw ApiError.validation("Correo electrónico incorrecto", "email");
        requireFreeEmail(req.state, a, email);
        a.email = email;
        return null;
    }

    /** ChangePassword {currentPassword, newPassword}. */
    private static Object changePassword(Request req) {
        State.Account a = req.user();
        String current = req.string("currentPassword");
        if (current.isEmpty()) throw ApiError.validation("La contraseña actual es requerida", "password");
        if (!a.password.equals(current)) throw ApiError.validation("La contraseña actual es incorrecta", "password");
        String password = req.string("newPassword");
        State.requirePasswordRules(password, "newPassword", "La nueva contraseña es requerida");
        a.password = password;
        return null;
    }

    /**
     * ChangePhone {password, newPhone, idCountry}: the account takes the new number, which must be
     * confirmed again with the code sent to it.
     */
    private static Object changePhone(Request req) {
        State s = req.state;
        State.Account a = req.user();
        String password = req.string("password");
        if (password.isEmpty()) throw ApiError.validation("La contraseña es requerida", "password");
        if (!a.password.equals(password)) throw ApiError.validation("La contraseña es incorrecta", "password");
        int idCountry = req.integer("idCountry");
        if (idCountry != a.idCountry) throw ApiError.validation("La clave de país es incorrecta", "phone");
        String phone = s.requirePhone(req.string("newPhone"), idCountry);
        if (phone.equals(a.phone)) throw ApiError.validation("El número es el mismo que ya tienes", "phone");
        if (s.findUser(phone, idCountry) != null) throw ApiError.conflict("El número de teléfono ya está registrado", "phone");
        a.phone = phone;
        a.verified = false;
        a.verificationCode = s.sendCode(a, "verification");
        return null;
    }

    /**
     * ChangeUserType {code, deviceType} -> ChangeUserTypeResponse {userType, token}: the code's
     * user type replaces the user's roles (an employer code also links its company) and a session
     * of that role replaces the current one.
     */
    private static Object changeUserType(Request req) {
        State s = req.state;
        State.Account a = req.user();
        JsonObject code = registerCode(s, a, req.string("code"));
        String type = code.get("typeUser").getAsString();
        if (a.roles.contains(type)) throw ApiError.validation("Ya eres un usuario de este tipo", "code");
        a.roles.clear();
        a.roles.add(type);
        if (code.has("idCompany")) a.companies.add(code.get("idCompany").getAsInt());
        State.Session old = req.session();
        s.sessions.remove(old.token());
        String deviceType = req.string("deviceType").isEmpty() ? old.deviceType() : req.string("deviceType");
        State.Session session = s.openSession(a, type, deviceType, old.pushToken());
        return object("userType", type, "token", session.token());
    }

    /** AssociateCompany {code}: an employer joins the company of an employer registration code. */
    private static Object associateCompany(Request req) {
        State s = req.state;
        State.Account a = req.user();
        if (!State.EMPLOYER.equals(req.role())) throw new ApiError(403, "Solo un patrón puede unirse a una empresa", null);
        JsonObject code = registerCode(s, a, req.string("code"));
        if (!State.EMPLOYER.equals(code.get("typeUser").getAsString()) || !code.has("idCompany")) {
            throw ApiError.validation("El código no es de una empresa", "code");
        }
        int idCompany = code.get("idCompany").getAsInt();
        if (a.companies.contains(idCompany)) throw ApiError.conflict("Ya estás asociado a esta empresa", "code");
        a.companies.add(idCompany);
        return null;
    }

    // ---- helpers ----

    /** A registration code of the user's country, or a validation error on "code". */
    private static JsonObject registerCode(State s, State.Account a, String value) {
        String code = value == null ? "" : value.trim();
        if (code.isEmpty()) throw ApiError.validation("El código de registro es requerido", "code");
        JsonObject registerCode = s.registerCode(code);
        if (registerCode == null
                || (registerCode.has("idCountry") && registerCode.get("idCountry").getAsInt() != a.idCountry)) {
            throw ApiError.validation("El código de registro no es válido", "code");
        }
        return registerCode;
    }

    private static void requireFreeEmail(State s, State.Account a, String email) {
        for (State.Account other : s.users.values()) {
            if (other.id != a.id && other.email != null && other.email.equalsIgnoreCase(email)) {
                throw ApiError.conflict("El correo electrónico ya está registrado", "email");
            }
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /**
     * ISO birth date from a CURP (letters, then YYMMDD; its 17th character is a digit for a birth
     * before 2000) or from an SV NIT (4 digits, then DDMMYY); null when it holds no valid date.
     */
    static String birthdate(int idCountry, String rfc, String curp) {
        String digits;
        int century;
        if (idCountry == 2) {
            String nit = rfc.replace("-", "");
            if (!nit.matches("[0-9]{14}")) return null;
            digits = nit.substring(8, 10) + nit.substring(6, 8) + nit.substring(4, 6);
            int yy = Integer.parseInt(nit.substring(8, 10));
            century = yy >= java.time.LocalDate.now().getYear() % 100 ? 1900 : 2000;
        } else {
            if (!curp.matches("[A-Z]{4}[0-9]{6}[A-Z0-9]{8}")) return null;
            digits = curp.substring(4, 10);
            century = Character.isDigit(curp.charAt(16)) ? 1900 : 2000;
        }
        try {
            java.time.LocalDate date = java.time.LocalDate.of(century + Integer.parseInt(digits.substring(0, 2)),
                    Integer.parseInt(digits.substring(2, 4)), Integer.parseInt(digits.substring(4, 6)));
            return date + "T00:00:00.000Z";
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }
}

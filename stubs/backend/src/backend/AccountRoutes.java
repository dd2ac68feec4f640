// Stand-in for the app's REST backend, used by the app's tests and its start command: log in, sign up, phone and password paths.
package backend;

import static backend.Reply.object;

import com.google.gson.JsonObject;

/**
 * auth/*, users/*, register-code/verify and personal-information. Field names follow the app's
 * request/response classes in app/account (see each handler).
 */
final class AccountRoutes {
    private AccountRoutes() {}

    static void register(Router router) {
        router.post("auth/employee", req -> login(req, State.EMPLOYEE));
        router.post("auth/employer", req -> login(req, State.EMPLOYER));
        router.post("auth/investor", req -> login(req, State.INVESTOR));
        router.delete("auth", AccountRoutes::logout);
        router.get("users/exists", AccountRoutes::exists);
        router.post("users/employee", req -> signUp(req, State.EMPLOYEE));
        router.post("users/employer", req -> signUp(req, State.EMPLOYER));
        router.post("users/investor", req -> signUp(req, State.INVESTOR));
        router.post("register-code/verify", AccountRoutes::verifyRegisterCode);
        router.post("users/verify", AccountRoutes::verifyUser);
        router.post("users/verification-code", AccountRoutes::sendVerificationCode);
        router.post("users/forgot-password", AccountRoutes::forgotPassword);
        router.post("users/change-password-by-token", AccountRoutes::changePasswordByToken);
        router.get("users/detail", AccountRoutes::detail);
        router.get("personal-information", AccountRoutes::personalInformation);
        router.get("users/{idUser}/progress", AccountRoutes::progress);
    }

    /** LoginRequest {phoneNumber, idCountry, password, deviceType, pushNotificationToken} -> {token}. */
    private static Object login(Request req, String role) {
        State s = req.state;
        int idCountry = req.integer("idCountry");
        String phone = s.requirePhone(req.string("phoneNumber"), idCountry);
        String password = req.string("password");
        if (password.isEmpty()) throw ApiError.validation("La contraseña es requerida", "password");
        State.Account account = s.findUser(phone, idCountry);
        if (account == null) throw ApiError.notFound("El usuario no existe", "phone");
        if (!account.password.equals(password)) throw ApiError.validation("Usuario o contraseña incorrectos", "password");
        if (!account.roles.contains(role)) throw ApiError.validation("El usuario no tiene el rol " + role, "rol");
        String deviceType = req.string("deviceType").isEmpty() ? "Mobile" : req.string("deviceType");
        State.Session session = s.openSession(account, role, deviceType, req.string("pushNotificationToken"));
        return object("token", session.token());
    }

    /** DELETE auth?deviceType=Mobile: ends the session of the Authorization token. */
    private static Object logout(Request req) {
        State.Session session = req.session();
        String deviceType = req.query("deviceType");
        if (deviceType == null || deviceType.isBlank()) throw ApiError.validation("El tipo de dispositivo es requerido", "deviceType");
        req.state.sessions.remove(session.token());
        return null;
    }

    /** ?phoneNumber&idCountry -> ExistUser {isAdmin, isEmployee, isEmployer, isInvestor, hasEmail}; unknown -> 204, no body. */
    private static Object exists(Request req) {
        State s = req.state;
        String q = req.query("idCountry");
        int idCountry = q != null && q.matches("[0-9]+") ? Integer.parseInt(q) : 0;
        String phone = s.requirePhone(req.query("phoneNumber"), idCountry);
        State.Account a = s.findUser(phone, idCountry);
        if (a == null) return Reply.noContent();
        return object(
                "isAdmin", a.roles.contains(State.ADMIN),
                "isEmployee", a.roles.contains(State.EMPLOYEE),
                "isEmployer", a.roles.contains(State.EMPLOYER),
                "isInvestor", a.roles.contains(State.INVESTOR),
                "hasEmail", a.email != null && !a.email.isEmpty());
    }

    /**
     * SignUpRequest {phoneNumber, idCountry, password, deviceType, pushNotificationToken,
     * registerCode} -> SignUpResponse {token, idUser}. Employer and investor need a registration
     * code of their type; an employee's code is optional. Sends a verification code.
     */
    private static Object signUp(Request req, String role) {
        State s = req.state;
        int idCountry = req.integer("idCountry");
        String phone = s.requirePhone(req.string("phoneNumber"), idCountry);
        String password = req.string("password");
        State.requirePasswordRules(password, "password", "La contraseña es requerida");
        String code = req.string("registerCode").trim();
        JsonObject registerCode = null;
        if (!code.isEmpty()) {
            registerCode = s.registerCode(code);
            if (registerCode == null
                    || (registerCode.has("idCountry") && registerCode.get("idCountry").getAsInt() != idCountry)) {
                throw ApiError.validation("El código de registro no es válido", "code");
            }
            if (!registerCode.get("typeUser").getAsString().equals(role)) {
                throw ApiError.validation("El código de registro no corresponde al tipo de usuario", "code");
            }
        } else if (!role.equals(State.EMPLOYEE)) {
            throw ApiError.validation("El código de registro es requerido", "code");
        }
        if (s.findUser(phone, idCountry) != null) {
            throw ApiError.conflict("El número de teléfono ya está registrado", "phone");
        }
        State.Account account = s.createUser(phone, idCountry, password);
        account.roles.add(role);
        if (registerCode != null && registerCode.has("idCompany")) {
            account.companies.add(registerCode.get("idCompany").getAsInt());
        }
        account.verificationCode = s.sendCode(account, "verification");
        String deviceType = req.string("deviceType").isEmpty() ? "Mobile" : req.string("deviceType");
        State.Session session = s.openSession(account, role, deviceType, req.string("pushNotificationToken"));
        return Reply.json(201, object("token", session.token(), "idUser", account.id));
    }

    /** VerifyRegisterCodeRequest {code} -> VerifyRegisterCodeResponse {typeUser}. */
    private static Object verifyRegisterCode(Request req) {
        String code = req.string("code").trim();
        if (code.isEmpty()) throw ApiError.validation("El código de registro es requerido", "code");
        JsonObject registerCode = req.state.registerCode(code);
        if (registerCode == null) throw ApiError.notFound("El código de registro no es válido", "code");
        return object("typeUser", registerCode.get("typeUser").getAsString());
    }

    /** {code}: the 4-digit code sent by SMS; marks the logged user's phone verified. */
    private static Object verifyUser(Request req) {
        State.Account a = req.user();
        String code = req.string("code").trim();
        if (a.verified) return null;
        if (code.isEmpty()) throw ApiError.validation("Introduzca el código de 4 dígitos", "code");
        if (a.verificationCode == null || !a.verificationCode.equals(code)) {
            throw ApiError.validation("El código de verificación es incorrecto", "code");
        }
        a.verified = true;
        a.verificationCode = null;
        return null;
    }

    /** No body: sends the logged user a new verification code. */
    private static Object sendVerificationCode(Request req) {
        State.Account a = req.user();
        a.verificationCode = req.state.sendCode(a, "verification");
        return null;
    }

    /** ForgotPassword {phoneNumber, idCountry}: sends a recovery code. */
    private static Object forgotPassword(Request req) {
        State s = req.state;
        int idCountry = req.integer("idCountry");
        String phone = s.requirePhone(req.string("phoneNumber"), idCountry);
        State.Account a = s.findUser(phone, idCountry);
        if (a == null) throw ApiError.notFound("El usuario no existe", "phone");
        a.recoveryCode = s.sendCode(a, "recovery");
        return null;
    }

    /**
     * ChangePasswordByToken {phoneNumber, idCountry, password, token}; token is the recovery code.
     * Errors use the field names of User.changePasswordByToken: newPassword, token, phone.
     */
    private static Object changePasswordByToken(Request req) {
        State s = req.state;
        String password = req.string("password");
        String token = req.string("token").trim();
        if (password.isEmpty()) throw ApiError.validation("La nueva contraseña es requerida", "newPassword");
        if (token.isEmpty()) throw ApiError.validation("El código de validación es requerido", "token");
        int idCountry = req.integer("idCountry");
        String phone = s.requirePhone(req.string("phoneNumber"), idCountry);
        State.requirePasswordRules(password, "newPassword", "La nueva contraseña es requerida");
        State.Account a = s.findUser(phone, idCountry);
        if (a == null) throw ApiError.notFound("El usuario no existe", "phone");
        if (a.recoveryCode == null || !a.recoveryCode.equals(token)) {
            throw ApiError.validation("El código de validación es incorrecto", "token");
        }
        a.password = password;
        a.recoveryCode = null;
        return null;
    }

    /** UserDetail {idUser, phoneNumber, verified}. */
    private static Object detail(Request req) {
        State.Account a = req.user();
        return object("idUser", a.id, "phoneNumber", a.phone, "verified", a.verified);
    }

    /**
     * UserProfile, shaped as app.account.GetUser with user: GetUserInformation {phoneNumber,
     * companyType}; that phoneNumber carries the dial code, as the profile formats it.
     * company and user.companyType fall back to the first company the user belongs to, and
     * budgetKey is the one sent through users/{idUser}/budget-key, as the home screen
     * (employeeLayoutCall) reads them to pick its panel.
     */
    private static Object personalInformation(Request req) {
        State s = req.state;
        State.Account a = req.user();
        String company = a.company;
        if ((company == null || company.isEmpty()) && !a.companies.isEmpty()) {
            company = s.companyName(a.companies.iterator().next());
        }
        return object(
                "idUser", a.id,
                "name", a.name,
                "surname", a.surname,
                "company", company,
                "email", a.email,
                "rfc", a.rfc,
                "curp", a.curp,
                "birthdate", a.birthdate,
                "verified", a.verified,
                "user", object("phoneNumber", s.requireCountry(a.idCountry).get("countryCode").getAsString() + a.phone, "companyType", s.companyType(a)),
                "addressFile", a.addressFile,
                "addressVerified", a.addressVerified,
                "gender", a.gender,
                "civilStatus", a.civilStatus,
                "dependents", a.dependents,
                "budgetKey", a.budgetKeyRecord != null ? a.budgetKeyRecord.budgetKey : a.budgetKey);
    }

    /**
     * RegisterStatus of the logged user; statuses are null until a document is sent and change
     * through State.setDocumentStatus. needToUpdateLast: the last payroll receipt was rejected or
     * found invalid, so the app opens the update screen rather than the add one.
     */
    private static Object progress(Request req) {
        State.Account a = req.user();
        if (!String.valueOf(a.id).equals(req.param("idUser"))) throw ApiError.notFound("Usuario no encontrado", "idUser");
        String lastReceipt = a.payrollReceipts.isEmpty() ? null : a.payrollReceipts.get(a.payrollReceipts.size() - 1).status;
        return object(
                "identificationStatus", a.documents.get("identification"),
                "userAddressStatus", a.documents.get("address"),
                "accountStatus", a.documents.get("account"),
                "jalleRioStatus", a.documents.get("payrollReceipt"),
                "needToUpdateLast", "Rejected".equals(lastReceipt) || "Invalid".equals(lastReceipt),
                "hasCompany", !a.companies.isEmpty());
    }
}

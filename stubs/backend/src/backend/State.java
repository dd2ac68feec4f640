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
 * Everything the server knows: the seed (countries, companies, registration codes, published
 * version, static pages) and what requests have created (users, sessions, devices, codes). All
 * access goes through the server's lock (synchronized on this object).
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
        final String phone;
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
        final Set<Integer> companies = new LinkedHashSet<>();
        /** Document status by kind: identification, address, account, payrollReceipt. */
        final Map<String, String> documents = new HashMap<>();

        Account(int id, String phone, int idCountry, String password) {
            this.id = id;
            this.phone = phone;
            this.idCountry = idCountry;
            this.password = password;
        }
    }

    record Session(String token, int idUser, String deviceType, String pushToken) {}

    record Device(String type, String token, Integer idUser) {}

    final JsonObject seed;
    String publishedVersion;
    final Map<Integer, Account> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    /** Last code sent by "SMS", by local phone number. */
    final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextUserId = 1;

    State(JsonObject seed) {
        this.seed = seed;
        this.publishedVersion = seed.getAsJsonObject("version").get("android").getAsString();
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

    Session openSession(Account account, String deviceType, String pushToken) {
        String token;
        do {
            token = randomHex(32);
        } while (sessions.containsKey(token));
        Session session = new Session(token, account.id, deviceType, pushToken);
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

    private String randomHex(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }
}

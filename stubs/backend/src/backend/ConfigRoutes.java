// Stand-in for the app's REST backend, used by the app's tests and its start command: start-up, country and static-page paths.
package backend;

import static backend.Reply.object;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/** GET configs, POST devices, GET countries-configs, GET terms-conditions/privacy/faqs. */
final class ConfigRoutes {
    private ConfigRoutes() {}

    static void register(Router router) {
        router.get("configs", ConfigRoutes::configs);
        router.post("devices", ConfigRoutes::registerDevice);
        router.get("countries-configs", ConfigRoutes::countries);
        router.get("terms-conditions/{idCountry}", req -> page(req, req.intParam("idCountry"), "termsConditions"));
        router.get("privacy/{idCountry}", req -> page(req, req.intParam("idCountry"), "privacy"));
        router.get("faqs", req -> page(req, faqCountry(req), "faqs"));
    }

    /** app.config.GetConfig {storageDir, version: GetVersion {android}}. */
    private static Object configs(Request req) {
        State s = req.state;
        return object(
                "storageDir", s.seed.get("storageDir").getAsString(),
                "version", object("android", s.publishedVersion));
    }

    /** app.device.RegisterDeviceRequest {type, token} -> RegisterDeviceResponse {token}. */
    private static Object registerDevice(Request req) {
        String type = req.string("type").trim();
        String token = req.string("token").trim();
        if (type.isEmpty()) throw ApiError.validation("El tipo es requerido", "type");
        if (token.isEmpty()) throw ApiError.validation("El token es requerido", "token");
        State.Account user = req.userOrNull();
        req.state.devices.put(token, new State.Device(type, token, user == null ? null : user.id));
        req.state.deviceRequests++;
        return Reply.json(201, object("token", token));
    }

    /** A list of app.loan.country.GetCountryConfig. */
    private static Object countries(Request req) {
        List<Object> result = new ArrayList<>();
        for (JsonObject c : req.state.list("countries")) {
            JsonObject contact = c.getAsJsonObject("contactInfo");
            result.add(object(
                    "idCountry", c.get("idCountry").getAsInt(),
                    "countryCode", c.get("countryCode").getAsString(),
                    "countryCodeName", c.get("countryCodeName").getAsString(),
                    "currency", c.get("currency").getAsString(),
                    "minAmountForRemaining", c.get("minAmountForRemaining").getAsFloat(),
                    "contactInfo", object(
                            "contactNumber", contact.get("contactNumber").getAsString(),
                            "businessHour", contact.get("businessHour").getAsString(),
                            "email", contact.get("email").getAsString()),
                    "loanAmountMultiple", c.get("loanAmountMultiple").getAsInt(),
                    "loanConfig", object("iva", c.getAsJsonObject("loanConfig").get("iva").getAsFloat())));
        }
        return result;
    }

    /** FAQs carry no country: the logged user's, else ?idCountry=, else the first seeded country. */
    private static int faqCountry(Request req) {
        State.Account user = req.userOrNull();
        if (user != null) return user.idCountry;
        String q = req.query("idCountry");
        if (q != null && q.matches("[0-9]+")) return Integer.parseInt(q);
        return req.state.list("countries").get(0).get("idCountry").getAsInt();
    }

    /** A country's HTML page from the seed (countries[].pages.<name>). */
    private static Object page(Request req, int idCountry, String name) {
        JsonObject country = req.state.country(idCountry);
        if (country == null) throw ApiError.notFound("País no encontrado", "idCountry");
        JsonObject pages = country.getAsJsonObject("pages");
        JsonElement html = pages == null ? null : pages.get(name);
        if (html == null || html.isJsonNull()) throw ApiError.notFound("Página no encontrada", null);
        return Reply.html(html.getAsString());
    }
}

/* Stand-in for the backend's endpoints for offers, site visits, awards, news, about us, contact us and the information pages. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class InfoRoutes {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"8\" height=\"8\">"
            + "<rect width=\"8\" height=\"8\" fill=\"#c8102e\"/></svg>";

    static void register(final BackendServer server) {
        server.route("GET", "/api/info/media/[\\w-]+\\.(png|svg)", request -> "png".equals(request.match.group(1))
                ? Base64.getDecoder().decode(PNG) : SVG.getBytes(StandardCharsets.UTF_8));
        server.route("GET", "/api/offers", request -> BackendServer.ok("Offers", based(server, "offers")));
        server.route("GET", "/api/awards", request -> BackendServer.ok("Awards", based(server, "awards")));
        server.route("GET", "/api/news", request -> BackendServer.ok("News", based(server, "news")));
        server.route("GET", "/api/page/about-us", request -> based(server, "about_us"));
        server.route("GET", "/api/contact_us", request -> BackendServer.ok("Contact us", based(server, "contact_us")));

        server.route("POST", "/api/offers/interest", request -> {
            String missing = missing(request, "name", "email", "phone");
            if (missing != null) {
                return BackendServer.fail("The " + missing + " field is required.");
            }
            if (!idsOf(server.getData().get("offers"), "offer_id", "offer_id").contains(request.param("offer_id"))) {
                return BackendServer.fail("The selected offer is invalid.");
            }
            keep(server, "offer_interests", request, "offer_id", "name", "email", "phone");
            return BackendServer.ok("Thank you for your interest. We will get in touch with you soon.", null);
        });

        server.route("POST", "/api/contact_us/enquiry", request -> {
            String missing = missing(request, "name", "email", "phone", "message");
            if (missing != null) {
                return BackendServer.fail("The " + missing + " field is required.");
            }
            if (!request.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendServer.fail("The email must be a valid email address.");
            }
            keep(server, "enquiries", request, "name", "email", "phone", "message");
            return BackendServer.ok("Thank you for contacting us. We will get back to you soon.", null);
        });

        server.route("POST", "/api/schedule_visit", request -> {
            JsonObject errors = new JsonObject();
            for (String field : new String[]{"project_id", "name", "email", "phone", "schedule_date_time"}) {
                if (request.param(field).trim().isEmpty()) {
                    errors.add(field, messages("The " + field.replace('_', ' ') + " field is required."));
                }
            }
            if (!errors.has("project_id") && !idsOf(server.getData(), "id", "project_name").contains(request.param("project_id"))) {
                errors.add("project_id", messages("The selected project is invalid."));
            }
            Date when = dateTime(request.param("schedule_date_time"));
            if (!errors.has("schedule_date_time") && when == null) {
                errors.add("schedule_date_time", messages("The schedule date time does not match the format Y-m-d H:i:s."));
            } else if (when != null && !when.after(new Date())) {
                errors.add("schedule_date_time", messages("The schedule date time must be a date after now."));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status_code", errors.size() == 0 ? 200 : 422);
            if (errors.size() > 0) {
                answer.add("msg", errors);
                return answer;
            }
            keep(server, "site_visits", request, "project_id", "name", "email", "phone", "schedule_date_time");
            answer.addProperty("msg", "Thank you, your site visit on " + request.param("schedule_date_time") + " is booked.");
            return answer;
        });
    }

    private static JsonElement based(BackendServer server, String key) {
        return JsonParser.parseString(server.getData().get(key).toString().replace("{base}", server.getBaseURL()));
    }

    private static String missing(BackendServer.Request request, String... fields) {
        for (String field : fields) {
            if (request.param(field).trim().isEmpty()) {
                return field;
            }
        }
        return null;
    }

    private static void keep(BackendServer server, String key, BackendServer.Request request, String... fields) {
        JsonObject kept = new JsonObject();
        for (String field : fields) {
            kept.addProperty(field, request.param(field));
        }
        server.getData().getAsJsonArray(key).add(kept);
    }

    private static JsonArray messages(String message) {
        JsonArray array = new JsonArray();
        array.add(message);
        return array;
    }

    private static Date dateTime(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            return value.length() == 19 ? format.parse(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The values under the key of every object within the element that also has the marker key. */
    private static Set<String> idsOf(JsonElement element, String key, String marker) {
        Set<String> ids = new HashSet<>();
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                ids.addAll(idsOf(item, key, marker));
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.has(marker)) {
                ids.add(object.get(key).getAsString());
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                ids.addAll(idsOf(entry.getValue(), key, marker));
            }
        }
        return ids;
    }
}

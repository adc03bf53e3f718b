/* Stand-in for the backend's endpoints for projects, search, favourites and the project-detail tabs. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

final class ProjectRoutes {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\">"
            + "<circle cx=\"12\" cy=\"12\" r=\"10\" fill=\"#1b4f8c\"/></svg>";

    static void register(final BackendServer server) {
        server.route("POST", "/api/projects", r -> list(server, r, false));
        server.route("POST", "/api/projects/favourites", r -> server.userOf(r) == null
                ? BackendServer.fail("Please sign in to see your favourites.") : list(server, r, true));
        server.route("POST", "/api/projects/favourite", r -> favourite(server, r));
        server.route("GET", "/api/project/(\\w+)/(introduction|amenity|gallery|layouts|specification|update"
                + "|walkthrough|location|brochure)", r -> tab(server, r));
        server.route("POST", "/api/contact_us/project_enquiry", r -> enquiry(server, r));
        server.route("GET", "/api/project/media/[\\w-]+\\.(png|svg|pdf)", r -> "png".equals(r.match.group(1)) ? PNG
                : ("svg".equals(r.match.group(1)) ? SVG : "%PDF-1.4\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject projects(BackendServer server) {
        return server.getData().getAsJsonObject("project_list");
    }

    private static JsonObject project(BackendServer server, String id) {
        for (JsonElement project : projects(server).getAsJsonArray("projects")) {
            if (project.getAsJsonObject().get("id").getAsString().equals(id)) {
                return project.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray favourites(BackendServer server, JsonObject user) {
        JsonObject all = projects(server).getAsJsonObject("favourites");
        String userId = BackendServer.profileOf(user).get("user_id").getAsString();
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    /** Seed URLs name the stand-in as {base}. */
    private static JsonElement withBase(BackendServer server, JsonElement json) {
        return JsonParser.parseString(json.toString().replace("{base}", server.getBaseURL()));
    }

    private static Object list(BackendServer server, BackendServer.Request request, boolean onlyFavourites) {
        JsonObject user = server.userOf(request);
        JsonArray favourites = user == null ? new JsonArray() : favourites(server, user);
        JsonArray list = new JsonArray();
        for (JsonElement element : projects(server).getAsJsonArray("projects")) {
            JsonObject project = element.getAsJsonObject().deepCopy();
            boolean favourite = favourites.contains(project.get("id"));
            project.addProperty("isFavourite", favourite);
            if (favourite || !onlyFavourites) {
                list.add(project);
            }
        }
        JsonObject data = new JsonObject();
        data.add("title", projects(server).get("title"));
        data.add("trendingData", projects(server).get("trendingData"));
        data.add("projectList", list);
        return withBase(server, BackendServer.ok("", data));
    }

    private static Object favourite(BackendServer server, BackendServer.Request request) {
        JsonObject user = server.userOf(request);
        String projectId = request.param("project_id");
        String favourite = request.param("isFavourite");
        if (user == null) {
            return BackendServer.fail("Please sign in to keep your favourites.");
        } else if (!BackendServer.profileOf(user).get("user_id").getAsString().equals(request.param("user_id"))) {
            return BackendServer.fail("You can only change your own favourites.");
        } else if (project(server, projectId) == null) {
            return BackendServer.fail("No such project.");
        } else if (!favourite.matches("[01]")) {
            return BackendServer.fail("isFavourite must be 0 or 1.");
        }
        JsonArray favourites = favourites(server, user);
        favourites.remove(new JsonPrimitive(projectId));
        if ("1".equals(favourite)) {
            favourites.add(projectId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("project_id", projectId);
        data.addProperty("isFavourite", "1".equals(favourite));
        JsonObject answer = BackendServer.ok("1".equals(favourite) ? "Added to your favourites."
                : "Removed from your favourites.", data);
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            answer.add(entry.getKey(), entry.getValue()); // the app reads them beside "success"
        }
        return answer;
    }

    private static Object tab(BackendServer server, BackendServer.Request request) {
        String id = request.match.group(1);
        String tab = request.match.group(2);
        if (project(server, id) == null) {
            return BackendServer.fail("No such project.");
        }
        JsonObject details = server.getData().getAsJsonObject("project_details").getAsJsonObject(id);
        JsonElement answer = details == null ? null : details.get(tab);
        if (answer == null) {
            answer = tab.matches("introduction|location|brochure") ? new JsonObject() : new JsonArray();
        }
        return withBase(server, answer);
    }

    /** A site visit booking or an enquiry about a project: the answer is status_code 200, or 422 with errors. */
    private static Object enquiry(BackendServer server, BackendServer.Request request) {
        JsonObject errors = new JsonObject();
        if (project(server, request.param("project_id")) == null) {
            errors.addProperty("project_id", "The selected project is invalid.");
        }
        if (request.param("name").trim().isEmpty()) {
            errors.addProperty("name", "The name field is required.");
        }
        if (!request.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.addProperty("email", "The email must be a valid email address.");
        }
        if (!request.param("phone").matches("\\d{10}")) {
            errors.addProperty("phone", "The phone must be 10 digits.");
        }
        String when = request.param("schedule_date_time");
        if (!when.isEmpty()) {
            try {
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(when).before(new Date())) {
                    errors.addProperty("schedule_date_time", "The schedule date time must be a date after now.");
                }
            } catch (ParseException e) {
                errors.addProperty("schedule_date_time", "The schedule date time is not a valid date.");
            }
        }
        JsonObject answer;
        if (errors.size() > 0) {
            answer = BackendServer.fail(errors.entrySet().iterator().next().getValue().getAsString());
            answer.addProperty("status_code", "422");
            answer.add("msg", errors);
            return answer;
        }
        if (!server.getData().has("project_enquiries")) {
            server.getData().add("project_enquiries", new JsonArray());
        }
        JsonObject enquiry = new JsonObject();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            enquiry.addProperty(param.getKey(), param.getValue());
        }
        server.getData().getAsJsonArray("project_enquiries").add(enquiry);
        String message = when.isEmpty() ? "Thank you for your enquiry. We will get in touch with you soon."
                : "Thank you. Your site visit is booked; we will call you to confirm it.";
        answer = BackendServer.ok(message, null);
        answer.addProperty("status_code", "200");
        answer.addProperty("msg", message);
        return answer;
    }
}

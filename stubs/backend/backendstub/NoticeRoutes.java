/* Stand-in for the backend's endpoints for notices and updates. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NoticeRoutes {

    private static final String USER = "/api/1/v1/user/([^/]+)/(notice|update)s";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static void register(final BackendServer server) {
        final JsonArray notices = server.getData().getAsJsonArray("notices");
        final Map<String, byte[]> media = new HashMap<>();
        for (JsonElement notice : notices) {
            for (JsonElement image : notice.getAsJsonObject().getAsJsonArray("images")) {
                media.put(image.getAsString(), PNG);
            }
        }
        server.route("GET", "/api/(media/notices/.+)", request -> media.get(request.match.group(1)));
        server.route("GET", USER, request -> {
            JsonObject user = server.userOf(request);
            if (user == null) {
                return BackendServer.fail("Please sign in again.");
            }
            if (request.param("building_id").isEmpty() && request.param("project_id").isEmpty()) {
                return BackendServer.fail("The building_id or project_id field is required.");
            }
            List<String> buildings = Arrays.asList(request.param("building_id").split(","));
            List<String> projects = Arrays.asList(request.param("project_id").split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : notices) {
                JsonObject notice = element.getAsJsonObject();
                if (str(notice, "type").equals(request.match.group(2)) && building(user, notice) != null
                        && (buildings.contains(str(notice, "building_id")) || projects.contains(str(notice, "project_id")))) {
                    found.add(notice);
                }
            }
            found.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
            JsonArray data = new JsonArray();
            for (JsonObject notice : found) {
                data.add(view(server, notice));
            }
            return BackendServer.ok(name(request) + "s", data);
        });
        server.route("GET", USER + "/([^/]+)", request -> {
            JsonObject user = server.userOf(request);
            JsonObject notice = find(notices, user, request);
            return user == null ? BackendServer.fail("Please sign in again.") : notice == null
                    ? BackendServer.fail(name(request) + " not found.") : BackendServer.ok(name(request), view(server, notice));
        });
        server.route("PUT", USER + "/publish/([^/]+)", request -> {
            JsonObject user = server.userOf(request);
            JsonObject notice = find(notices, user, request);
            if (user == null) {
                return BackendServer.fail("Please sign in again.");
            }
            if (notice == null) {
                return BackendServer.fail(name(request) + " not found.");
            }
            if (!"1".equals(request.param("status"))) {
                return BackendServer.fail("The status field is required.");
            }
            if ("1".equals(str(notice, "status"))) {
                return BackendServer.fail("This " + request.match.group(2) + " is already published.");
            }
            notice.addProperty("status", "1");
            notice.addProperty("is_push_notification_sent", request.param("is_push_notification_sent"));
            return BackendServer.ok(name(request) + " published successfully.", view(server, notice));
        });
        server.route("POST", USER, request -> {
            JsonObject user = server.userOf(request);
            if (user == null) {
                return BackendServer.fail("Please sign in again.");
            }
            String type = request.match.group(2);
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            readMultipart(request.body, fields, files);
            for (String field : new String[]{"project_id", "building_id", type + "_title", type + "_description"}) {
                if (fields.getOrDefault(field, "").trim().isEmpty()) {
                    return BackendServer.fail("The " + field + " field is required.");
                }
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("project_id", fields.get("project_id"));
            notice.addProperty("building_id", fields.get("building_id"));
            if (building(user, notice) == null) {
                return BackendServer.fail("Unknown building " + fields.get("building_id") + ".");
            }
            long id = 0;
            for (JsonElement element : notices) {
                id = Math.max(id, Long.parseLong(str(element.getAsJsonObject(), "id")));
            }
            notice.addProperty("id", String.valueOf(id + 1));
            notice.addProperty("type", type);
            notice.addProperty("user_id", str(user.getAsJsonObject("profile"), "user_id"));
            notice.addProperty("status", "0");
            notice.addProperty("title", fields.get(type + "_title"));
            notice.addProperty("description", fields.get(type + "_description"));
            JsonArray images = new JsonArray();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                String path = "media/notices/" + (id + 1) + "-" + file.getKey();
                media.put(path, file.getValue());
                images.add(path);
            }
            notice.add("images", images);
            notice.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            notices.add(notice);
            return BackendServer.ok(name(request) + " created successfully.", view(server, notice));
        });
    }

    private static String name(BackendServer.Request request) {
        return request.match.group(2).equals("notice") ? "Notice" : "Update";
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject find(JsonArray notices, JsonObject user, BackendServer.Request request) {
        for (JsonElement element : notices) {
            JsonObject notice = element.getAsJsonObject();
            if (user != null && str(notice, "id").equals(request.match.group(3))
                    && str(notice, "type").equals(request.match.group(2)) && building(user, notice) != null) {
                return notice;
            }
        }
        return null;
    }

    /** The notice's building in the user's profile, with its project's name, or null when not theirs. */
    private static JsonObject building(JsonObject user, JsonObject notice) {
        for (JsonElement project : user.getAsJsonObject("profile").getAsJsonArray("projects")) {
            if (str(project.getAsJsonObject(), "id").equals(str(notice, "project_id"))) {
                for (JsonElement building : project.getAsJsonObject().getAsJsonArray("building_list")) {
                    if (str(building.getAsJsonObject(), "id").equals(str(notice, "building_id"))) {
                        JsonObject found = building.getAsJsonObject().deepCopy();
                        found.addProperty("project_name", str(project.getAsJsonObject(), "project_name"));
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject view(BackendServer server, JsonObject notice) {
        JsonObject author = null;
        for (JsonElement user : server.getData().getAsJsonArray("users")) {
            if (str(user.getAsJsonObject().getAsJsonObject("profile"), "user_id").equals(str(notice, "user_id"))) {
                author = user.getAsJsonObject();
            }
        }
        JsonObject view = new JsonObject();
        JsonObject building = building(author, notice);
        for (String key : new String[]{"id", "title", "description", "created_at", "status", "is_push_notification_sent"}) {
            view.addProperty(key, str(notice, key));
        }
        for (String key : new String[]{"first_name", "last_name", "profession_name"}) {
            view.addProperty(key, str(author.getAsJsonObject("profile"), key));
        }
        view.addProperty("project_name", str(building, "project_name"));
        view.addProperty("building_name", str(building, "building_name"));
        JsonArray images = new JsonArray();
        for (JsonElement image : notice.getAsJsonArray("images")) {
            images.add(server.getBaseURL() + image.getAsString());
        }
        String featured = images.size() == 0 ? "" : images.get(0).getAsString();
        view.add("images", images);
        view.addProperty("featured_image", featured);
        view.addProperty("featured_images", featured);
        return view;
    }

    /** The fields and files (by file name) of a multipart/form-data body. */
    private static void readMultipart(byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int end = all.indexOf("\r\n");
        if (!all.startsWith("--") || end < 0) {
            return;
        }
        for (String part : all.split(Pattern.quote(all.substring(0, end)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headersEnd));
            if (file.find()) {
                files.put(files.size() + 1 + "-" + file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}

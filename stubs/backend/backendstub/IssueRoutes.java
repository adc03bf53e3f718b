/* Stand-in for the backend's endpoints for residents' issues. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* An issue is pending while its "status" is "open"; closing it makes it "resolved". */
final class IssueRoutes {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    static void register(final BackendServer server) {
        final Map<String, byte[]> images = new HashMap<>();
        final byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        // the seeded images are a tiny PNG; uploaded ones are kept as sent
        server.route("GET", "/api/issue/images/(?:[^/]+)", request ->
                images.getOrDefault(request.path.substring(request.path.lastIndexOf('/') + 1), png));
        signedIn(server, "GET", "/api/builder/employees", (request, user) ->
                BackendServer.ok("Builder employees", data(server, "builder_employees")));
        signedIn(server, "GET", "/api/issue/types/(?:\\w*)", (request, user) -> {
            String category = request.path.substring("/api/issue/types/".length());
            JsonArray types = new JsonArray();
            for (JsonElement type : data(server, "issue_types")) {
                if (category.isEmpty() || category.equals(str(type, "category_id"))) {
                    types.add(type);
                }
            }
            JsonObject answer = types.size() == 0 ? BackendServer.fail("Unknown issue category.")
                    : BackendServer.ok("Issue types", types);
            answer.addProperty("categoryId", category);
            return answer;
        });
        signedIn(server, "POST", "/api/user/([^/]+)/issues", (request, user) -> {
            String project = request.param("project_id"), building = request.param("building_id");
            if (project.isEmpty() && building.isEmpty()) {
                return BackendServer.fail("The project_id or building_id field is required.");
            }
            if (!exists(server, project, building, "")) {
                return BackendServer.fail("Unknown project or building.");
            }
            JsonArray list = new JsonArray(), issues = data(server, "issues");
            for (int i = issues.size() - 1; i >= 0; i--) {
                JsonElement issue = issues.get(i);
                if ("open".equals(str(issue, "status")) && (building.isEmpty() || building.equals(str(issue, "building_id")))
                        && (project.isEmpty() || project.equals(str(issue, "project_id")))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", str(issue, "id"));
                    item.addProperty("issue_type", typeName(server, str(issue, "issue_type_id")));
                    list.add(item);
                }
            }
            return BackendServer.ok("Pending issues", list);
        });
        signedIn(server, "GET", "/api/user/([^/]+)/issue/([^/]+)", (request, user) -> {
            JsonObject issue = byId(server, "issues", request.match.group(2));
            return issue == null ? BackendServer.fail("Unknown issue.") : BackendServer.ok("Issue details", detail(server, issue));
        });
        signedIn(server, "PUT", "/api/issue/status/(?:[^/]+)", (request, user) -> {
            JsonObject issue = byId(server, "issues", request.path.substring(request.path.lastIndexOf('/') + 1));
            String status = request.param("issue_status");
            if (issue == null || !status.matches("[01]")) {
                return BackendServer.fail(issue == null ? "Unknown issue." : "The issue status field is required.");
            }
            boolean resolve = "1".equals(status);
            issue.addProperty("status", resolve ? "resolved" : "open");
            issue.addProperty("resolved_on", resolve ? new SimpleDateFormat("MMM d, yyyy").format(new Date()) : "");
            issue.addProperty("resolved_by", resolve ? name(user) : "");
            issue.addProperty("reopen", !resolve);
            return BackendServer.ok(resolve ? "Issue closed." : "Issue re-opened.", detail(server, issue));
        });
        signedIn(server, "POST", "/api/issue/reassign", (request, user) -> {
            JsonObject issue = byId(server, "issues", request.param("issue_id"));
            JsonObject employee = byId(server, "builder_employees", request.param("builder_employee"));
            if (issue == null || employee == null) {
                return BackendServer.fail(issue == null ? "Unknown issue." : "Unknown builder employee.");
            }
            String message = "Issue reassigned to " + str(employee, "first_name") + ".";
            issue.addProperty("assigned_to", str(employee, "id"));
            addPost(issue, message, "API Admin", "", new JsonArray());
            return BackendServer.ok(message, null);
        });
        signedIn(server, "POST", "/api/1/v1/user/([^/]+)/issue", (request, user) -> {
            Map<String, String> fields = new HashMap<>();
            JsonArray urls = readParts(request.body, fields, images);
            for (String key : new String[]{"issue_type_id", "issue_title", "issue_description", "project_id", "building_id"}) {
                if (fields.getOrDefault(key, "").trim().isEmpty()) {
                    return BackendServer.fail("The " + key + " field is required.");
                }
            }
            String flat = fields.getOrDefault("flat_id", "");
            if (typeName(server, fields.get("issue_type_id")).isEmpty()
                    || !exists(server, fields.get("project_id"), fields.get("building_id"), flat)) {
                return BackendServer.fail("Unknown issue type, project, building or flat.");
            }
            JsonArray issues = data(server, "issues");
            JsonObject issue = new JsonObject();
            issue.addProperty("id", String.valueOf(Integer.parseInt(str(issues.get(issues.size() - 1), "id")) + 1));
            for (String key : new String[]{"project_id", "building_id", "flat_id", "issue_type_id"}) {
                issue.addProperty(key, fields.getOrDefault(key, ""));
            }
            issue.addProperty("user_id", request.match.group(1));
            issue.addProperty("title", fields.get("issue_title"));
            issue.addProperty("status", "open");
            issue.add("thread", new JsonArray());
            addPost(issue, fields.get("issue_description"), name(user), request.match.group(1), urls);
            issues.add(issue);
            return BackendServer.ok("Issue reported successfully.", null);
        });
        signedIn(server, "POST", "/api/1/v1/user/([^/]+)/issue/([^/]+)", (request, user) -> {
            JsonObject issue = byId(server, "issues", request.match.group(2));
            Map<String, String> fields = new HashMap<>();
            JsonArray urls = readParts(request.body, fields, images);
            if (issue == null || fields.getOrDefault("issue_description", "").trim().isEmpty()) {
                return BackendServer.fail(issue == null ? "Unknown issue." : "The issue_description field is required.");
            }
            JsonObject data = new JsonObject();
            data.add("issue_thread", withBase(server,
                    addPost(issue, fields.get("issue_description"), name(user), request.match.group(1), urls)));
            return BackendServer.ok("Reply posted successfully.", data);
        });
    }

    /* A route for the signed-in user only (their own user id, when the path names one first). */
    private static void signedIn(BackendServer server, String method, String regex, BiFunction<BackendServer.Request, JsonObject, Object> handler) {
        server.route(method, regex, request -> {
            JsonObject user = server.userOf(request);
            return user == null ? BackendServer.fail("Please sign in again.") : handler.apply(request, user);
        });
    }

    private static JsonArray data(BackendServer server, String key) {
        return server.getData().getAsJsonArray(key);
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String name(JsonObject user) {
        JsonObject profile = BackendServer.profileOf(user);
        return str(profile, "first_name") + " " + str(profile, "last_name");
    }

    private static String typeName(BackendServer server, String typeId) {
        JsonObject type = byId(server, "issue_types", typeId);
        return type == null ? "" : str(type, "issue_type");
    }

    /* The item of the seeded list with this id, or null. */
    private static JsonObject byId(BackendServer server, String key, String id) {
        for (JsonElement item : data(server, key)) {
            if (id.equals(str(item, "id"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /* The projects of the users' profiles, with their buildings and flats. */
    private static JsonArray projects(BackendServer server) {
        JsonArray projects = new JsonArray();
        for (JsonElement user : data(server, "users")) {
            for (JsonElement project : user.getAsJsonObject().getAsJsonObject("profile").getAsJsonArray("projects")) {
                if (!projects.contains(project)) {
                    projects.add(project);
                }
            }
        }
        return projects;
    }

    /* Whether the project, its building and the building's flat exist; an empty id matches any. */
    private static boolean exists(BackendServer server, String project, String building, String flat) {
        for (JsonElement p : projects(server)) {
            for (JsonElement b : p.getAsJsonObject().getAsJsonArray("building_list")) {
                boolean flatFound = flat.isEmpty();
                JsonArray flats = b.getAsJsonObject().getAsJsonArray("flat_list");
                for (JsonElement f : flats == null ? new JsonArray() : flats) {
                    flatFound |= flat.equals(str(f, "id"));
                }
                if ((project.isEmpty() || project.equals(str(p, "id"))) && flatFound
                        && (building.isEmpty() || building.equals(str(b, "id")))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject addPost(JsonObject issue, String message, String by, String userId, JsonArray images) {
        JsonArray thread = issue.getAsJsonArray("thread");
        JsonObject post = new JsonObject();
        post.addProperty("thread_id", String.valueOf(thread.size() + 1));
        post.addProperty("issue_message", message);
        post.addProperty("issue_posted_by", by);
        post.addProperty("issue_posted_user_id", userId);
        post.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.add("issueImages", images);
        thread.add(post);
        return post;
    }

    private static JsonElement withBase(BackendServer server, JsonElement element) {
        return JsonParser.parseString(element.toString().replace("{base}", server.getBaseURL()));
    }

    /* The issue as the details screen reads it: status_id "1" when resolved, its posts as issue_thread. */
    private static JsonElement detail(BackendServer server, JsonObject issue) {
        JsonObject detail = issue.deepCopy();
        boolean resolved = "resolved".equals(str(issue, "status"));
        detail.addProperty("status", resolved ? "Resolved" : "Open");
        detail.addProperty("status_id", resolved ? "1" : "0");
        detail.addProperty("issue_Type", typeName(server, str(issue, "issue_type_id")));
        detail.add("issue_thread", detail.remove("thread"));
        return withBase(server, detail);
    }

    /* Reads a multipart/form-data body: text parts into fields, files kept as images, their addresses returned. */
    private static JsonArray readParts(byte[] body, Map<String, String> fields, Map<String, byte[]> images) {
        JsonArray urls = new JsonArray();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n");
        for (String part : end < 0 ? new String[0] : ("\r\n" + text).split(Pattern.quote("\r\n" + text.substring(0, end)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                images.put("upload" + images.size() + ".jpg", value);
                urls.add("{base}issue/images/upload" + (images.size() - 1) + ".jpg");
            } else {
                fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return urls;
    }
}

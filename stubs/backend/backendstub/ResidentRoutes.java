/* Stand-in for the backend's endpoints for My Home, My Building, My Society: documents, directory, committees. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ResidentRoutes {

    static void register(final BackendServer server) {
        server.route("GET", "/api/user/([^/]+)/documents", request -> {
            JsonObject user = server.userOf(request);
            if (user == null) {
                return BackendServer.fail("Please sign in again.");
            }
            JsonObject profile = BackendServer.profileOf(user);
            JsonObject seeded = server.getData().getAsJsonObject("documents").getAsJsonObject(request.match.group(1));
            JsonObject data = seeded == null ? new JsonObject() : seeded.deepCopy();
            data.addProperty("user_id", Integer.parseInt(request.match.group(1)));
            for (String key : new String[]{"first_name", "middle_name", "last_name", "profile_pic"}) {
                if (profile.has(key)) {
                    data.add(key, profile.get(key));
                }
            }
            return BackendServer.ok("User documents", data);
        });
        server.route("GET", "/api/directory", request -> {
            String refusal = refusal(server, request);
            if (refusal != null) {
                return BackendServer.fail(refusal);
            }
            JsonArray contacts = new JsonArray();
            for (JsonElement contact : server.getData().getAsJsonArray("directory")) {
                if (inScope(request, contact.getAsJsonObject())) {
                    contacts.add(contact);
                }
            }
            return BackendServer.ok("Directory", contacts);
        });
        server.route("GET", "/api/committee", request -> {
            String refusal = refusal(server, request);
            if (refusal != null) {
                return BackendServer.fail(refusal);
            }
            JsonArray designations = new JsonArray();
            for (JsonElement element : server.getData().getAsJsonArray("committee")) {
                JsonObject designation = element.getAsJsonObject().deepCopy();
                JsonArray members = new JsonArray();
                for (JsonElement member : designation.getAsJsonArray("committee_members")) {
                    if (inScope(request, member.getAsJsonObject())) {
                        members.add(member);
                    }
                }
                designation.add("committee_members", members);
                if (members.size() > 0) {
                    designations.add(designation);
                }
            }
            return BackendServer.ok("Committee members", designations);
        });
    }

    /** The query names a building list (building_id=21,22) or else a project list (project_id=11). */
    private static String key(BackendServer.Request request) {
        return request.param("building_id").isEmpty() ? "project_id" : "building_id";
    }

    private static boolean inScope(BackendServer.Request request, JsonObject item) {
        List<String> ids = Arrays.asList(request.param(key(request)).split(","));
        return ids.contains(item.get(key(request)).getAsString());
    }

    /** Why the request is refused: not signed in, no ids, or an id no user's projects know. */
    private static String refusal(BackendServer server, BackendServer.Request request) {
        if (server.userOf(request) == null) {
            return "Please sign in again.";
        }
        String key = key(request);
        if (request.param(key).isEmpty()) {
            return "The project_id or building_id field is required.";
        }
        Set<String> known = new HashSet<>();
        for (JsonElement user : server.getData().getAsJsonArray("users")) {
            for (JsonElement project : BackendServer.profileOf(user.getAsJsonObject()).getAsJsonArray("projects")) {
                known.add("project_id" + project.getAsJsonObject().get("id").getAsString());
                for (JsonElement building : project.getAsJsonObject().getAsJsonArray("building_list")) {
                    known.add("building_id" + building.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        for (String id : request.param(key).split(",")) {
            if (!known.contains(key + id)) {
                return "Unknown " + key.replace("_id", "") + ": " + id;
            }
        }
        return null;
    }
}

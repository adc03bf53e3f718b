/* Stand-in for the backend's endpoints for the dashboard, the drawer and notifications. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DashboardRoutes {

    static void register(final BackendServer server) {
        server.route("GET", "/api/user/([^/]*)/pending_issue_count", request -> {
            JsonObject user = server.userOf(request);
            if (user == null) {
                return BackendServer.fail("Please sign in again.");
            }
            JsonObject profile = BackendServer.profileOf(user);
            JsonArray issues = server.getData().getAsJsonArray("issues");
            JsonArray buildings = profile.has("manage_buildings") ? profile.getAsJsonArray("manage_buildings") : new JsonArray();
            for (JsonElement element : buildings) {
                JsonObject building = element.getAsJsonObject();
                if (issues != null) {
                    building.addProperty("building_grievance_count", String.valueOf(pending(issues, building)));
                }
            }
            JsonObject data = new JsonObject();
            data.add("manage_buildings", buildings);
            data.add("issue_types", profile.has("issue_types") ? profile.get("issue_types") : new JsonArray());
            return BackendServer.ok("Pending issue count", data);
        });
        server.route("GET", "/api/user/([^/]*)/notifications", request -> {
            JsonObject user = server.userOf(request);
            if (user == null) {
                return BackendServer.fail("Please sign in again.");
            }
            JsonObject all = server.getData().getAsJsonObject("notifications");
            String id = request.match.group(1);
            JsonObject data = new JsonObject();
            data.add("userNotificationData", all != null && all.has(id) ? all.get(id) : new JsonArray());
            return BackendServer.ok("User notifications", data);
        });
        server.route("POST", "/api/notification/token", request -> {
            String current = request.param("current_token"), renewed = request.param("new_token");
            if (renewed.isEmpty()) {
                return BackendServer.fail("The new token field is required.");
            }
            JsonObject data = server.getData();
            if (!data.has("notification_tokens")) {
                data.add("notification_tokens", new JsonArray());
            }
            JsonArray tokens = data.getAsJsonArray("notification_tokens");
            for (int i = tokens.size() - 1; i >= 0; i--) {
                if (tokens.get(i).getAsString().equals(current)) {
                    tokens.remove(i);
                }
            }
            tokens.add(renewed);
            return BackendServer.ok("Notification token updated.", null);
        });
    }

    /** The open issues of the building: those neither resolved nor closed. */
    private static int pending(JsonArray issues, JsonObject building) {
        int count = 0;
        for (JsonElement element : issues) {
            JsonObject issue = element.getAsJsonObject();
            String status = issue.has("status") ? issue.get("status").getAsString() : "";
            if (issue.has("building_id") && issue.get("building_id").getAsString().equals(building.get("building_id").getAsString())
                    && !status.equalsIgnoreCase("resolved") && !status.equalsIgnoreCase("closed")) {
                count++;
            }
        }
        return count;
    }
}

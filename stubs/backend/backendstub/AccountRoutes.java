/* Stand-in for the backend's account endpoints: sign-in and the user's profile. */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {

    static void register(final BackendServer server) {
        server.route("POST", "/api/user/signin", request -> {
            if (request.param("email").isEmpty()) {
                return BackendServer.fail("The email field is required.");
            }
            for (JsonElement element : server.getData().getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("email").getAsString().equalsIgnoreCase(request.param("email"))
                        && user.get("password").getAsString().equals(request.param("password"))) {
                    JsonObject profile = BackendServer.profileOf(user);
                    profile.addProperty("token", server.issueToken(user));
                    return BackendServer.ok("Signed in successfully.", profile);
                }
            }
            return BackendServer.fail("Invalid email or password.");
        });
        server.route("GET", "/api/user/([^/]+)/profile", request -> {
            JsonObject user = server.userOf(request);
            if (user == null) {
                return BackendServer.fail("Please sign in again.");
            }
            return BackendServer.ok("User information", BackendServer.profileOf(user));
        });
    }
}

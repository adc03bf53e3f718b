/* Stand-in for the backend's account endpoints: sign-in, password reset, access requests, the profile, the information pages. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class AccountRoutes {

    private static final String[] SOCIAL_FLAGS = {"", "is_fb_connected", "is_google_connected", "is_twitter_connected"};

    static void register(final BackendServer server) {
        final JsonObject data = server.getData();
        final Map<String, byte[]> images = new HashMap<>();
        final Random random = new Random();

        server.route("POST", "/api/user/signin", request -> {
            String type = request.param("signin_type");
            boolean social = !type.isEmpty() && !"0".equals(type);
            JsonObject missing = missing(request, social ? new String[]{"external_auth_id"} : new String[]{"email", "password"});
            if (missing != null) {
                return missing;
            }
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                JsonObject linked = user.has("social") ? user.getAsJsonObject("social") : new JsonObject();
                if (social ? linked.has(type) && linked.get(type).getAsString().equals(request.param("external_auth_id"))
                        : user.get("email").getAsString().equalsIgnoreCase(request.param("email"))
                        && user.get("password").getAsString().equals(request.param("password"))) {
                    JsonObject profile = BackendServer.profileOf(user);
                    profile.addProperty("token", server.issueToken(user));
                    return BackendServer.ok("Signed in successfully.", profile);
                }
            }
            return BackendServer.fail(social ? "No account is linked with this login." : "Invalid email or password.");
        });
        server.route("GET", "/api/user/([^/]+)/profile", request -> {
            JsonObject user = server.userOf(request);
            return user == null ? signInAgain() : BackendServer.ok("User information", BackendServer.profileOf(user));
        });
        server.route("PUT", "/api/user/([^/]+)/profile", request -> {
            JsonObject user = server.userOf(request);
            JsonObject missing = missing(request, "email_id", "first_name", "last_name", "profession", "mobile_number", "dob", "gender");
            if (user == null || missing != null) {
                return user == null ? signInAgain() : missing;
            }
            JsonObject profession = find(data.getAsJsonArray("professions"), "id", request.param("profession"));
            JsonObject other = find(data.getAsJsonArray("users"), "email", request.param("email_id"));
            if (profession == null || (other != null && other != user)) {
                return BackendServer.fail(profession == null ? "Unknown profession." : "This email is already in use.");
            }
            JsonObject profile = user.getAsJsonObject("profile");
            if (!request.param("mobile_number").equals(mobileOf(user))) {
                profile.addProperty("is_mobile_verified", false);
            }
            user.addProperty("email", request.param("email_id"));
            profile.addProperty("email", request.param("email_id"));
            profile.addProperty("mobile_no", request.param("mobile_number"));
            profile.addProperty("profession_id", request.param("profession"));
            profile.add("profession", profession.get("profession"));
            for (String key : new String[]{"first_name", "last_name", "dob", "gender"}) {
                profile.addProperty(key, request.param(key));
            }
            return BackendServer.ok("Profile updated successfully.", BackendServer.profileOf(user));
        });
        server.route("PUT", "/api/user/otp_verify", request -> {
            JsonObject user = server.userOf(request);
            JsonObject missing = missing(request, "is_mobile_verified", "current_mobile_no");
            if (user == null || missing != null) {
                return user == null ? signInAgain() : missing;
            }
            JsonObject profile = user.getAsJsonObject("profile");
            profile.addProperty("mobile_no", request.param("current_mobile_no"));
            profile.addProperty("is_mobile_verified", "1".equals(request.param("is_mobile_verified")));
            return BackendServer.ok("Mobile number verified.", BackendServer.profileOf(user));
        });
        for (final String kind : new String[]{"profession", "mobile"}) {
            server.route("PUT", "/api/user/([^/]+)/" + kind + "_visibility", request -> {
                JsonObject user = server.userOf(request);
                String value = request.param("is_" + kind + "_visible");
                if (user == null || !value.matches("[01]")) {
                    return user == null ? signInAgain() : BackendServer.fail("The is_" + kind + "_visible field must be 0 or 1.");
                }
                user.getAsJsonObject("profile").addProperty("is_" + kind + "_visible", "1".equals(value));
                JsonObject answer = BackendServer.ok("Visibility updated.", null);
                answer.addProperty("visibility_status", value);
                return answer;
            });
        }
        server.route("POST", "/api/user/([^/]+)/social", request -> {
            JsonObject user = server.userOf(request);
            String provider = request.param("user_external_authentication_providers");
            String id = request.param("external_auth_id");
            if (user == null || !provider.matches("[123]") || id.isEmpty()) {
                return user == null ? signInAgain() : BackendServer.fail("The provider and external_auth_id are required.");
            }
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject linked = element.getAsJsonObject().getAsJsonObject("social");
                if (element != user && linked != null && linked.has(provider) && linked.get(provider).getAsString().equals(id)) {
                    return BackendServer.fail("This account is already linked with another user.");
                }
            }
            if (!user.has("social")) {
                user.add("social", new JsonObject());
            }
            user.getAsJsonObject("social").addProperty(provider, id);
            user.getAsJsonObject("profile").addProperty(SOCIAL_FLAGS[Integer.parseInt(provider)], true);
            JsonObject answer = BackendServer.ok("Account linked successfully.", null);
            answer.addProperty("auth_id", Integer.parseInt(provider));
            return answer;
        });
        server.route("POST", "/api/user/([^/]+)/profile_image", request -> {
            JsonObject user = server.userOf(request);
            byte[] image = user == null ? null : multipartFile(request.body, "profile_image");
            if (image == null || image.length == 0) {
                return user == null ? signInAgain() : BackendServer.fail("The profile image is required.");
            }
            String name = request.match.group(1) + "-" + (images.size() + 1) + ".jpg";
            images.put(name, image);
            String url = server.getBaseURL() + "media/profile/" + name;
            user.getAsJsonObject("profile").addProperty("profile_img", url);
            JsonObject body = new JsonObject();
            body.addProperty("profile_img", url);
            return BackendServer.ok("Profile image updated.", body);
        });
        server.route("GET", "/api/media/profile/([^/]+)", request -> images.get(request.match.group(1)));
        server.route("GET", "/api/professions", request -> BackendServer.ok("Professions", data.getAsJsonArray("professions")));

        server.route("POST", "/api/password/send_otp", request -> {
            JsonObject missing = missing(request, "email", "mobile");
            if (missing != null) {
                return missing;
            }
            JsonObject user = find(data.getAsJsonArray("users"), "email", request.param("email"));
            if (user == null || !request.param("mobile").equals(mobileOf(user))) {
                return BackendServer.fail("No account matches this email and mobile number.");
            }
            JsonObject tokens = new JsonObject();
            tokens.addProperty("email_token", String.valueOf(100000 + random.nextInt(900000)));
            tokens.addProperty("mobile_token", String.valueOf(100000 + random.nextInt(900000)));
            data.getAsJsonObject("password_resets").add(user.get("email").getAsString(), tokens);
            return BackendServer.ok("OTP sent to your email and mobile number.", new JsonObject());
        });
        server.route("POST", "/api/password/reset", request -> {
            JsonObject missing = missing(request, "email", "email_token", "mobile_token", "new_password");
            if (missing != null) {
                return missing;
            }
            JsonObject user = find(data.getAsJsonArray("users"), "email", request.param("email"));
            JsonObject tokens = user == null ? null : data.getAsJsonObject("password_resets").getAsJsonObject(user.get("email").getAsString());
            if (tokens == null) {
                return BackendServer.fail("No password reset was requested for this email.");
            }
            if (!tokens.get("email_token").getAsString().equals(request.param("email_token"))
                    || !tokens.get("mobile_token").getAsString().equals(request.param("mobile_token"))) {
                return BackendServer.fail("OTP Does Not Match.");
            }
            data.getAsJsonObject("password_resets").remove(user.get("email").getAsString());
            user.addProperty("password", request.param("new_password"));
            return BackendServer.ok("Your password has been reset.", null);
        });

        server.route("GET", "/api/access/buildings", request -> {
            JsonObject body = new JsonObject();
            body.add("project_list", data.getAsJsonArray("access_projects"));
            return BackendServer.ok("Projects", body);
        });
        server.route("POST", "/api/access/request", request -> {
            String[] fields = {"first_name", "last_name", "mobile_number", "email", "project_id", "building_id", "flat"};
            JsonObject missing = missing(request, fields);
            if (missing != null) {
                return missing;
            }
            JsonObject project = find(data.getAsJsonArray("access_projects"), "id", request.param("project_id"));
            if (project == null || find(project.getAsJsonArray("building_list"), "id", request.param("building_id")) == null) {
                return BackendServer.fail("Unknown project or building.");
            }
            JsonObject kept = new JsonObject();
            for (String field : fields) {
                kept.addProperty(field, request.param(field));
            }
            kept.addProperty("message", request.param("message"));
            data.getAsJsonArray("access_requests").add(kept);
            return BackendServer.ok("Thank you! Your request has been sent.", null);
        });

        server.route("GET", "/api/page/(terms|privacy_policy|disclaimer)", request -> {
            JsonObject answer = BackendServer.ok("Page", null);
            answer.add("description", data.getAsJsonObject("info_pages").get(request.match.group(1)));
            return answer;
        });
    }

    private static JsonObject signInAgain() {
        return BackendServer.fail("Please sign in again.");
    }

    /** A refusal naming the first required field the request lacks, or null. */
    private static JsonObject missing(BackendServer.Request request, String... fields) {
        for (String field : fields) {
            if (request.param(field).trim().isEmpty()) {
                return BackendServer.fail("The " + field + " field is required.");
            }
        }
        return null;
    }

    /* The user's mobile number; the seeded managers have none. */
    private static String mobileOf(JsonObject user) {
        JsonElement mobile = user.getAsJsonObject("profile").get("mobile_no");
        return mobile == null ? "" : mobile.getAsString();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bytes of the named file part of a multipart/form-data body (the boundary is its first line). */
    private static byte[] multipartFile(byte[] body, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (eol <= 0) {
            return null;
        }
        for (String part : text.split(java.util.regex.Pattern.quote(text.substring(0, eol)))) {
            int start = part.indexOf("\r\n\r\n");
            if (start > 0 && part.substring(0, start).contains("name=\"" + name + "\"") && part.endsWith("\r\n")) {
                return part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
